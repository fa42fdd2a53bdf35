/*
 * Binding for a web page screen with a toolbar, a title, a web view, a refresh layout, an error
 * panel with a retry button, and a progress overlay. Only the progress overlay is kept as a field,
 * and the caller passes it in. The constructor registers no observable fields and schedules
 * nothing. A rebind just sets and clears a single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_nf_tube_web, built by the mapper from the views it maps.
 */
public final class FragmentNfTubeWebBinding extends ViewDataBinding {
  /**
   * Ten ids take slots 1 to 10 in the order listed: tool bar, outer layout, content, refresh
   * layout, inner layout, title text, web view, error layout, retry button and progress view.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.tube_web_layout, 2);
    sViewsWithIds.put(R.id.tube_web_content, 3);
    sViewsWithIds.put(R.id.tube_web_refresh_layout, 4);
    sViewsWithIds.put(R.id.tube_web_inner_layout, 5);
    sViewsWithIds.put(R.id.tube_web_title_text, 6);
    sViewsWithIds.put(R.id.tube_web_view, 7);
    sViewsWithIds.put(R.id.tube_web_error_layout, 8);
    sViewsWithIds.put(R.id.tube_web_retry_button, 9);
    sViewsWithIds.put(R.id.tube_web_progress_view, 10);
  }
  public long mDirtyFlags;
  @NonNull
  public final FrameLayout progressView;

  public FragmentNfTubeWebBinding(DataBindingComponent bindingComponent, View root
      , FrameLayout progressView) {
    // Zero observable fields, which matches onFieldChange ignoring every change.
    super(bindingComponent, root, 0);
    this.progressView = progressView;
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
