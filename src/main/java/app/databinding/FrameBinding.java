/*
 * A minimal concrete binding over BaseFrameBinding with no variables or observed fields. One dirty
 * word marks a requested rebind, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class FrameBinding extends BaseFrameBinding {
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  public long mDirtyFlags;
  static {
    // Three view id keys mapped to slots 1, 2 and 3 of a bindings array.
    viewsWithIds.put(2131428072, 1);
    viewsWithIds.put(2131428071, 2);
    viewsWithIds.put(2131428073, 3);
  }

  public FrameBinding(DataBindingComponent bindingComponent, View root
      , FrameLayout frameLayout
      ) {
    super(bindingComponent, root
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
    // Schedules executeBindings. Until that runs, hasPendingBindings reports true because the word
    // is 0x1.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
