/*
 * Binds layout cell_cal_header_time with a date text and a sub text supplied by the caller, both
 * passed on to the base class in the same order. The id table puts header_sub_text at slot 1 and
 * header_date_text at slot 2, though this class reads neither. There are no variables or observed
 * fields: invalidateAll sets the dirty flag and requests a rebind, and executeBindings clears it.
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
 * Binding of layout cell_cal_header_time, built by the mapper from the views it maps.
 */
public final class CellCalHeaderTimeBinding extends HeaderDateBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_sub_text, 1);
    sViewsWithIds.put(R.id.header_date_text, 2);
  }
  /**
   * 0 after construction, so hasPendingBindings is false until invalidateAll runs.
   */
  public long mDirtyFlags;

  public CellCalHeaderTimeBinding(DataBindingComponent bindingComponent, View root
      , CustomTextView dateText
      , CustomTextView subText) {
    super(bindingComponent, root, dateText, subText);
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
