package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the coach mark binding: the dimmed overlay, the pointer at the first tab, its balloon and the close button.
 */
public abstract class CoachViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout overlay;
  @NonNull
  public final ImageView pointer;
  @NonNull
  public final RelativeLayout balloon;
  @NonNull
  public final FrameLayout closeButton;

  public CoachViewBinding(DataBindingComponent _bindingComponent, View _root
      , RelativeLayout overlay
      , ImageView pointer
      , RelativeLayout balloon
      , FrameLayout closeButton) {
    super((Object) _bindingComponent, _root, 0);
    this.overlay = overlay;
    this.pointer = pointer;
    this.balloon = balloon;
    this.closeButton = closeButton;
  }
}
