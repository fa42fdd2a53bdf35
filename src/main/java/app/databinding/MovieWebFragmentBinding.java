/*
 * Declares the views of the short-movie web page so code can reach them without lookups. These are
 * the title row, a progress frame, the content layout, the swipe-to-refresh container, the web
 * toolbar and the web view. The constructor stores each view; subclasses supply the rebinding
 * logic.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Base of the short-movie web page binding.
 */
public abstract class MovieWebFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout title;
  @NonNull
  public final FrameLayout progressView;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final WebViewToolBar toolbar;
  @NonNull
  public final WebView webView;

  public MovieWebFragmentBinding(DataBindingComponent _bindingComponent, View _root
      , LinearLayout title
      , FrameLayout progressView
      , RelativeLayout contentLayout
      , SwipeRefreshLayout swipeRefresh
      , WebViewToolBar toolbar
      , WebView webView) {
    // Casting to Object picks the Object-taking ViewDataBinding constructor; 0 means no observable
    // local fields.
    super((Object) _bindingComponent, _root, 0);
    this.title = title;
    this.progressView = progressView;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
