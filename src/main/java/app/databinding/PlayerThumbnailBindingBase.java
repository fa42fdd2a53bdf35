/*
 * Declares what a movie row binding exposes to its subclasses: the row layout, category, date and
 * title texts, an ExoPlayer StyledPlayerView and a nested thumbnail binding. The constructor
 * stores each argument and starts ViewDataBinding with no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base of a movie row binding: the inline player, its thumbnail and the texts.
 */
public abstract class PlayerThumbnailBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final CustomTextView categoryText;
  @NonNull
  public final StyledPlayerView playerContainer;
  @NonNull
  public final CustomTextView dateText;
  /**
   * A child binding object rather than a plain view, so the row holds a second binding alongside
   * its own views.
   */
  @NonNull
  public final ThumbnailLayoutBinding thumbnailLayout;
  @NonNull
  public final CustomTextView titleText;

  public PlayerThumbnailBindingBase(DataBindingComponent _bindingComponent, View _root
      , RelativeLayout rootLayout
      , CustomTextView categoryText
      , StyledPlayerView playerContainer
      , CustomTextView dateText
      , ThumbnailLayoutBinding thumbnailLayout
      , CustomTextView titleText) {
    // The Object cast picks the ViewDataBinding constructor overload that takes Object; 0 means no
    // field observers.
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.categoryText = categoryText;
    this.playerContainer = playerContainer;
    this.dateText = dateText;
    this.thumbnailLayout = thumbnailLayout;
    this.titleText = titleText;
  }
}
