/*
 * Binds a FrameLayout root found by scanning the view tree into three slots. Only slot 0, the
 * root, is kept as a field, and zero observed local fields go to ViewBindingBase. The rebind cycle
 * has one dirty bit, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class ViewPagerBinding extends ViewBindingBase  {

    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Two view ids map to slots 1 and 2 of the three-slot array.
        VIEWS_WITH_IDS.put(2131428206, 1);
        VIEWS_WITH_IDS.put(2131428561, 2);
    }

    public final FrameLayout frameLayout;
    /**
     * -1 keeps everything dirty until the constructor's invalidateAll sets 0x1.
     */
    public long mDirtyFlags = -1L;

    public ViewPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root and two id-keyed views. Null means no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }
    private ViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can store this binding on it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
