/*
 * Concrete binding for a tab-container layout, built from a container frame that the caller has
 * already located and passed in. It tracks one dirty bit: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it. Observable-field changes are
 * ignored and every variable is accepted.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_ec_module, built by the mapper from the views it maps.
 */
public final class FragmentEcModuleBinding extends TabContainerBinding {
  /**
   * Zero by default; within this class only invalidateAll makes it nonzero.
   */
  public long mDirtyFlags;

  public FragmentEcModuleBinding(DataBindingComponent bindingComponent, View root
      , FrameLayout container) {
    super(bindingComponent, root, container);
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
