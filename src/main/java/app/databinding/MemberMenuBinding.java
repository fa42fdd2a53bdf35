/*
 * Parent binding around one included layout, menu_list_member_item_view, held in mboundView1 and
 * used as a BasePanelBinding. Each lifecycle call on this binding is repeated on that child. The
 * bit 0x2 records a full invalidation and 0x1 a change the child reported; any nonzero word counts
 * as pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class MemberMenuBinding extends BaseMemberBinding {
  /**
   * Three slots: the view at slot 1 hosts the include, whose binding is placed in slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
  public long mDirtyFlags;

  static {
    String[] layouts = {"menu_list_member_item_view"};
    includes.setIncludes(1, layouts, new int[]{2}, new int[]{2131624167});
  }

  public MemberMenuBinding(DataBindingComponent bindingComponent, View root, ViewDataBinding includedBinding) {
    super(bindingComponent, root, includedBinding);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // After the parent clears its flags, the child's pending bindings are executed in the same
    // pass.
    ViewDataBinding.executeBindingsOn((BasePanelBinding) this.mboundView1);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    ((BasePanelBinding) mboundView1).invalidateAll();
    // Scheduled after both parent and child are marked, so one pass serves the two.
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Consulted only when the parent is clean; pending work in the child keeps the parent pending.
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
        // Example: with the word at 0x2 from invalidateAll, a child change makes it 0x2 | 0x1 =
        // 0x3, still pending until executeBindings zeroes it.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwarding the owner keeps the included binding tied to the same lifecycle as this one.
    super.setLifecycleOwner(lifecycleOwner);
    ((BasePanelBinding) mboundView1).setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

}
