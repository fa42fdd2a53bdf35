/*
 * Binds a FrameLayout root for a thumbnail list that includes a thumbnail layout and an empty
 * placeholder layout. The constructor scans five slots and wires both include bindings as children
 * of this one. Every lifecycle call cascades: invalidation marks both children dirty, the pending
 * check asks them, the lifecycle owner reaches them, and executeBindings runs them after clearing
 * the root's single flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class FrameThumbnailListBinding extends FrameLayoutBindingBase  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Five slots hold the root at 0, the includes at 1 and 2, and the two id-keyed views at 3
        // and 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // The includes live under the view at index 0, and their layout names and ids map in order
        // to slots 1 and 2.
        INCLUDES.setIncludes(0, new String[]{"thumbnail_layout", "empty_dummy_thumbnail_layout"}, new int[]{1, 2},
            new int[]{2131624268, 2131624037});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131428452, 3);
        VIEWS_WITH_IDS.put(2131428548, 4);
    }

    /**
     * -1 leaves all bits dirty until invalidateAll in the constructor sets exactly 0x1.
     */
    public long mDirtyFlags = -1L;
    public final ThumbnailLayoutBinding thumbnailLayout;
    public final EmptyDummyThumbnailLayoutBinding emptyDummyThumbnailLayout;

    public FrameThumbnailListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private FrameThumbnailListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root
            , (FrameLayout) bindings[0]
        );
        this.frameLayout.setTag(null);
        this.thumbnailLayout = (ThumbnailLayoutBinding) bindings[1];
        // Contained status makes the thumbnail include route its rebind requests through this
        // binding.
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
        // The root flag is set before the children are invalidated, and requestRebind comes last
        // so one scheduled pass covers all three.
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
        // Returns true as soon as either include has pending bindings. It returns false only if
        // all three are clean.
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

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The super call comes first so the root registers the owner before the includes do.
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailLayout.setLifecycleOwner(lifecycleOwner);
        emptyDummyThumbnailLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children are executed after the flag reset, so a new invalidation during their run is
        // not lost.
        executeBindingsOn(thumbnailLayout);
        executeBindingsOn(emptyDummyThumbnailLayout);
    }
}
