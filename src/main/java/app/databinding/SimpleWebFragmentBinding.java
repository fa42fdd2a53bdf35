/*
 * Declares the views of the pushed web page layout for subclasses to supply: an action button, a
 * container, a NestedScrollView, a title layout, a WebViewToolBar and the WebView. The base only
 * stores the arguments and creates ViewDataBinding with no observable fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Base of the pushed web page binding.
 */
public abstract class SimpleWebFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton actionButton;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final LinearLayout title;
  @NonNull
  public final WebViewToolBar toolbar;
  @NonNull
  public final WebView webView;

  /**
   * The six views are assigned by position, so subclasses must pass them in exactly this order.
   */
  public SimpleWebFragmentBinding(DataBindingComponent _bindingComponent, View _root
      , CustomButton actionButton
      , FrameLayout container
      , NestedScrollView scrollView
      , LinearLayout title
      , WebViewToolBar toolbar
      , WebView webView) {
    // The cast picks the ViewDataBinding constructor that takes Object, and the 0 registers no
    // field observers.
    super((Object) _bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.container = container;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
