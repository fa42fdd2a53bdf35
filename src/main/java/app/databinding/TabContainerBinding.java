/*
 * Abstract binding base holding one FrameLayout container, with a static factory that inflates its
 * layout through the data-binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Base of a tab host binding: the container that holds the tab's fragments.
 */
public abstract class TabContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public TabContainerBinding(DataBindingComponent _bindingComponent, View _root
      , FrameLayout container) {
    super((Object) _bindingComponent, _root, 0);
    this.container = container;
  }

  @NonNull
  public static TabContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_ec_module with the default binding component, and the library builds the
    // concrete binding for that layout; with attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_module, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
