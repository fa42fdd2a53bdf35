/*
 * Wraps the card that roots layout_weather_detail and tracks whether a rebind is pending.
 * invalidateAll sets the single dirty bit and requests a rebind, executeBindings clears it without
 * touching any view, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout layout_weather_detail, built by the mapper from the views it maps.
 */
public final class LayoutWeatherDetailBinding extends ViewDataBinding {
  /**
   * Gives the title text index 1 and the detail list index 2; only the card itself is kept as a
   * field.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.weather_detail_title_text, 1);
    sViewsWithIds.put(R.id.weather_detail_list, 2);
  }
  public long mDirtyFlags;
  @NonNull
  public final CardView rootLayout;

  public LayoutWeatherDetailBinding(DataBindingComponent bindingComponent, View root
      , CardView rootLayout) {
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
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
    // Setting the flag before requesting the rebind means hasPendingBindings already answers true
    // while the rebind waits to run.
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
