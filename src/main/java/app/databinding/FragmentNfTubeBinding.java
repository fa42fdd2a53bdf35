/*
 * Binding for a layout with a header, a content area, a refresh layout and a recycler view, built
 * on ViewBindingBase with the local field count the caller gives. It keeps no view fields of its
 * own and binds nothing. invalidateAll sets one dirty bit and requests a rebind, and
 * executeBindings clears that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_nf_tube, built by the mapper from the views it maps.
 */
public final class FragmentNfTubeBinding extends ViewBindingBase {
  /**
   * The ids of the header, content area, refresh layout and recycler view map to slots 1 to 4.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tube_header_layout, 1);
    sViewsWithIds.put(R.id.tube_content_layout, 2);
    sViewsWithIds.put(R.id.tube_refresh_layout, 3);
    sViewsWithIds.put(R.id.tube_recycler_view, 4);
  }
  public long mDirtyFlags;

  public FragmentNfTubeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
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
    // Always false, so no observable field change leads to a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
