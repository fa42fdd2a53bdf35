/*
 * Binds the nf_header_list layout on top of ListHeaderBinding and has no variables of its own, so
 * its work is to keep the categoryBar child binding in step with it. invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner each handle this binding's mDirtyFlags
 * and then make the same call on categoryBar. A rebind of the header therefore also refreshes the
 * child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout nf_header_list, built by the mapper from the views it maps.
 */
public final class NfHeaderListBinding extends ListHeaderBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Three binding slots: slot 0 is the root, which includes blog_header_layout into slot 1, and
    // slot 2 holds the view with id nf_header_title.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"blog_header_layout"},
        new int[] {1},
        new int[] {R.layout.blog_header_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nf_header_title, 2);
  }
  /**
   * Nonzero means a rebind is pending; it is read and written only under synchronized(this).
   */
  public long mDirtyFlags;

  public NfHeaderListBinding(DataBindingComponent bindingComponent, View root
      , RelativeLayout rootLayout
      , BaseItemBinding categoryBar
      , CustomTextView headerTitle) {
    super(bindingComponent, root, rootLayout, categoryBar, headerTitle);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // The flags are cleared first, and then categoryBar runs its own pending bindings in the same
    // pass.
    executeBindingsOn(categoryBar);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The child is marked dirty as well, so requestRebind's pass has work to do in both bindings.
    categoryBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The header counts as pending if either its own flags or categoryBar report work; only when
      // both are clear does this return false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (categoryBar.hasPendingBindings()) {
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
    // Passing the owner on lets the child binding follow the same lifecycle as the header.
    categoryBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
