/*
 * Base that keeps one RelativeLayout for its subclass and registers the root with ViewDataBinding
 * with zero observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBindingBase extends ViewDataBinding {

    public final RelativeLayout layout;

    public RelativeLayoutBindingBase(DataBindingComponent _bindingComponent, View _root, RelativeLayout layout
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.layout = layout;
    }
}
