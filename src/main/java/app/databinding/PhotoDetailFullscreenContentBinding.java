/*
 * Keeps the caption text and zoomable PhotoView of the fullscreen photo page as public fields;
 * nothing in the layout is bound from data. Since the constructor does not call invalidateAll, a
 * new instance reports no pending bindings until invalidateAll sets its flag, and executeBindings
 * only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout photo_detail_fullscreen_content, built by the mapper from the views it maps.
 */
public final class PhotoDetailFullscreenContentBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // The photo view takes slot 1 and the caption slot 2; slot 0 is left without an entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photo_detail_photo, 1);
    sViewsWithIds.put(R.id.photo_detail_caption, 2);
  }
  public long mDirtyFlags;
  @NonNull
  public final CustomTextView captionText;
  @NonNull
  public final PhotoView photoView;

  /**
   * The caption comes first among the view arguments even though its slot number is higher, so
   * callers must follow this parameter order.
   */
  public PhotoDetailFullscreenContentBinding(DataBindingComponent bindingComponent, View root
      , CustomTextView captionText
      , PhotoView photoView) {
    super(bindingComponent, root, 0);
    this.captionText = captionText;
    this.photoView = photoView;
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
      // Any nonzero value marks the binding dirty; requestRebind then schedules the
      // executeBindings call that resets it to 0.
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
    // Returns true for any id, and the value is not kept.
    return true;
  }
}
