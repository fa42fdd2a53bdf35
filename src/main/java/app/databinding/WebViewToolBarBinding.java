/*
 * Binds a FrameLayout root holding a LinearLayout and a WebViewToolBar, found by scanning the view
 * tree. Slot 0, the root, is kept here, and slots 1 and 2 go to the base class. There are no
 * variables, so the rebind cycle just sets and clears one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

public final class WebViewToolBarBinding extends ToolBarBindingBase  {

    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Two ids map to slots 1 and 2, the LinearLayout and the toolbar handed to the base.
        VIEWS_WITH_IDS.put(2131427702, 1);
        VIEWS_WITH_IDS.put(2131428561, 2);
    }

    public final FrameLayout frameLayout;
    /**
     * -1 until invalidateAll in the constructor narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public WebViewToolBarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root plus the two id-keyed views, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }
    private WebViewToolBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The casts require a LinearLayout and a WebViewToolBar at those ids, or construction
        // throws ClassCastException.
        super(bindingComponent, root
            , (LinearLayout) bindings[1]
            , (WebViewToolBar) bindings[2]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clearing the root's tag comes before setRootTag writes this binding into it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // A bind pass is scheduled at once, so the binding reports pending work until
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
