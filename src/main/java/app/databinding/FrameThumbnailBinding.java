/*
 * Binds a FrameLayout root that includes two sub-layouts, a thumbnail layout and an empty
 * placeholder layout, each with its own binding object. The root owns both children.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to them,
 * so a rebind at the root also rebinds the includes. The root itself carries one dirty bit and
 * binds no values of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class FrameThumbnailBinding extends FrameLayoutBindingBase  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Nine slots hold the root at 0, the two includes at 1 and 2, and the six id-keyed views
        // at 3 through 8.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // Both includes sit under the view at index 0. The layout names and layout ids pair in
        // order with slots 1 and 2.
        INCLUDES.setIncludes(0, new String[]{"thumbnail_layout", "empty_dummy_thumbnail_layout"}, new int[]{1, 2},
            new int[]{2131624268, 2131624037});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131428232, 3);
        VIEWS_WITH_IDS.put(2131428548, 4);
        VIEWS_WITH_IDS.put(2131428456, 5);
        VIEWS_WITH_IDS.put(2131428454, 6);
        VIEWS_WITH_IDS.put(2131427857, 7);
        VIEWS_WITH_IDS.put(2131427566, 8);
    }

    /**
     * Starts at -1 so every bit is dirty until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;
    public final ThumbnailLayoutBinding thumbnailLayout;
    public final EmptyDummyThumbnailLayoutBinding emptyDummyThumbnailLayout;

    public FrameThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private FrameThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root
            , (FrameLayout) bindings[0]
        );
        // frameLayout is the base field filled from slot 0, the root. Its layout tag is cleared
        // before setRootTag stores this binding on it.
        this.frameLayout.setTag(null);
        this.thumbnailLayout = (ThumbnailLayoutBinding) bindings[1];
        // Marking each include as contained means a rebind requested by the child is passed up to
        // this binding.
        setContainedBinding(this.thumbnailLayout);
        this.emptyDummyThumbnailLayout = (EmptyDummyThumbnailLayoutBinding) bindings[2];
        setContainedBinding(this.emptyDummyThumbnailLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so the next executeBindings pass has work for them as
        // well.
        thumbnailLayout.invalidateAll();
        emptyDummyThumbnailLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, even when the root's own flag is
        // clear.
        if (thumbnailLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyDummyThumbnailLayout.hasPendingBindings()) {
            return true;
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
     * Forwards the owner so both includes use the same lifecycle as the root for any LiveData they
     * observe.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailLayout.setLifecycleOwner(lifecycleOwner);
        emptyDummyThumbnailLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the thumbnail include's pending bindings, then the placeholder's, after the root's
        // flag is cleared.
        executeBindingsOn(thumbnailLayout);
        executeBindingsOn(emptyDummyThumbnailLayout);
    }
}
