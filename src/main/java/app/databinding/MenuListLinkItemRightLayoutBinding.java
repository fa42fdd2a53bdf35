/*
 * Binding for menu_list_link_item_right_layout that hands its frame to FrameLayoutBaseBinding and
 * keeps one dirty flag. invalidateAll raises the flag and requests a rebind, executeBindings
 * lowers it, and hasPendingBindings reports it.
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

/**
 * Binding of layout menu_list_link_item_right_layout, built by the mapper from the views it maps.
 */
public final class MenuListLinkItemRightLayoutBinding extends FrameLayoutBaseBinding {
  /**
   * Index 1 is the frame and index 2 the label.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_item_frame, 1);
    sViewsWithIds.put(R.id.menu_item_label, 2);
  }
  public long mDirtyFlags;

  public MenuListLinkItemRightLayoutBinding(DataBindingComponent bindingComponent, View root
      , FrameLayout frameLayout) {
    super(bindingComponent, root, frameLayout);
  }

  @Override
  public void executeBindings() {
    // Nothing is bound, so rebinding amounts to clearing the pending flag under the lock.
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
