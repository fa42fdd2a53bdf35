/*
 * Abstract binding that keeps a root ViewGroup and one FrameLayout supplied by its subclass and
 * observes no fields (local field count 0); subclasses add their own views and binding logic.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base holding a root layout and one FrameLayout.
 */
public abstract class BaseThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ViewGroup rootLayout;
  @NonNull
  public final FrameLayout frameLayout;

  public BaseThumbnailBinding(DataBindingComponent _bindingComponent, View _root
      , ViewGroup rootLayout
      , FrameLayout frameLayout) {
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
  }
}
