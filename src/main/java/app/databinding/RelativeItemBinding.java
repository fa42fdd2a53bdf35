/*
 * Concrete item binding over BaseItemBinding that hands the two relative layouts, the title text
 * and the icon to the parent. It tracks only a dirty word, which invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public final class RelativeItemBinding extends BaseItemBinding {
  /**
   * Three view id keys mapped to slots 1 to 3.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  public long mDirtyFlags;
  static {
    viewsWithIds.put(2131427467, 1);
    viewsWithIds.put(2131427469, 2);
    viewsWithIds.put(2131428419, 3);
  }

  public RelativeItemBinding(DataBindingComponent bindingComponent, View root
      , RelativeLayout containerLayout
      , CustomTextView titleText
      , RelativeLayout contentLayout
      , ImageView iconView
      ) {
    // containerLayout and contentLayout are both RelativeLayout, so swapping them compiles but
    // binds the wrong views.
    super(bindingComponent, root
        , containerLayout
        , titleText
        , contentLayout
        , iconView
        );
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
    // Read under the same lock as the writers, so the 64-bit word is never seen half-written.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
