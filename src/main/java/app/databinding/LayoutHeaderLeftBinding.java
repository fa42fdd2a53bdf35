/*
 * Binds the left header tab: a LinearLayout clickArea and three labels are passed in already
 * resolved and kept in final fields. With no observable fields, the only state is a dirty flag.
 * invalidateAll sets the flag before it schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout layout_header_left, built by the mapper from the views it maps.
 */
public final class LayoutHeaderLeftBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Four views found by id take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_tab_arrow, 1);
    sViewsWithIds.put(R.id.left_tab_label, 2);
    sViewsWithIds.put(R.id.left_tab_backward_label, 3);
    sViewsWithIds.put(R.id.left_tab_forward_label, 4);
  }
  /**
   * Zero at construction, so hasPendingBindings stays false until invalidateAll is called.
   */
  public long mDirtyFlags;
  @NonNull
  public final LinearLayout clickArea;
  @NonNull
  public final CustomTextView backwardLabel;
  @NonNull
  public final CustomTextView forwardLabel;
  @NonNull
  public final CustomTextView label;

  public LayoutHeaderLeftBinding(DataBindingComponent bindingComponent, View root
      , LinearLayout clickArea
      , CustomTextView backwardLabel
      , CustomTextView forwardLabel
      , CustomTextView label) {
    // A local field count of 0 means no observable fields are watched.
    super(bindingComponent, root, 0);
    this.clickArea = clickArea;
    this.backwardLabel = backwardLabel;
    this.forwardLabel = forwardLabel;
    this.label = label;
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
    // Accepts every variable id and stores nothing.
    return true;
  }
}
