/*
 * Binding for a layout with two included layouts, thumbnail_layout and
 * empty_dummy_thumbnail_layout, plus six views found by id. The public constructor maps the root
 * into a nine-slot array. Slots 0 and 7 go to the parent, and slots 1 and 2 hold the child
 * bindings. Invalidation, pending checks, execution and the lifecycle owner are each mirrored onto
 * both children, so one call covers the whole tree.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class ThumbnailBinding extends BaseThumbnailBinding {
  /**
   * Nine slots: 0 for the root layout, 1 and 2 for the includes, 3 through 8 for the id table
   * below.
   */
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
  public static final SparseIntArray viewsWithIds;
  static {
    String[] layouts = {"thumbnail_layout", "empty_dummy_thumbnail_layout"};
    // Both includes sit inside the view at slot 0 and fill slots 1 and 2 in layout order,
    // thumbnail_layout first.
    includes.setIncludes(0, 
            layouts,
            new int[] {1, 2},
            new int[] {2131624268, 2131624037});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131427987, 3);
    viewsWithIds.put(2131428548, 4);
    viewsWithIds.put(2131428456, 5);
    viewsWithIds.put(2131428454, 6);
    viewsWithIds.put(2131427968, 7);
    viewsWithIds.put(2131428139, 8);
  }
  /**
   * Field initializers run after the parent constructor and before the body, so this -1 is set
   * first and invalidateAll later replaces it with 0x1.
   */
  public long mDirtyFlags = -1L;
  public final ThumbnailLayoutBinding thumbnailBinding;
  public final EmptyDummyThumbnailLayoutBinding emptyThumbnailBinding;

  public ThumbnailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  private ThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (RelativeLayout) bindings[0]
        , (FrameLayout) bindings[7]
        );
    ((RelativeLayout) this.rootLayout).setTag(null);
    this.thumbnailBinding = (ThumbnailLayoutBinding) bindings[1];
    // Links the child to this binding, so a rebind the child requests is forwarded to this parent.
    setContainedBinding(this.thumbnailBinding);
    this.emptyThumbnailBinding = (EmptyDummyThumbnailLayoutBinding) bindings[2];
    setContainedBinding(this.emptyThumbnailBinding);
    setRootTag(root);
    // Must come after both child fields are assigned, because invalidateAll dereferences them.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Children run after the parent clears its word: thumbnail first, then the empty one.
    ViewDataBinding.executeBindingsOn(thumbnailBinding);
    ViewDataBinding.executeBindingsOn(emptyThumbnailBinding);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    thumbnailBinding.invalidateAll();
    emptyThumbnailBinding.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Short-circuits: the children are asked only when the parent's word is zero, and the first
    // pending one ends the check.
    if (thumbnailBinding.hasPendingBindings()) {
      return true;
    }
    if (emptyThumbnailBinding.hasPendingBindings()) {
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
    // Both children receive the same owner, keeping their lifecycle-aware bindings aligned with
    // this one.
    thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    emptyThumbnailBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
