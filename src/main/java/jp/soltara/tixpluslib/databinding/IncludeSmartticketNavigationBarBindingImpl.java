/*
 * Sets the navigation bar's height from the device size flag of the bound ItemDeviceSize.
 * setNavigationBar stores the value and invalidates everything; executeBindings then picks one of
 * two dimension resources and writes it into the main layout's layout params. Nothing is observed,
 * so a later change inside the ItemDeviceSize has no effect until the variable is set again or the
 * binding is invalidated.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.ItemDeviceSize;

/** Sizes the bar by the device size class: smaller on small screens. */
public class IncludeSmartticketNavigationBarBindingImpl extends IncludeSmartticketNavigationBarBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root layout and slot 1 is not used; the title and back button take slots 2
        // and 3, so the mapped array holds 4 entries.
        sViewsWithIds.put(R.id.header_title, 2);
        sViewsWithIds.put(R.id.back_button, 3);
    }

    private long mDirtyFlags = -1L;

    public IncludeSmartticketNavigationBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IncludeSmartticketNavigationBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[0],
                (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2],
                (android.widget.ImageView) bindings[3]);
        // Clears the layout tag that mapBindings read from the root layout, and setRootTag then
        // attaches this binding to the root.
        navigationMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
        if (BR.navigationBar == variableId) {
            setNavigationBar((ItemDeviceSize) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNavigationBar(@Nullable ItemDeviceSize navigationBar) {
        mNavigationBar = navigationBar;
        invalidateAll();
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
        ItemDeviceSize size = mNavigationBar;
        // Only a flag of exactly 0 selects the small height. A null item becomes 1, so it and any
        // other value get the normal height.
        int flag = size == null ? 1 : size.getDeviceSizeFlg();
        ViewGroup.LayoutParams params = navigationMainLayout.getLayoutParams();
        // Without layout params there is nothing to resize, and the height stays as it was.
        if (params != null) {
            // getDimension returns pixels as a float, and the cast drops the fraction, so 48.75
            // becomes 48.
            params.height = (int) navigationMainLayout.getResources().getDimension(
                    flag == 0 ? R.dimen.navigation_bar_height_small_tix : R.dimen.navigation_bar_height_tix);
            navigationMainLayout.setLayoutParams(params);
        }
    }
}
