/*
 * Binds a layout with two FrameLayouts, using views the caller passes in rather than views found
 * by walking the tree. It tracks one dirty bit. invalidateAll sets the bit and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class DoubleFrameBinding extends DoubleFrameBindingBase  {

    /**
     * Maps one view id to bindings slot 1. The constructor below takes its views as arguments and
     * does not read this table.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131428646, 1);
    }

    /**
     * Defaults to zero, so nothing counts as pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    public DoubleFrameBinding(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout, FrameLayout frameLayout1) {
        super(bindingComponent, root, frameLayout, frameLayout1);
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

    /**
     * Only resets the flag. With no variables there is nothing to push into the two FrameLayouts.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
