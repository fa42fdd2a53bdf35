/*
 * Locates pager_banner, indicator_layout and out_indicator_layout through sViewsWithIds. It keeps
 * one dirty flag under the instance lock, raised by invalidateAll and lowered by executeBindings.
 */
package jp.quatedor.emtgecmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatedor.emtgecmodule.R;
import jp.quatedor.emtgecmodule.view.component.custom.BannerViewPager;
import jp.quatedor.emtgecmodule.view.component.custom.IndicatorView;

/**
 * Maps ec_module_item_banner_content; the layout has no variables.
 */
public class EcModuleItemBannerContentBindingImpl extends EcModuleItemBannerContentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the bindings array that mapBindings fills; the root takes slot 0, so
        // there are four slots in all.
        sViewsWithIds.put(R.id.pager_banner, 1);
        sViewsWithIds.put(R.id.indicator_layout, 2);
        sViewsWithIds.put(R.id.out_indicator_layout, 3);
    }

    /**
     * Starts at -1, becomes 1 when the constructor calls invalidateAll, and becomes 0 after
     * executeBindings; any nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    public EcModuleItemBannerContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EcModuleItemBannerContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is indicator_layout, 3 is out_indicator_layout and 1 is pager_banner, matching
        // the table above.
        super(bindingComponent, root, 0,
                (IndicatorView) bindings[2],
                (IndicatorView) bindings[3],
                (BannerViewPager) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just before. Now the root is tied to this binding and
        // the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
