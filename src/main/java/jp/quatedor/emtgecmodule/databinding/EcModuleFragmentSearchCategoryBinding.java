/*
 * Gives typed fields for three views of one layout. inflate and bind both pass that layout id with
 * the default binding component, so the mapper's tag check decides which concrete binding comes
 * back.
 */
package jp.quatedor.emtgecmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatedor.emtgecmodule.R;
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar;

/**
 * Binding of ec_module_fragment_search_category: tool bar, choice list and apply button.
 */
public abstract class EcModuleFragmentSearchCategoryBinding extends ViewDataBinding {
    @NonNull
    public final Button applyButton;
    @NonNull
    public final RecyclerView searchCategoryRecycler;
    @NonNull
    public final CustomToolBar toolBar;

    /**
     * The three views come from the subclass, already found in the inflated tree; _localFieldCount
     * is how many observable fields the subclass watches.
     */
    protected EcModuleFragmentSearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button applyButton, RecyclerView searchCategoryRecycler, CustomToolBar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.searchCategoryRecycler = searchCategoryRecycler;
        this.toolBar = toolBar;
    }

    @NonNull
    public static EcModuleFragmentSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ec_module_fragment_search_category, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view inflated from this layout; the view's root tag must match for the mapper to build
     * a binding.
     */
    public static EcModuleFragmentSearchCategoryBinding bind(@NonNull View view) {
        return (EcModuleFragmentSearchCategoryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
                view, R.layout.ec_module_fragment_search_category);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The cast assumes the layout's root is a LinearLayout; any other root fails here.
        return (LinearLayout) super.getRoot();
    }
}
