/*
 * Binds layout blog_content_header_layout by mapping its own view tree. mapBindings fills a
 * two-slot array: slot 0 becomes the root LinearLayout and slot 1, found through the id table, the
 * title text. With no variables or observed fields, a rebind only clears the dirty flag.
 * invalidateAll, called at the end of construction, sets that flag and schedules the rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout blog_content_header_layout, built by mapping its own views.
 */
public final class BlogContentHeaderLayoutBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the mapped array; the private constructor casts it to CustomTextView, so the view
    // with this id must be one.
    sViewsWithIds.put(R.id.blog_content_header_title, 1);
  }
  public long mDirtyFlags = -1L;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final CustomTextView titleText;

  public BlogContentHeaderLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private BlogContentHeaderLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.titleText = (CustomTextView) bindings[1];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the -1 start value with 0x1 and requests the first rebind.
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
