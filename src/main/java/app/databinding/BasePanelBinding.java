/*
 * Exposes one FrameLayout field for a panel layout, set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BasePanelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;
  public BasePanelBinding(DataBindingComponent _bindingComponent, View _root
    , FrameLayout frameLayout
  ) {
    // Zero observed local fields, so no observable data is tracked.
    super((Object) _bindingComponent, _root, 0);
    this.frameLayout = frameLayout;
  }
}
