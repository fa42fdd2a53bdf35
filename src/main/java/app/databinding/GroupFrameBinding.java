/*
 * Forwards a view group and a frame layout to BaseThumbnailBinding and adds a dirty word. With no
 * variables or observed fields, executeBindings only resets that word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class GroupFrameBinding extends BaseThumbnailBinding {
  /**
   * Two view id keys mapped to slots 1 and 2.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  public long mDirtyFlags;
  static {
    viewsWithIds.put(2131428417, 1);
    viewsWithIds.put(2131428418, 2);
  }

  public GroupFrameBinding(DataBindingComponent bindingComponent, View root
      , ViewGroup viewGroup
      , FrameLayout frameLayout
      ) {
    super(bindingComponent, root
        , viewGroup
        , frameLayout
        );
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
    // Returns false for every field, so no field change marks this binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing, since this class holds no variables.
    return true;
  }
}
