/*
 * Binding for menu_list_member_item_view whose frame is handed to BasePanelBinding. Here only the
 * dirty flag for a pending rebind is kept: invalidateAll raises it and requests a rebind, and
 * executeBindings clears it.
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
 * Binding of layout menu_list_member_item_view, built by the mapper from the views it maps.
 */
public final class MenuListMemberItemViewBinding extends BasePanelBinding {
  /**
   * The image id indexes to 1, the text to 2 and the badge to 3.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_item_image, 1);
    sViewsWithIds.put(R.id.menu_item_text, 2);
    sViewsWithIds.put(R.id.menu_item_badge, 3);
  }
  public long mDirtyFlags;

  public MenuListMemberItemViewBinding(DataBindingComponent bindingComponent, View root
      , FrameLayout frameLayout) {
    super(bindingComponent, root, frameLayout);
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
    // The value is not stored; every variable id is answered with true.
    return true;
  }
}
