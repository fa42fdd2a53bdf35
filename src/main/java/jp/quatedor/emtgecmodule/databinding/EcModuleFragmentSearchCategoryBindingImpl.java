/*
 * Builds the binding by locating the three views through sViewsWithIds. It then tracks one dirty
 * flag under the instance lock, set by invalidateAll and cleared by executeBindings.
 */
package jp.quatedor.emtgecmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatedor.emtgecmodule.R;
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar;

/**
 * Maps ec_module_fragment_search_category; the layout has no variables.
 */
public class EcModuleFragmentSearchCategoryBindingImpl extends EcModuleFragmentSearchCategoryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is the root, hence the count of 4
        // passed to mapBindings.
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.search_category_recycler, 2);
        sViewsWithIds.put(R.id.apply_button, 3);
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public EcModuleFragmentSearchCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EcModuleFragmentSearchCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 2 and 1 match apply_button, search_category_recycler and tool_bar in
        // sViewsWithIds.
        super(bindingComponent, root, 0,
                (Button) bindings[3],
                (RecyclerView) bindings[2],
                (CustomToolBar) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just before. Now the root is marked with this binding,
        // and invalidateAll queues the first rebind.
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
        // Any id is answered true; the layout declares no variable to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
