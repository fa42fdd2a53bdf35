/*
 * Binds a FrameLayout root that holds an image, a text view and a divider, found by scanning the
 * root. mapBindings fills four slots: slot 0 is the root, and slots 1 to 3 come from the three id
 * keys and go to the base class as image, text and divider. With no variables, the rebind cycle
 * only sets and clears one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ImageTextBinding extends ImageTextBindingBase  {

    /**
     * Three view ids map to slots 1, 2 and 3, in the order the base constructor takes them.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131427548, 1);
        VIEWS_WITH_IDS.put(2131427550, 2);
        VIEWS_WITH_IDS.put(2131428566, 3);
    }

    public final FrameLayout frameLayout;
    /**
     * -1 until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots hold the root plus the three views keyed in VIEWS_WITH_IDS. Null means no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }
    private ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The casts need the views at those ids to be an ImageView and a TextView. Any other type
        // throws ClassCastException at construction.
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // The root's layout tag is cleared and then replaced by this binding through setRootTag.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so a pending bind exists right after
        // construction.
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
        // No view values are written here, because the class holds no variables. Clearing the flag
        // is all that happens.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
