/*
 * Base that keeps one LinearLayout for its subclass and registers the root with ViewDataBinding
 * with no observed local fields. It also exposes the fragment_my_page layout resource as static
 * constants.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {

    /**
     * Zero, the value passed as the local field count below.
     */
    public static final int NO_ID = 0;
    public static final int layoutId = R.layout.fragment_my_page;
    /**
     * Holds the same layout resource as layoutId.
     */
    public static final int initMarker = R.layout.fragment_my_page;
    public final LinearLayout linearLayout;

    public LinearLayoutBindingBase(DataBindingComponent _bindingComponent, View _root, LinearLayout linearLayout
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.linearLayout = linearLayout;
    }
}
