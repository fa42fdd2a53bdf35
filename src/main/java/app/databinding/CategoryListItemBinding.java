/*
 * Binds layout category_list_item, keeping the single CustomTextView passed in by the caller as
 * rootView. It has no id table, no variables and no observed fields (0 local fields). A rebind
 * therefore only clears the dirty flag that invalidateAll sets before it requests the rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout category_list_item, built by the mapper from the views it maps.
 */
public final class CategoryListItemBinding extends ViewDataBinding {
  /**
   * Zero until invalidateAll runs; executeBindings sets it back to zero.
   */
  public long mDirtyFlags;
  @NonNull
  public final CustomTextView rootView;

  public CategoryListItemBinding(DataBindingComponent bindingComponent, View root
      , CustomTextView rootView) {
    super(bindingComponent, root, 0);
    this.rootView = rootView;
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
