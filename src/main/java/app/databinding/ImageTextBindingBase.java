/*
 * Holds an image, a text view and a generic View used as a divider for a subclass binding. The
 * root is passed to ViewDataBinding with zero observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBindingBase extends ViewDataBinding {

    public final ImageView imageView;
    public final TextView textView;
    /**
     * Typed as plain View, so any view class at that position in the layout is accepted.
     */
    public final View divider;

    public ImageTextBindingBase(DataBindingComponent _bindingComponent, View _root, ImageView imageView, TextView textView, View divider
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.imageView = imageView;
        this.textView = textView;
        this.divider = divider;
    }
}
