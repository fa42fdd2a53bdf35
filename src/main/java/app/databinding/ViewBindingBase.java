/*
 * Thin ViewDataBinding subclass that forwards the component, root view and local field count
 * unchanged. It lets subclasses pass the count themselves.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {

    public ViewBindingBase(Object _bindingComponent, View _root, int localFieldCount
        ) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
