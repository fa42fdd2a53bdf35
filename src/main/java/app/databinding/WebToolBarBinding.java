/*
 * Abstract binding base for the web page toolbar, holding its buttons, logo and layout areas as
 * public final fields that a concrete binding supplies once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the web page toolbar binding.
 */
public abstract class WebToolBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final ImageView refreshButton;
  @NonNull
  public final ImageView actionButton;
  @NonNull
  public final ImageView logo;
  @NonNull
  public final LinearLayout navigationArea;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final RelativeLayout titleArea;
  @NonNull
  public final RelativeLayout modalButton;

  public WebToolBarBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView closeButton
      , ImageView refreshButton
      , ImageView actionButton
      , ImageView logo
      , LinearLayout navigationArea
      , LinearLayout rootLayout
      , RelativeLayout titleArea
      , RelativeLayout modalButton) {
    // Zero observed local fields. Four ImageViews, two LinearLayouts and two RelativeLayouts
    // arrive by position, so swapping same-typed arguments such as closeButton and refreshButton
    // still compiles but wires the wrong views.
    super((Object) _bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.refreshButton = refreshButton;
    this.actionButton = actionButton;
    this.logo = logo;
    this.navigationArea = navigationArea;
    this.rootLayout = rootLayout;
    this.titleArea = titleArea;
    this.modalButton = modalButton;
  }
}
