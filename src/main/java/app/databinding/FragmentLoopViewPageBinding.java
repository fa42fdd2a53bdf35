/*
 * Binds a paged screen with an included header, a pager, a bottom bar and an action button, all
 * passed in already found. Every rebind step covers the header too. invalidateAll marks both,
 * executeBindings clears this flag and then runs the header's bindings, and hasPendingBindings
 * checks both. setLifecycleOwner hands the same owner down to the header.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_loop_view_page, built by the mapper from the views it maps.
 */
public final class FragmentLoopViewPageBinding extends MainTabsBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Five slots in all: the root at 0, the included header layout at 1 (attached under the root),
    // and the pager, bottom bar and action button at 2 to 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"home_header_layout"},
        new int[] {1},
        new int[] {R.layout.home_header_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loop_view_pager, 2);
    sViewsWithIds.put(R.id.loop_bottom_bar, 3);
    sViewsWithIds.put(R.id.loop_action_button, 4);
  }
  public long mDirtyFlags;

  public FragmentLoopViewPageBinding(DataBindingComponent bindingComponent, View root
      , ImageView actionButton
      , LinearLayout bottomBar
      , LoopViewHeaderBinding header
      , ViewPager2 viewPager) {
    super(bindingComponent, root, actionButton, bottomBar, header, viewPager);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Runs the header's pending bindings right after clearing this flag, so one pass refreshes
    // both.
    executeBindingsOn(header);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (header.hasPendingBindings()) {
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
    // Passes the same owner down, so the included header binding works with the same lifecycle
    // owner as this one.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
