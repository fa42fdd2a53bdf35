/*
 * Binds the home coach overlay: four views resolved elsewhere come in through the constructor and
 * go straight to the base class. A dirty flag under a lock on this object is the only state.
 * invalidateAll sets the flag and schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout home_coach_layout, built by the mapper from the views it maps.
 */
public final class HomeCoachLayoutBinding extends CoachViewBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Ten views found by id take slots 1 to 10, but the constructor receives only four of them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coach_overlay, 1);
    sViewsWithIds.put(R.id.coach_image, 2);
    sViewsWithIds.put(R.id.coach_message, 3);
    sViewsWithIds.put(R.id.coach_icon, 4);
    sViewsWithIds.put(R.id.coach_caption, 5);
    sViewsWithIds.put(R.id.coach_bottom, 6);
    sViewsWithIds.put(R.id.coach_balloon, 7);
    sViewsWithIds.put(R.id.coach_balloon_image, 8);
    sViewsWithIds.put(R.id.coach_pointer, 9);
    sViewsWithIds.put(R.id.coach_close_button, 10);
  }
  /**
   * Starts at 0, so the binding reports no pending work before invalidateAll.
   */
  public long mDirtyFlags;

  public HomeCoachLayoutBinding(DataBindingComponent bindingComponent, View root
      , RelativeLayout overlay
      , ImageView pointer
      , RelativeLayout balloon
      , FrameLayout closeButton) {
    // Overlay, pointer, balloon and close button pass to the base in the same order they were
    // received.
    super(bindingComponent, root, overlay, pointer, balloon, closeButton);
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

  /**
   * No observable fields are tracked, so changes never trigger a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
