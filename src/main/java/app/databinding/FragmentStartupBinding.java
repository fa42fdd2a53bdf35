/*
 * Holds the start-up screen's three views (a progress bar, a loading frame and the video player
 * view) in final fields the constructor sets once. Subclasses do the binding work; this class only
 * stores the views and passes the root to the base binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Base of the start-up (splash) binding: the splash video player and the loading view over it.
 */
public abstract class FragmentStartupBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final FrameLayout loadingView;
  @NonNull
  public final StyledPlayerView playerView;

  public FragmentStartupBinding(DataBindingComponent _bindingComponent, View _root
      , ProgressBar progressBar
      , FrameLayout loadingView
      , StyledPlayerView playerView) {
    // A local field count of 0 means the base binding watches no observable fields, so no change
    // listeners are set up for this layout.
    super((Object) _bindingComponent, _root, 0);
    this.progressBar = progressBar;
    this.loadingView = loadingView;
    this.playerView = playerView;
  }
}
