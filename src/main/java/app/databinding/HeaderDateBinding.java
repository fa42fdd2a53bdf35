/*
 * Keeps two text views as final fields set once in the constructor, exposes the header cell's
 * layout resource as BINDING_ID and tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base of a day header row binding: the date and the text after it.
 */
public abstract class HeaderDateBinding extends ViewDataBinding {
  /**
   * Layout resource id of the header cell, which callers can read without an instance.
   */
  public static final int BINDING_ID = R.layout.cell_cal_header_time;

  @NonNull
  public final CustomTextView dateText;
  @NonNull
  public final CustomTextView subText;

  public HeaderDateBinding(DataBindingComponent _bindingComponent, View _root
      , CustomTextView dateText
      , CustomTextView subText) {
    super((Object) _bindingComponent, _root, 0);
    this.dateText = dateText;
    this.subText = subText;
  }
}
