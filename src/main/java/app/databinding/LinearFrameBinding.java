/*
 * Binds a FrameLayout root containing a LinearLayout, both found by scanning the root. Slot 0 is
 * the root, kept here, and slot 1 goes to the base as its LinearLayout. The binding has no
 * variables, so its rebind cycle only sets and clears one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public final class LinearFrameBinding extends LinearLayoutBindingBase  {

    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // One id maps to slot 1, the LinearLayout passed to the base class.
        VIEWS_WITH_IDS.put(2131427700, 1);
    }

    public final FrameLayout frameLayout;
    /**
     * -1 marks everything dirty until invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public LinearFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots hold the root and the one id-keyed view, with no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }
    private LinearFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The cast requires the view at that id to be a LinearLayout, or construction throws
        // ClassCastException.
        super(bindingComponent, root
            , (LinearLayout) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clearing the root's tag comes before setRootTag writes this binding into it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // The first bind is scheduled right away, so hasPendingBindings is true until
        // executeBindings runs.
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
