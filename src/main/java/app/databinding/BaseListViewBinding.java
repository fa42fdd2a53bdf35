/*
 * Wraps a layout whose only exposed view is a ListView handed in by the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseListViewBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  @NonNull
  public final ListView listView;

  static {
    // Zero, the same local field count this type's constructor gives ViewDataBinding.
    LOCAL_FIELD_COUNT = 0;
  }

  public BaseListViewBinding(DataBindingComponent _bindingComponent, View _root
    , ListView listView
  ) {
    super((Object) _bindingComponent, _root, 0);
    this.listView = listView;
  }
}
