package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

/**
 * Base of the thumbnail binding: the image, the placeholder shown before it loads and the overlay over it.
 */
public abstract class ThumbnailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;
  @NonNull
  public final FrameLayout placeholderView;
  @NonNull
  public final TopCropImageView thumbnail;

  public ThumbnailLayoutBinding(DataBindingComponent _bindingComponent, View _root
      , View overlayView
      , FrameLayout placeholderView
      , TopCropImageView thumbnail) {
    super((Object) _bindingComponent, _root, 0);
    this.overlayView = overlayView;
    this.placeholderView = placeholderView;
    this.thumbnail = thumbnail;
  }
}
