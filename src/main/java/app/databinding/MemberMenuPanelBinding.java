/*
 * Wraps one included layout, menu_list_member_item_view, under BaseMenuBinding, and treats the
 * child in mboundView1 as a BasePanelBinding. Invalidating, checking, executing and setting the
 * lifecycle owner all reach that child as well. Two bits record the cause: 0x2 for invalidateAll
 * and 0x1 for a child change. The parent is pending while either bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class MemberMenuPanelBinding extends BaseMenuBinding {
  /**
   * Three slots; the include sits in the view at slot 1 and its binding occupies slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
  public long mDirtyFlags;

  static {
    String[] layouts = {"menu_list_member_item_view"};
    includes.setIncludes(1, layouts, new int[]{2}, new int[]{2131624167});
  }

  public MemberMenuPanelBinding(DataBindingComponent bindingComponent, View root, ViewDataBinding includedBinding) {
    super(bindingComponent, root, includedBinding);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Runs the child's bindings once the parent's word is zero, so one parent pass updates both.
    ViewDataBinding.executeBindingsOn((BasePanelBinding) this.mboundView1);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    ((BasePanelBinding) mboundView1).invalidateAll();
    // The parent flag and the child are both marked before scheduling, so a single rebind handles
    // them.
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Only checked after the parent's own word is zero; the child can still hold the parent
    // pending.
    if (((BasePanelBinding) mboundView1).hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMemberMenu((BasePanelBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMemberMenu(BasePanelBinding MemberMenu_, int fieldId) {
    // field id 0 stands for every property of the included binding
    if (fieldId == 0) {
      synchronized(this) {
        // Example: from 0, the word becomes 0x1, so hasPendingBindings is true until
        // executeBindings resets it.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The included binding gets the same owner as this parent.
    super.setLifecycleOwner(lifecycleOwner);
    ((BasePanelBinding) mboundView1).setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

}
