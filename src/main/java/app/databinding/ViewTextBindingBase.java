/*
 * Base for a layout pairing a plain view with a CustomTextView. Its static inflate builds the
 * binding from the menu header item layout using the default component. The constructor stores
 * both views and exposes the plain view under a second field. Zero local fields are observed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class ViewTextBindingBase extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final CustomTextView customTextView;
    /**
     * Filled from the first constructor argument. indicatorView refers to the same object.
     */
    public final android.view.View view;
    /** The same view as {@link #view}: the badge next to the text. */
    public final View indicatorView;

    public ViewTextBindingBase(DataBindingComponent _bindingComponent, View _root, View view
        , CustomTextView customTextView) {
        super((Object) _bindingComponent, _root, 0);
        this.view = view;
        this.customTextView = customTextView;
        // Assigned from the same argument as view, so both fields always point to one object.
        this.indicatorView = view;
    }

    public static ViewTextBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns a generic binding type, so the layout's actual binding must be
        // this class or a subclass, or a ClassCastException follows.
        return ViewDataBinding.inflateInternal(inflater, R.layout.menu_header_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
