/*
 * Declares the ten views of a photo row for subclasses to supply, covering a single thumbnail, a
 * strip of three images, the cell and overlay views, and the title and date texts. The base only
 * stores what it is given and creates ViewDataBinding with no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

/**
 * Base of a photo row binding: one thumbnail, or a strip of three images, with title and date.
 */
public abstract class PhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final TopCropImageView thumbnail;
  @NonNull
  public final TopCropImageView thirdImage;
  @NonNull
  public final TopCropImageView firstImage;
  @NonNull
  public final TopCropImageView secondImage;
  @NonNull
  public final LinearLayout multiImageLayout;
  @NonNull
  public final LinearLayout imageCell;
  @NonNull
  public final View divider;
  @NonNull
  public final View overlayView;
  @NonNull
  public final CustomTextView titleText;
  @NonNull
  public final CustomTextView dateText;

  /**
   * Arguments are matched by position, and thirdImage comes before firstImage and secondImage, so
   * callers must follow this parameter list rather than the numbers in the names.
   */
  public PhotoItemBinding(DataBindingComponent _bindingComponent, View _root
      , TopCropImageView thumbnail
      , TopCropImageView thirdImage
      , TopCropImageView firstImage
      , TopCropImageView secondImage
      , LinearLayout multiImageLayout
      , LinearLayout imageCell
      , View divider
      , View overlayView
      , CustomTextView titleText
      , CustomTextView dateText) {
    // The cast selects the ViewDataBinding constructor that takes an Object component; the 0 asks
    // for no field observers.
    super((Object) _bindingComponent, _root, 0);
    this.thumbnail = thumbnail;
    this.thirdImage = thirdImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.multiImageLayout = multiImageLayout;
    this.imageCell = imageCell;
    this.divider = divider;
    this.overlayView = overlayView;
    this.titleText = titleText;
    this.dateText = dateText;
  }
}
