/*
 * Builds the web-view screen binding by walking its root view once, then hands the found views to
 * the base class in the order its constructor expects. Binding state is one dirty flag that starts
 * with every bit set. executeBindings resets the flag and invalidateAll sets it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding of layout fragment_web_view, built by mapping its own views.
 */
public final class FragmentWebViewBinding extends SimpleWebFragmentBinding {
  /**
   * Six views found by id fill slots 1 to 6; slot 0 holds the RelativeLayout whose tag the
   * constructor clears.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_title_layout, 1);
    sViewsWithIds.put(R.id.tool_bar, 2);
    sViewsWithIds.put(R.id.web_scroll_view, 3);
    sViewsWithIds.put(R.id.web_view_container, 4);
    sViewsWithIds.put(R.id.web_view, 5);
    sViewsWithIds.put(R.id.web_action_button, 6);
  }
  /**
   * All bits are set, so the binding counts as pending even before the constructor's invalidateAll
   * runs.
   */
  public long mDirtyFlags = -1L;

  public FragmentWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a seven-slot array from the view tree, using the id table for slots 1 to
    // 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: slot 6 goes first and slot 5 last, to match the
    // base constructor's parameters.
    super(bindingComponent, root
        , (CustomButton) bindings[6]
        , (FrameLayout) bindings[4]
        , (NestedScrollView) bindings[3]
        , (LinearLayout) bindings[1]
        , (WebViewToolBar) bindings[2]
        , (WebView) bindings[5]);
    ((RelativeLayout) bindings[0]).setTag(null);
    // Tagging the root with this binding lets later lookups from the view find it; invalidateAll
    // follows so the first bind is scheduled.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variable id and stores nothing.
    return true;
  }
}
