/*
 * Binds a FrameLayout root found by scanning the view tree. It keeps the root as a field and
 * passes zero observed local fields to ViewBindingBase. The rebind cycle has one dirty bit:
 * invalidateAll sets it and schedules a pass, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class ProgressFrameBinding extends ViewBindingBase  {

    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // One view id maps to slot 1 of the two-slot array.
        VIEWS_WITH_IDS.put(2131428259, 1);
    }

    public final FrameLayout frameLayout;
    /**
     * -1 marks every bit dirty until invalidateAll sets 0x1.
     */
    public long mDirtyFlags = -1L;

    public ProgressFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots hold the root and one id-keyed view, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }
    private ProgressFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
        );
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind so a pass is pending from construction.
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
