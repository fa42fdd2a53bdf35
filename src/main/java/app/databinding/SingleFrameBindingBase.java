/*
 * Abstract binding base that exposes one FrameLayout of its layout through a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base holding one FrameLayout container.
 */
public abstract class SingleFrameBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  public SingleFrameBindingBase(DataBindingComponent _bindingComponent, View _root
      , FrameLayout frameContainer) {
    // Zero observed local fields, so no observable change ever reaches this binding.
    super((Object) _bindingComponent, _root, 0);
    this.frameContainer = frameContainer;
  }
}
