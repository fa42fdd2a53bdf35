/*
 * Binding that finds its own single FrameLayout. The public constructor maps the root view into a
 * bindings array. The private one takes slot 0, clears its tag, tags the root with this binding
 * and requests a first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SingleFrameBinding extends BaseEmptyBinding {
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // One view id key mapped to slot 1.
    viewIds.put(2131427468, 1);
  }

  public long dirtyFlags = -1;
  public final FrameLayout frameLayout;

  public SingleFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a two-slot array, which the private constructor then reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
  }

  private SingleFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    View frameLayout;

    // Set to all ones here, then replaced by 1 in invalidateAll at the end. After construction
    // hasPendingBindings is true until the first executeBindings.
    dirtyFlags = 0xffffffffffffffffL;

    frameLayout = (FrameLayout) bindings[0];
    this.frameLayout = (FrameLayout) frameLayout;
    this.frameLayout.setTag(null);

    // Registers this binding on the root view so the library can find it from that view.
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false ;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }
}
