/*
 * Concrete binding for a refreshable list layout. It hands three frame layouts, a relative layout,
 * a SwipeRefreshLayout and a RecyclerView to BaseRefreshBinding and keeps only a dirty word. With
 * no variables or observed fields, a rebind clears the word and changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListBinding extends BaseRefreshBinding {
  /**
   * Six view id keys mapped to slots 1 through 6.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long mDirtyFlags;

  static {
    viewIds.put(2131427859, 1);
    viewIds.put(2131428281, 2);
    viewIds.put(2131428282, 3);
    viewIds.put(2131428283, 4);
    viewIds.put(2131427828, 5);
    viewIds.put(2131428013, 6);
  }

  /**
   * Three parameters share the FrameLayout type, so their order must match the parent's or views
   * get swapped without a compile error.
   */
  public RefreshListBinding(DataBindingComponent bindingComponent, View root
      , FrameLayout firstFrameLayout
      , FrameLayout secondFrameLayout
      , RelativeLayout relativeLayout
      , FrameLayout thirdFrameLayout
      , SwipeRefreshLayout swipeRefreshLayout
      , RecyclerView recyclerView
      ) {
    super(bindingComponent, root
        , firstFrameLayout
        , secondFrameLayout
        , relativeLayout
        , thirdFrameLayout
        , swipeRefreshLayout
        , recyclerView
        );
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
    // Schedules executeBindings; hasPendingBindings stays true until it runs and zeroes the word.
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
    // No observed field exists, so every change report is declined.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
