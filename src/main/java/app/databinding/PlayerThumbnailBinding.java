/*
 * Binds a RelativeLayout root with a player view, three text views and two included sub-layouts: a
 * thumbnail layout and an empty placeholder. Six views reach the base class by slot, and the
 * placeholder binding is kept here. onFieldChange routes local field 0, the thumbnail include, to
 * a handler that sets dirty bit 0. invalidateAll sets bit 1 instead. Invalidation, pending checks,
 * the lifecycle owner and executeBindings all cascade into both includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public final class PlayerThumbnailBinding extends PlayerThumbnailBindingBase  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Nine slots hold the root at 0, the two includes at 1 and 2, and six id-keyed views at 3
        // through 8.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // Both includes sit under the view at index 0, and their layout names and ids pair with
        // slots 1 and 2 in order.
        INCLUDES.setIncludes(0, new String[]{"thumbnail_layout", "empty_dummy_thumbnail_layout"}, new int[]{1, 2},
            new int[]{2131624268, 2131624037});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131428232, 3);
        VIEWS_WITH_IDS.put(2131427987, 4);
        VIEWS_WITH_IDS.put(2131428548, 5);
        VIEWS_WITH_IDS.put(2131428456, 6);
        VIEWS_WITH_IDS.put(2131428454, 7);
        VIEWS_WITH_IDS.put(2131427566, 8);
    }

    // bit 0: the included thumbnail layout changed, bit 1: full rebind
    public long mDirtyFlags = -1L;
    /**
     * Binding for the placeholder include. The thumbnail include is held by the base class.
     */
    public final EmptyDummyThumbnailLayoutBinding emptyDummyThumbnail;

    public PlayerThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private PlayerThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The base receives the root from slot 0, text views from slots 8, 7 and 5, the player
        // view from slot 3 and the thumbnail include from slot 1.
        super(bindingComponent, root
            , (RelativeLayout) bindings[0]
            , (CustomTextView) bindings[8]
            , (StyledPlayerView) bindings[3]
            , (CustomTextView) bindings[7]
            , (ThumbnailLayoutBinding) bindings[1]
            , (CustomTextView) bindings[5]
        );
        // rootLayout is the base field filled from slot 0. Its tag is cleared before setRootTag
        // stores this binding.
        this.rootLayout.setTag(null);
        this.emptyDummyThumbnail = (EmptyDummyThumbnailLayoutBinding) bindings[2];
        setContainedBinding(this.emptyDummyThumbnail);
        // The thumbnail include is registered here even though the base stored it, so its rebind
        // requests route through this binding.
        setContainedBinding(this.thumbnailLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. If a thumbnail change had left the flags at 0x1, they
                // become 0x2.
                mDirtyFlags = 0x2L;
        }
        // Both includes are invalidated before the single requestRebind, so one pass covers all
        // three bindings.
        thumbnailLayout.invalidateAll();
        emptyDummyThumbnail.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include makes the whole binding pending.
        if (thumbnailLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyDummyThumbnail.hasPendingBindings()) {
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
        // Only local field 0 is handled. Any other id returns false, so no rebind is requested for
        // it.
        switch (localFieldId) {
            case 0 :
                return onChangeThumbnailLayout((ThumbnailLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThumbnailLayout(ThumbnailLayoutBinding ThumbnailLayout, int fieldId) {
        // Field id 0 stands for a change to the whole object. A change to any other specific field
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps an earlier full-rebind bit, so from 0x2 the flags become 0x3.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailLayout.setLifecycleOwner(lifecycleOwner);
        emptyDummyThumbnail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Includes rebind after the root's flags are cleared, thumbnail first.
        executeBindingsOn(thumbnailLayout);
        executeBindingsOn(emptyDummyThumbnail);
    }
}
