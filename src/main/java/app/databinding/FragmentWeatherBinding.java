/*
 * Ties the weather screen's root view to three child bindings for included sections and keeps
 * their binding state in step with its own. Invalidate, execute, pending checks and the lifecycle
 * owner are applied here first, then passed to weatherTop, weatherDetail and weatherDetailSecond
 * in that order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_weather, built by the mapper from the views it maps.
 */
public final class FragmentWeatherBinding extends ViewDataBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots: the view in slot 1 hosts three included layouts that fill slots 2, 3
    // and 4, and both detail includes use the same layout resource.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1,
        new String[] {"layout_weather_top", "layout_weather_detail", "layout_weather_detail"},
        new int[] {2, 3, 4},
        new int[] {R.layout.layout_weather_top, R.layout.layout_weather_detail, R.layout.layout_weather_detail});
    sViewsWithIds = new SparseIntArray();
    // Views found by id take slots 5 and 6, after the includes.
    sViewsWithIds.put(R.id.weather_progress, 5);
    sViewsWithIds.put(R.id.weather_note_text, 6);
  }
  /**
   * Nonzero means work is pending; it starts at 0 until invalidateAll sets it.
   */
  public long mDirtyFlags;
  @NonNull
  public final LayoutWeatherDetailBinding weatherDetail;
  @NonNull
  public final RelativeListBinding weatherTop;
  @NonNull
  public final LayoutWeatherDetailBinding weatherDetailSecond;

  public FragmentWeatherBinding(DataBindingComponent bindingComponent, View root
      , LayoutWeatherDetailBinding weatherDetail
      , RelativeListBinding weatherTop
      , LayoutWeatherDetailBinding weatherDetailSecond) {
    super(bindingComponent, root, 0);
    this.weatherDetail = weatherDetail;
    this.weatherTop = weatherTop;
    this.weatherDetailSecond = weatherDetailSecond;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // The children run after the flag is cleared, so one rebind of this screen also refreshes
    // every included section.
    executeBindingsOn(weatherTop);
    executeBindingsOn(weatherDetail);
    executeBindingsOn(weatherDetailSecond);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    // Each child is invalidated too, so the single pass scheduled by requestRebind reaches all of
    // them through executeBindings.
    weatherTop.invalidateAll();
    weatherDetail.invalidateAll();
    weatherDetailSecond.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The own flag is read under the lock, and the children are checked after it; the method stops
    // at the first one with work pending.
    if (weatherTop.hasPendingBindings()) {
      return true;
    }
    if (weatherDetail.hasPendingBindings()) {
      return true;
    }
    if (weatherDetailSecond.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    weatherTop.setLifecycleOwner(lifecycleOwner);
    weatherDetail.setLifecycleOwner(lifecycleOwner);
    weatherDetailSecond.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Returns true for every variable id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
