/*
 * Declares the views a list header binding exposes: the relative-layout root, the header title
 * text and the nested binding of the category bar. Subclasses supply the rebinding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base of a list header binding: the header title and the included category bar.
 */
public abstract class ListHeaderBinding extends ViewDataBinding {
  /**
   * Resource id of the nf_header_list layout that goes with this binding.
   */
  public static final int layoutId = R.layout.nf_header_list;

  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final BaseItemBinding categoryBar;
  @NonNull
  public final CustomTextView headerTitle;

  public ListHeaderBinding(DataBindingComponent _bindingComponent, View _root
      , RelativeLayout rootLayout
      , BaseItemBinding categoryBar
      , CustomTextView headerTitle) {
    // Casting to Object selects the ViewDataBinding constructor overload that takes an Object; the
    // 0 means no observable local fields.
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.categoryBar = categoryBar;
    this.headerTitle = headerTitle;
  }
}
