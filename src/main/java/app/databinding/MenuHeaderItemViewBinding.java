/*
 * Binding for menu_header_item_view whose views are handed to ViewTextBindingBase; this class adds
 * only the pending-rebind flag. invalidateAll sets the flag and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout menu_header_item_view, built by the mapper from the views it maps.
 */
public final class MenuHeaderItemViewBinding extends ViewTextBindingBase {
  /**
   * The indicator id gets index 2 and the header text id index 3.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.menu_header_indicator, 2);
    sViewsWithIds.put(R.id.menu_header_text, 3);
  }
  public long mDirtyFlags;

  public MenuHeaderItemViewBinding(DataBindingComponent bindingComponent, View root
      , View view
      , CustomTextView customTextView) {
    // The plain view and the text view are passed to the base class constructor unchanged.
    super(bindingComponent, root, view, customTextView);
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
    // The flag is raised before the request, so a check made meanwhile already sees pending work.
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
