/*
 * Gives typed fields for the banner pager and its two indicator views. inflate and bind go through
 * the default binding component with this layout's id, so the concrete binding is chosen by the
 * module's mapper after its root-tag check.
 */
package jp.quatedor.emtgecmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.quatedor.emtgecmodule.R;
import jp.quatedor.emtgecmodule.view.component.custom.BannerViewPager;
import jp.quatedor.emtgecmodule.view.component.custom.IndicatorView;

/**
 * Binding of ec_module_item_banner_content: the banner pager with an indicator over it and one
 * under it.
 */
public abstract class EcModuleItemBannerContentBinding extends ViewDataBinding {
    @NonNull
    public final IndicatorView indicatorLayout;
    @NonNull
    public final IndicatorView outIndicatorLayout;
    @NonNull
    public final BannerViewPager pagerBanner;

    /**
     * Views arrive already located by the subclass; the constructor only stores them, in this
     * order: indicator, outer indicator, pager.
     */
    protected EcModuleItemBannerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            IndicatorView indicatorLayout, IndicatorView outIndicatorLayout, BannerViewPager pagerBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorLayout = indicatorLayout;
        this.outIndicatorLayout = outIndicatorLayout;
        this.pagerBanner = pagerBanner;
    }

    @NonNull
    public static EcModuleItemBannerContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.ec_module_item_banner_content, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Meant for a view inflated from ec_module_item_banner_content, whose root tag the mapper
     * verifies.
     */
    public static EcModuleItemBannerContentBinding bind(@NonNull View view) {
        return (EcModuleItemBannerContentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.ec_module_item_banner_content);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The cast holds only while the layout's root is a LinearLayout.
        return (LinearLayout) super.getRoot();
    }
}
