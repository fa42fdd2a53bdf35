/*
 * Holds the header, icon, title and date texts, photo list and footer of the photo detail layout
 * as public fields for callers to fill in. There are no variables or expressions, so binding only
 * tracks a dirty flag: invalidateAll sets it and schedules a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout photo_content_detail_layout, built by the mapper from the views it maps.
 */
public final class PhotoContentDetailLayoutBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Pairs six view ids with slots 1 through 6; slot 0 has no entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photo_detail_header, 1);
    sViewsWithIds.put(R.id.photo_detail_icon, 2);
    sViewsWithIds.put(R.id.photo_detail_title_text, 3);
    sViewsWithIds.put(R.id.photo_detail_date_text, 4);
    sViewsWithIds.put(R.id.photo_detail_list, 5);
    sViewsWithIds.put(R.id.photo_detail_footer, 6);
  }
  /**
   * Starts at 0 because the constructor never calls invalidateAll, so hasPendingBindings stays
   * false until invalidateAll sets it to 1.
   */
  public long mDirtyFlags;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final FrameLayout footerLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final CustomTextView dateText;
  @NonNull
  public final CustomTextView titleText;

  public PhotoContentDetailLayoutBinding(DataBindingComponent bindingComponent, View root
      , ImageView iconImage
      , FrameLayout footerLayout
      , RecyclerView recyclerView
      , CustomTextView dateText
      , CustomTextView titleText) {
    // A local field count of 0 registers no observers, so onFieldChange has nothing to respond to
    // and returns false.
    super(bindingComponent, root, 0);
    this.iconImage = iconImage;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.dateText = dateText;
    this.titleText = titleText;
  }

  @Override
  public void executeBindings() {
    // Once cleared under the lock, the flag makes hasPendingBindings return false until the next
    // invalidateAll.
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
    // Returns true for every variable id and stores nothing.
    return true;
  }
}
