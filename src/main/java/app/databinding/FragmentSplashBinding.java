/*
 * Binding for a startup layout with a media player view and a loading overlay that holds a
 * progress bar; the caller passes those views to FragmentStartupBinding. Nothing is bound from
 * data. invalidateAll sets one dirty bit and requests a rebind, and executeBindings clears that
 * bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_splash, built by the mapper from the views it maps.
 */
public final class FragmentSplashBinding extends FragmentStartupBinding {
  /**
   * The player view goes to slot 1, the loading view to 2 and the progress bar to 3.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.player_view, 1);
    sViewsWithIds.put(R.id.loading_view, 2);
    sViewsWithIds.put(R.id.loading_progress, 3);
  }
  public long mDirtyFlags;

  public FragmentSplashBinding(DataBindingComponent bindingComponent, View root
      , ProgressBar progressBar
      , FrameLayout loadingView
      , StyledPlayerView playerView) {
    // The parameter order here is progress bar, loading view, player view, the reverse of the slot
    // order, so callers must pass the views by parameter position.
    super(bindingComponent, root, progressBar, loadingView, playerView);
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
