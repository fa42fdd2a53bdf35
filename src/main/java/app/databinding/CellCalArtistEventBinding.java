/*
 * Binds layout cell_cal_artist_event. The caller supplies the color bar, time text and title text;
 * title and time go to the base class, whose last two views are left null, and the color bar is
 * kept here. The id table lists icon, color bar, title and time at slots 1 to 4, but this class
 * itself does not read it. There are no variables, so a rebind only clears the dirty flag.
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
 * Binding of layout cell_cal_artist_event, built by the mapper from the views it maps.
 */
public final class CellCalArtistEventBinding extends NewsItemBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.event_icon, 1);
    sViewsWithIds.put(R.id.event_color_bar, 2);
    sViewsWithIds.put(R.id.event_title_text, 3);
    sViewsWithIds.put(R.id.event_time_text, 4);
  }
  public long mDirtyFlags;
  @NonNull
  public final View colorBar;

  public CellCalArtistEventBinding(DataBindingComponent bindingComponent, View root
      , View colorBar
      , CustomTextView timeText
      , CustomTextView titleText) {
    // The base receives titleText before timeText, the reverse of this constructor's parameter
    // order.
    super(bindingComponent, root, titleText, timeText, null, null);
    this.colorBar = colorBar;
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
