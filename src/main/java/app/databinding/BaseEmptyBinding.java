package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base that holds no views; the subclass keeps what it maps and passes its local field count.
 */
public abstract class BaseEmptyBinding extends ViewDataBinding {

  public BaseEmptyBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount) {
    super((Object) _bindingComponent, _root, localFieldCount);
  }
}
