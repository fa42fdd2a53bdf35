/*
 * Binds layout activity_ticket_modal with a FrameLayout the caller has already looked up, which
 * the base class keeps. Nothing is bound: there are no variables and no observed fields.
 * invalidateAll sets the dirty flag and requests a rebind; executeBindings clears the flag, after
 * which hasPendingBindings returns false.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_ticket_modal, built by the mapper from the views it maps.
 */
public final class ActivityTicketModalBinding extends FrameLayoutBaseBinding {
  /**
   * Starts at 0, and the constructor does not call invalidateAll, so no rebind is pending until
   * one is asked for.
   */
  public long mDirtyFlags;

  public ActivityTicketModalBinding(DataBindingComponent bindingComponent, View root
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
    return true;
  }
}
