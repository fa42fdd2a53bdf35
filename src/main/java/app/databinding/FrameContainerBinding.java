/*
 * Binds a layout whose root FrameLayout holds one more FrameLayout, finding both by scanning the
 * root view. The public constructor fills a two-slot array through mapBindings, and the private
 * one splits it: slot 0 is the root and slot 1 goes to the base class. A single dirty bit drives
 * the rebind cycle, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameContainerBinding extends SingleFrameBindingBase  {

    /**
     * One view id maps to slot 1, which becomes the base class's FrameLayout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131428646, 1);
    }

    public final FrameLayout frameLayout;
    /**
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll narrows the flags
     * to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FrameContainerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are the root at index 0 plus the one id-keyed view. Passing null means the
        // layout has no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }
    private FrameContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root
            , (FrameLayout) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared first, and setRootTag then stores this binding on the
        // root view.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass, so hasPendingBindings reports true until executeBindings
        // runs.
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
