package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Base of the ticket web page binding: the toolbar and the layout the web view is opened in.
 */
public abstract class TicketWebBinding extends ViewDataBinding {
  public static final int initMarker = R.layout.fragment_emtg_web_view;

  @NonNull
  public final WebViewToolBar toolBar;
  @NonNull
  public final LinearLayout webContainer;

  public TicketWebBinding(DataBindingComponent _bindingComponent, View _root
      , WebViewToolBar toolBar
      , LinearLayout webContainer) {
    super((Object) _bindingComponent, _root, 0);
    this.toolBar = toolBar;
    this.webContainer = webContainer;
  }
}
