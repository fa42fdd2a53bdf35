/*
 * Keeps two FrameLayout references as final fields for its subclass. It registers the root view
 * with ViewDataBinding and declares zero observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DoubleFrameBindingBase extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final FrameLayout frameLayout1;

    public DoubleFrameBindingBase(DataBindingComponent _bindingComponent, View _root, FrameLayout frameLayout, FrameLayout frameLayout1
        ) {
        // The third argument is the local field count. Zero means this binding watches no
        // observable objects of its own.
        super((Object) _bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.frameLayout1 = frameLayout1;
    }
}
