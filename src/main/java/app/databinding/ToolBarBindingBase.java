package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Base of a web page binding with a toolbar and the layout the web view is opened in.
 */
public abstract class ToolBarBindingBase extends ViewDataBinding {
  public static final int initMarker = R.layout.fragment_modal_ticket_web_view;

  @NonNull
  public final LinearLayout webContainer;
  @NonNull
  public final WebViewToolBar toolBar;

  public ToolBarBindingBase(DataBindingComponent _bindingComponent, View _root
      , LinearLayout webContainer
      , WebViewToolBar toolBar) {
    super((Object) _bindingComponent, _root, 0);
    this.webContainer = webContainer;
    this.toolBar = toolBar;
  }
}
