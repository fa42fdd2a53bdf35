/*
 * Holds the views of a list screen: a header row, a swipe-to-refresh wrapper around a recycler
 * view, and a progress overlay. The caller supplies every view already found, and the constructor
 * stores them and registers no observable fields. Its rebind cycle tracks one dirty bit, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_nf_item_list, built by the mapper from the views it maps.
 */
public final class FragmentNfItemListBinding extends ViewDataBinding {
  /**
   * Slots 1 to 4 go to the header, refresh layout, recycler view and progress view, in that order.
   * The constructor parameters list them in a different order: header, progress, refresh,
   * recycler.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nf_header_layout, 1);
    sViewsWithIds.put(R.id.nf_refresh_layout, 2);
    sViewsWithIds.put(R.id.nf_recycler_view, 3);
    sViewsWithIds.put(R.id.nf_progress_view, 4);
  }
  /**
   * Defaults to zero, so no pass is pending until invalidateAll runs.
   */
  public long mDirtyFlags;
  @NonNull
  public final LinearLayout headerLayout;
  @NonNull
  public final FrameLayout progressView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentNfItemListBinding(DataBindingComponent bindingComponent, View root
      , LinearLayout headerLayout
      , FrameLayout progressView
      , SwipeRefreshLayout swipeRefresh
      , RecyclerView recyclerView) {
    super(bindingComponent, root, 0);
    this.headerLayout = headerLayout;
    this.progressView = progressView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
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
    // Requests a later call to executeBindings; the flag set just before keeps hasPendingBindings
    // true until then.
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
