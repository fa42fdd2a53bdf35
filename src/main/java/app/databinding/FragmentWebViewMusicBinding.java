/*
 * Wraps the music web page's views in a binding whose views arrive already resolved through the
 * constructor and go straight to the base class. Its only state is a dirty flag. invalidateAll
 * sets the flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is nonzero.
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
 * Binding of layout fragment_web_view_music, built by the mapper from the views it maps.
 */
public final class FragmentWebViewMusicBinding extends WebPageBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Ids map to slots 2 through 8; slots 0 and 1 are not in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_header, 2);
    sViewsWithIds.put(R.id.tool_bar, 3);
    sViewsWithIds.put(R.id.web_refresh_layout, 4);
    sViewsWithIds.put(R.id.web_view, 5);
    sViewsWithIds.put(R.id.web_error_layout, 6);
    sViewsWithIds.put(R.id.web_retry_button, 7);
    sViewsWithIds.put(R.id.web_progress_view, 8);
  }
  /**
   * Starts at 0, so nothing counts as pending until invalidateAll is first called.
   */
  public long mDirtyFlags;

  public FragmentWebViewMusicBinding(DataBindingComponent bindingComponent, View root
      , LinearLayout container
      , FrameLayout progressView
      , SwipeRefreshLayout swipeRefresh
      , WebViewToolBar toolBar
      , WebView webView
      , LinearLayout contentLayout
      , View header) {
    // Parameter order matches the base constructor's, so the views pass through unchanged.
    super(bindingComponent, root, container, progressView, swipeRefresh, toolBar, webView, contentLayout, header);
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

  /**
   * Accepts every variable id without storing it.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
