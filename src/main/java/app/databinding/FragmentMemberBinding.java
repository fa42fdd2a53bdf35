/*
 * Holds the views of a member web screen: a toolbar, a swipe-to-refresh wrapper, a web view, an
 * error panel and a progress overlay. Unlike the self-mapping bindings, its constructor just
 * stores the given views and calls neither setRootTag nor invalidateAll. As a result,
 * hasPendingBindings stays false until invalidateAll is called. A rebind only resets the dirty
 * flag, and no variable reaches a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding of layout fragment_member, built by the mapper from the views it maps.
 */
public final class FragmentMemberBinding extends ViewDataBinding {
  /**
   * Id-to-slot table with seven entries, 1 through 7, which also covers the web layout and retry
   * button, although only five views are kept as fields.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.member_refresh_layout, 2);
    sViewsWithIds.put(R.id.member_web_layout, 3);
    sViewsWithIds.put(R.id.member_web_view, 4);
    sViewsWithIds.put(R.id.member_error_layout, 5);
    sViewsWithIds.put(R.id.member_retry_button, 6);
    sViewsWithIds.put(R.id.member_progress_view, 7);
  }
  public long mDirtyFlags;
  @NonNull
  public final LinearLayout errorLayout;
  @NonNull
  public final FrameLayout progressView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final WebViewToolBar toolBar;
  @NonNull
  public final WebView webView;

  public FragmentMemberBinding(DataBindingComponent bindingComponent, View root
      , LinearLayout errorLayout
      , FrameLayout progressView
      , SwipeRefreshLayout swipeRefresh
      , WebViewToolBar toolBar
      , WebView webView) {
    // Zero local fields means nothing observable is tracked, which is why onFieldChange can return
    // false.
    super(bindingComponent, root, 0);
    this.errorLayout = errorLayout;
    this.progressView = progressView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.webView = webView;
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
    // Asks the library to run executeBindings later instead of calling it directly.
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
