/*
 * Binding that maps its own toolbar layout. The public constructor runs mapBindings over five
 * slots. The private one hands slots 1 to 4 to BaseToolBarBinding and keeps slot 0 as the root
 * FrameLayout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

public final class ToolBarBinding extends BaseToolBarBinding {
  public static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // The slot numbers here decide which found view reaches which parent field.
    viewsWithIds.put(2131427703, 1);
    viewsWithIds.put(2131428561, 2);
    viewsWithIds.put(2131427704, 3);
    viewsWithIds.put(2131428562, 4);
  }
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout frameLayout;

  public ToolBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  private ToolBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered for the parent: 1 and 3 become the left and right layouts, and 2 and 4
    // the left and right toolbars. For example, the view keyed to slot 2 lands in leftToolBar.
    super(bindingComponent, root
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[3]
        , (WebViewToolBar) bindings[2]
        , (WebViewToolBar) bindings[4]
        );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    setRootTag(root);
    // Leaves the word at 0x1 with a rebind scheduled, so hasPendingBindings is true until that
    // pass resets it.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
