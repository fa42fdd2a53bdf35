/*
 * Concrete toolbar binding that receives its image view and linear layout ready-made instead of
 * mapping them, and tracks pending work with one dirty bit. It binds no variables and observes no
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout view_movie_fragment_tool_bar, built by the mapper from the views it maps.
 */
public final class ViewMovieFragmentToolBarBinding extends ImageLinearBindingBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.movie_close_button, 1);
  }
  /**
   * Unlike the mapping bindings, this starts at 0 and the constructor does not invalidate, so
   * hasPendingBindings is false until invalidateAll is called.
   */
  public long mDirtyFlags;

  public ViewMovieFragmentToolBarBinding(DataBindingComponent bindingComponent, View root
      , ImageView imageView
      , LinearLayout linearLayout) {
    super(bindingComponent, root, imageView, linearLayout);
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
      // Bit 1 marks a rebind as due; requestRebind then schedules executeBindings, which resets
      // the flags to 0.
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
