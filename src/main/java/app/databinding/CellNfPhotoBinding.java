/*
 * Binds layout cell_nf_photo: a thumbnail, three images, a multi-image layout, an image cell, a
 * divider, an overlay, and title and date texts. The caller supplies all ten views, and the
 * constructor passes them to the base class in its own parameter order. The id table numbers the
 * same ten views 1 to 10 in a different order, and this class never reads it. No variables or
 * observed fields are bound, so a rebind just clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

/**
 * Binding of layout cell_nf_photo, built by the mapper from the views it maps.
 */
public final class CellNfPhotoBinding extends PhotoItemBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photo_thumbnail, 1);
    sViewsWithIds.put(R.id.photo_image_cell, 2);
    sViewsWithIds.put(R.id.photo_multi_image_layout, 3);
    sViewsWithIds.put(R.id.photo_first_image, 4);
    sViewsWithIds.put(R.id.photo_second_image, 5);
    sViewsWithIds.put(R.id.photo_third_image, 6);
    sViewsWithIds.put(R.id.photo_divider, 7);
    sViewsWithIds.put(R.id.photo_date_text, 8);
    sViewsWithIds.put(R.id.photo_title_text, 9);
    sViewsWithIds.put(R.id.photo_overlay, 10);
  }
  public long mDirtyFlags;

  public CellNfPhotoBinding(DataBindingComponent bindingComponent, View root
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
    // Several parameters share a type: four are TopCropImageView and there are two each of
    // LinearLayout, View and CustomTextView. A misordered argument therefore still compiles and
    // puts a view in the wrong field.
    super(bindingComponent, root, thumbnail, thirdImage, firstImage, secondImage, multiImageLayout, imageCell, divider, overlayView, titleText, dateText);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
