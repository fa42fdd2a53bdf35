package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a member menu row that includes one item layout; the included binding is kept in mboundView1.
 */
public abstract class BaseMemberBinding extends ViewDataBinding {
  @NonNull
  public final ViewDataBinding mboundView1;

  public BaseMemberBinding(DataBindingComponent _bindingComponent, View _root
      , ViewDataBinding mboundView1) {
    super((Object) _bindingComponent, _root, 0);
    this.mboundView1 = mboundView1;
  }
}
