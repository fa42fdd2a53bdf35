/*
 * Exposes one FrameLayout from a bound layout as a final field, supplied by the subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;
  public BaseFrameBinding(DataBindingComponent _bindingComponent, View _root
    , FrameLayout frameLayout
  ) {
    // The zero is the local field count, so no listeners on observable data are set up.
    super((Object) _bindingComponent, _root, 0);
    this.frameLayout = frameLayout;
  }
}
