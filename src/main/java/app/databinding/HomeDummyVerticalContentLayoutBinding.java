/*
 * Binds a layout made of a single FrameLayout, found by walking the root view into a one-slot
 * array. The dirty flag starts with all bits set, and the constructor still calls invalidateAll so
 * that a first bind is scheduled.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout home_dummy_vertical_content_layout, built by mapping its own views.
 */
public final class HomeDummyVerticalContentLayoutBinding extends ViewDataBinding {
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout rootLayout;

  public HomeDummyVerticalContentLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot and no include or id tables, so only the view at slot 0 is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private HomeDummyVerticalContentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (FrameLayout) bindings[0];
    // The view's tag is cleared first; the root is then tagged with this binding, which lets later
    // lookups from the view find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
