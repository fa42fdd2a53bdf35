/*
 * Binds a web page screen made of a toolbar and a web container under a relative-layout root. The
 * public constructor maps three views by id. It then hands slots 1 and 2 to TicketWebBinding,
 * clears the root tag, attaches this binding to the root and schedules a first rebind. A rebind
 * only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding of layout fragment_emtg_web_view, built by mapping its own views.
 */
public final class FragmentEmtgWebViewBinding extends TicketWebBinding {
  /**
   * Slot table for mapBindings, with the tool bar at 1 and the web container at 2. Slot 0 is the
   * root, which gives the count of 3 passed below.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.web_container, 2);
  }
  public long mDirtyFlags = -1L;

  public FragmentEmtgWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentEmtgWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 must be a WebViewToolBar and slot 2 a LinearLayout in the inflated layout, or these
    // casts throw ClassCastException.
    super(bindingComponent, root
        , (WebViewToolBar) bindings[1]
        , (LinearLayout) bindings[2]);
    ((RelativeLayout) bindings[0]).setTag(null);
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
    return true;
  }
}
