/*
 * Binds layout cell_weather_detail and keeps only the divider view passed in by the caller. The id
 * table lists time, temperature, icon, rain and divider at slots 1 to 5, but the constructor takes
 * the divider directly and reads no slot. There are no variables and no observed fields, so
 * invalidateAll only sets the dirty flag and requests a rebind, and executeBindings answers it by
 * resetting the flag.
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
 * Binding of layout cell_weather_detail, built by the mapper from the views it maps.
 */
public final class CellWeatherDetailBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.weather_detail_time_text, 1);
    sViewsWithIds.put(R.id.weather_detail_temp_text, 2);
    sViewsWithIds.put(R.id.weather_detail_icon, 3);
    sViewsWithIds.put(R.id.weather_detail_rain_text, 4);
    sViewsWithIds.put(R.id.weather_detail_divider, 5);
  }
  public long mDirtyFlags;
  @NonNull
  public final View divider;

  public CellWeatherDetailBinding(DataBindingComponent bindingComponent, View root
      , View divider) {
    // 0 local fields, which is why onFieldChange can return false for any id.
    super(bindingComponent, root, 0);
    this.divider = divider;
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
