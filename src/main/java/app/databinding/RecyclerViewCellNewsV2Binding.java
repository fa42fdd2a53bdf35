/*
 * Exposes three views of the recycler_view_cell_news_v2 row as public fields: the new badge, the
 * top space and the mark view. No data is bound. The flag starts at 0 because the constructor
 * skips invalidateAll, and it changes only through invalidateAll, which sets it, and
 * executeBindings, which clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout recycler_view_cell_news_v2, built by the mapper from the views it maps.
 */
public final class RecyclerViewCellNewsV2Binding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Eight view ids are paired with slots 1 through 8; slot 0 has no entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.news_top_space, 1);
    sViewsWithIds.put(R.id.news_content_layout, 2);
    sViewsWithIds.put(R.id.news_mark_view, 3);
    sViewsWithIds.put(R.id.news_category_text, 4);
    sViewsWithIds.put(R.id.news_date_text, 5);
    sViewsWithIds.put(R.id.news_new_badge, 6);
    sViewsWithIds.put(R.id.news_title_text, 7);
    sViewsWithIds.put(R.id.news_arrow_icon, 8);
  }
  public long mDirtyFlags;
  /**
   * Only three of the eight mapped views are stored as fields; each is typed as a plain View, so
   * callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View newBadge;
  @NonNull
  public final View topSpace;
  @NonNull
  public final View markView;

  public RecyclerViewCellNewsV2Binding(DataBindingComponent bindingComponent, View root
      , View newBadge
      , View topSpace
      , View markView) {
    // With 0 local fields there are no observers, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    this.newBadge = newBadge;
    this.topSpace = topSpace;
    this.markView = markView;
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
      // The starting value is 0, so a new instance reports false here until invalidateAll sets the
      // flag to 1.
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
    // Returns true for every id without storing the value.
    return true;
  }
}
