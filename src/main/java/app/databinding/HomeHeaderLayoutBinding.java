/*
 * Binds the home header, made of views found by id and two included tab layouts for the left and
 * right sides. The constructor walks the root once into eleven slots, casts them for the base
 * class, registers the two child bindings and then invalidates everything. Invalidate, execute,
 * pending checks and the lifecycle owner run on this binding first, then on leftTabs, then on
 * rightTabs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.TabIndicatorView;

/**
 * Binding of layout home_header_layout, built by mapping its own views.
 */
public final class HomeHeaderLayoutBinding extends LoopViewHeaderBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Eleven slots: the LinearLayout in slot 7 hosts the left and right tab layouts, which fill
    // slots 8 and 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(7,
        new String[] {"layout_header_left", "layout_header_right"},
        new int[] {8, 9},
        new int[] {R.layout.layout_header_left, R.layout.layout_header_right});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_title_background, 1);
    sViewsWithIds.put(R.id.header_title_bar, 2);
    sViewsWithIds.put(R.id.header_title_text, 3);
    sViewsWithIds.put(R.id.header_previous_title_text, 4);
    sViewsWithIds.put(R.id.header_next_title_text, 5);
    sViewsWithIds.put(R.id.header_button, 6);
    // Slot 10 is taken by id after the includes, so the ids cover slots 1 to 6 and 10.
    sViewsWithIds.put(R.id.header_indicator, 10);
  }
  /**
   * All bits are set at creation, so pending work is reported before the first bind.
   */
  public long mDirtyFlags = -1L;

  public HomeHeaderLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private HomeHeaderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the base constructor expects and passed in that constructor's
    // parameter order, not in slot order.
    super(bindingComponent, root
        , (ImageView) bindings[6]
        , (TabIndicatorView) bindings[10]
        , (LayoutHeaderLeftBinding) bindings[8]
        , (CustomTextView) bindings[5]
        , (CustomTextView) bindings[4]
        , (LayoutHeaderRightBinding) bindings[9]
        , (View) bindings[1]
        , (RelativeLayout) bindings[2]
        , (CustomTextView) bindings[3]);
    ((RelativeLayout) bindings[0]).setTag(null);
    ((LinearLayout) bindings[7]).setTag(null);
    // Registering the children marks this binding as their container. It comes before
    // invalidateAll, which reaches into both of them.
    setContainedBinding(this.leftTabs);
    setContainedBinding(this.rightTabs);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(leftTabs);
    executeBindingsOn(rightTabs);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    leftTabs.invalidateAll();
    rightTabs.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (leftTabs.hasPendingBindings()) {
      return true;
    }
    if (rightTabs.hasPendingBindings()) {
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
    leftTabs.setLifecycleOwner(lifecycleOwner);
    rightTabs.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Accepts every variable id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
