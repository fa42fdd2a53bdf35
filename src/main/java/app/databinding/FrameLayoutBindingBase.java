/*
 * Base that holds one FrameLayout for its subclass and hands the root to ViewDataBinding with zero
 * observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBindingBase extends ViewDataBinding {

    public final FrameLayout frameLayout;

    public FrameLayoutBindingBase(DataBindingComponent _bindingComponent, View _root, FrameLayout frameLayout
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
    }
}
