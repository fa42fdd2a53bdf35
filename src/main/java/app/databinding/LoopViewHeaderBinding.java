/*
 * Declares the views of the pager header: the centre title with its previous and next neighbours,
 * the title bar and its background, a header button, a tab indicator, and nested bindings for the
 * left and right tab groups. The right group is a LayoutHeaderRightBinding, so its labels are
 * reached through rightTabs rather than directly. This base only stores the views in its
 * constructor; subclasses supply the rebinding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.TabIndicatorView;

/**
 * Base of the home pager header binding: current, previous and next titles, the tab labels on both sides and the page indicator.
 */
public abstract class LoopViewHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerButton;
  @NonNull
  public final TabIndicatorView indicator;
  /**
   * Nested binding for the left tab group; it is a separate binding object with its own
   * pending-rebind state.
   */
  @NonNull
  public final LayoutHeaderLeftBinding leftTabs;
  @NonNull
  public final CustomTextView nextTitleText;
  @NonNull
  public final CustomTextView previousTitleText;
  @NonNull
  public final LayoutHeaderRightBinding rightTabs;
  @NonNull
  public final View titleBackground;
  @NonNull
  public final RelativeLayout titleBar;
  @NonNull
  public final CustomTextView titleText;

  public LoopViewHeaderBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView headerButton
      , TabIndicatorView indicator
      , LayoutHeaderLeftBinding leftTabs
      , CustomTextView nextTitleText
      , CustomTextView previousTitleText
      , LayoutHeaderRightBinding rightTabs
      , View titleBackground
      , RelativeLayout titleBar
      , CustomTextView titleText) {
    // The Object cast picks the Object-taking super constructor, and 0 registers no observable
    // local fields.
    super((Object) _bindingComponent, _root, 0);
    this.headerButton = headerButton;
    this.indicator = indicator;
    this.leftTabs = leftTabs;
    this.nextTitleText = nextTitleText;
    this.previousTitleText = previousTitleText;
    this.rightTabs = rightTabs;
    this.titleBackground = titleBackground;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }
}
