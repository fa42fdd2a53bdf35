/*
 * Binding for menu_list_main_item_left_layout that wraps one included child binding,
 * menu_list_main_item_view, and keeps it in step with itself. invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner act on this binding and then on the child. A pending
 * child rebind therefore counts as pending here, and the child gets the same lifecycle owner.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout menu_list_main_item_left_layout, built by the mapper from the views it maps.
 */
public final class MenuListMainItemLeftLayoutBinding extends BaseMenuBinding {
  /**
   * Three slots in all; the view in slot 1 contains the include, whose binding goes into slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(1,
        new String[] {"menu_list_main_item_view"},
        new int[] {2},
        new int[] {R.layout.menu_list_main_item_view});
  }
  public long mDirtyFlags;

  public MenuListMainItemLeftLayoutBinding(DataBindingComponent bindingComponent, View root
      , ViewDataBinding mboundView1) {
    super(bindingComponent, root, mboundView1);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // The child is rebound after this binding's flag has been cleared.
    executeBindingsOn(mboundView1);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a rebind as pending; this binding uses the bit 0x2.
      mDirtyFlags = 0x2L;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked after the own flag, so a clean parent with a dirty child still reports pending work.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Without this the child would keep its previous lifecycle owner.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
