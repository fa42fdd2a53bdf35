/*
 * Concrete binding for a video content item. The mapper fills a four-slot array from the ids
 * below, and slots 1 to 3 go to the base as the image, title and date views. One dirty bit tracks
 * whether executeBindings is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout video_content_layout_2, built by mapping its own views.
 */
public final class VideoContentLayout2Binding extends NewsItemBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.news_thumbnail_image, 1);
    sViewsWithIds.put(R.id.news_item_title_text, 2);
    sViewsWithIds.put(R.id.news_item_date_text, 3);
  }
  public long mDirtyFlags = -1L;

  public VideoContentLayout2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private VideoContentLayout2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base's second view slot gets null because no mapped id fills it, so code that uses that
    // slot through this binding must allow for null.
    super(bindingComponent, root
        , (CustomTextView) bindings[2]
        , null
        , (CustomTextView) bindings[3]
        , (ImageView) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so the first frame runs executeBindings, which
    // only clears the flag.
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
    // Reports every variable id as handled without storing anything.
    return true;
  }
}
