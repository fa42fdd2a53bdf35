/*
 * Holds an ImageView and a LinearLayout for a subclass binding and registers the root with
 * ViewDataBinding with no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLinearBindingBase extends ViewDataBinding {

    public final ImageView imageView;
    public final LinearLayout linearLayout;

    public ImageLinearBindingBase(DataBindingComponent _bindingComponent, View _root, ImageView imageView, LinearLayout linearLayout
        ) {
        // Zero local fields means onFieldChange in a subclass gets no observable callbacks through
        // this base.
        super((Object) _bindingComponent, _root, 0);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
    }
}
