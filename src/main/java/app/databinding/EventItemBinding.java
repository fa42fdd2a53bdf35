/*
 * Abstract row binding that exposes a time text view and a title text view and tracks no
 * observable fields, so its local field count is 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base of a device calendar event row binding: its time range and title.
 */
public abstract class EventItemBinding extends ViewDataBinding {
  /**
   * Layout resource id of the row this binding is made for.
   */
  public static final int BINDING_ID = R.layout.cell_cal_my_event;

  @NonNull
  public final CustomTextView timeText;
  @NonNull
  public final CustomTextView titleText;

  public EventItemBinding(DataBindingComponent _bindingComponent, View _root
      , CustomTextView timeText
      , CustomTextView titleText) {
    // Casting to Object selects the base constructor overload that takes the component as an
    // Object.
    super((Object) _bindingComponent, _root, 0);
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
