/*
 * Binds the short-video web page by taking six resolved views through its constructor and passing
 * them to the base class in the same order. A single dirty flag, guarded by a lock on this object,
 * holds the binding state. invalidateAll sets the flag before it schedules a rebind,
 * executeBindings clears it, and hasPendingBindings tests it.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding of layout fragment_web_view_short, built by the mapper from the views it maps.
 */
public final class FragmentWebViewShortBinding extends MovieWebFragmentBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Seven views found by id take slots 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.web_refresh_layout, 2);
    sViewsWithIds.put(R.id.web_view_layout, 3);
    sViewsWithIds.put(R.id.web_view, 4);
    sViewsWithIds.put(R.id.web_title_layout, 5);
    sViewsWithIds.put(R.id.web_action_button, 6);
    sViewsWithIds.put(R.id.web_progress_view, 7);
  }
  /**
   * Zero by default, so no bindings are pending until invalidateAll runs.
   */
  public long mDirtyFlags;

  public FragmentWebViewShortBinding(DataBindingComponent bindingComponent, View root
      , LinearLayout title
      , FrameLayout progressView
      , RelativeLayout contentLayout
      , SwipeRefreshLayout swipeRefresh
      , WebViewToolBar toolbar
      , WebView webView) {
    super(bindingComponent, root, title, progressView, contentLayout, swipeRefresh, toolbar, webView);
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

  /**
   * Returns false because no observable fields are tracked, so a change never causes a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reports success for every variable id and keeps nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
