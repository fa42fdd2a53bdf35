/*
 * Concrete binding for the thumbnail layout. The view mapper finds its four views by id and hands
 * three of them to the base, and a single dirty flag tracks whether a rebind is due. It binds no
 * variables and observes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

/**
 * Binding of layout thumbnail_layout, built by mapping its own views.
 */
public final class ThumbnailLayoutBinding2 extends ThumbnailLayoutBinding {
  /**
   * Maps each view id to its slot in the mapped array; slot 0 is left for the root layout.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.thumbnail_placeholder, 1);
    sViewsWithIds.put(R.id.thumbnail_image, 2);
    sViewsWithIds.put(R.id.thumbnail_overlay, 3);
  }
  /**
   * Starts at -1, with all bits set, so the binding counts as pending until the constructor's
   * invalidateAll replaces it with 1.
   */
  public long mDirtyFlags = -1L;

  public ThumbnailLayoutBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ThumbnailLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (View) bindings[3]
        , (FrameLayout) bindings[1]
        , (TopCropImageView) bindings[2]);
    ((FrameLayout) bindings[0]).setTag(null);
    // Tags the root with this binding so the binding can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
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
