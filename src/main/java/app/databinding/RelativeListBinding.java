/*
 * Binds a RelativeLayout supplied by the caller instead of one located by scanning the root. It
 * holds no variables and observes no fields. Its only state is one dirty bit, which invalidateAll
 * sets before scheduling a rebind and executeBindings resets to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public final class RelativeListBinding extends RelativeLayoutBindingBase  {

    /**
     * Sixteen view ids map to slots 1 through 16. The constructor below takes its single view
     * directly and does not read this table.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131427556, 1);
        VIEWS_WITH_IDS.put(2131427990, 2);
        VIEWS_WITH_IDS.put(2131427437, 3);
        VIEWS_WITH_IDS.put(2131428598, 4);
        VIEWS_WITH_IDS.put(2131428594, 5);
        VIEWS_WITH_IDS.put(2131428020, 6);
        VIEWS_WITH_IDS.put(2131428583, 7);
        VIEWS_WITH_IDS.put(2131427557, 8);
        VIEWS_WITH_IDS.put(2131427913, 9);
        VIEWS_WITH_IDS.put(2131427915, 10);
        VIEWS_WITH_IDS.put(2131428599, 11);
        VIEWS_WITH_IDS.put(2131428585, 12);
        VIEWS_WITH_IDS.put(2131428586, 13);
        VIEWS_WITH_IDS.put(2131427986, 14);
        VIEWS_WITH_IDS.put(2131428595, 15);
        VIEWS_WITH_IDS.put(2131428588, 16);
    }

    /**
     * Defaults to zero because this constructor never calls invalidateAll, so nothing is pending
     * after construction.
     */
    public long mDirtyFlags;

    /**
     * The caller supplies the layout, and the base stores it as given.
     */
    public RelativeListBinding(DataBindingComponent bindingComponent, View root, RelativeLayout layout) {
        super(bindingComponent, root, layout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues a pass that ends in executeBindings, which clears the bit set just above.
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

    /**
     * Stores nothing and returns true for every variable id.
     */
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
