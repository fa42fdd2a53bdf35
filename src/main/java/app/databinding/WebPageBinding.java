/*
 * Abstract binding base for a pull-to-refresh web page screen, exposing its seven views as public
 * final fields that the concrete binding fills in one constructor call.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Base of the pull-to-refresh web page binding.
 */
public abstract class WebPageBinding extends ViewDataBinding {
  /**
   * Holds the resource id of fragment_web_view_music as a compile-time constant.
   */
  public static final int initMarker = R.layout.fragment_web_view_music;

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final FrameLayout progressView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final WebViewToolBar toolBar;
  @NonNull
  public final WebView webView;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final View header;

  public WebPageBinding(DataBindingComponent _bindingComponent, View _root
      , LinearLayout container
      , FrameLayout progressView
      , SwipeRefreshLayout swipeRefresh
      , WebViewToolBar toolBar
      , WebView webView
      , LinearLayout contentLayout
      , View header) {
    // Zero observed local fields. Each view is stored as passed, in parameter order; container and
    // contentLayout share a type, so swapping them still compiles but wires the wrong views.
    super((Object) _bindingComponent, _root, 0);
    this.container = container;
    this.progressView = progressView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.webView = webView;
    this.contentLayout = contentLayout;
    this.header = header;
  }
}
