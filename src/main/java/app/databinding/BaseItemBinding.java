/*
 * Gives item bindings final fields for an outer and an inner relative layout, an icon image and a
 * title text, each set once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class BaseItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout containerLayout;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final CustomTextView titleText;
  public BaseItemBinding(DataBindingComponent _bindingComponent, View _root
    , RelativeLayout containerLayout
    , CustomTextView titleText
    , RelativeLayout contentLayout
    , ImageView iconView
  ) {
    // Passes zero observed local fields, so nothing observable is watched and the four views are
    // fixed from here on.
    super((Object) _bindingComponent, _root, 0);
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
  }
}
