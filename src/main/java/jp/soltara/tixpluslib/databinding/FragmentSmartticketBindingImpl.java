/*
 * Binds the smart ticket screen. mapBindings collects the root frame, the two included child
 * bindings and the recycler view into an array, and the constructor hands that array to the base
 * class. The only variable is the view model, tracked by bit 1 of mDirtyFlags: setViewModel sets
 * that bit and schedules a rebind, and executeBindings forwards the model to the footer and then
 * flushes both child bindings in the same pass. Nothing is observed here, so no field change ever
 * triggers a rebind.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

/** Passes the view model on to the footer, whose buttons report to it. */
public class FragmentSmartticketBindingImpl extends FragmentSmartticketBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0, the root frame, holds the two include tags, and their bindings land in slots 1
        // and 2 of the mapped array, matching the casts in the private constructor.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"include_smartticket_navigation_bar", "include_smartticket_footer"},
                new int[] {1, 2},
                new int[] {R.layout.include_smartticket_navigation_bar, R.layout.include_smartticket_footer});
        // Slot 3 is the recycler view, found by its id because it has no binding tag.
        sViewsWithIds.put(R.id.smart_ticket_recycler_view, 3);
    }

    /**
     * With every bit set, everything is dirty, so the first executeBindings pushes the view model
     * to the footer even while it is still null.
     */
    private long mDirtyFlags = -1L;

    public FragmentSmartticketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSmartticketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (IncludeSmartticketNavigationBarBinding) bindings[1],
                (IncludeSmartticketFooterBinding) bindings[2],
                (android.widget.FrameLayout) bindings[0],
                (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        setContainedBinding(includeSmartTicketNavigationBar);
        setContainedBinding(includeSmartticketFooter);
        // Clears the layout tag that mapBindings read from the root frame, and setRootTag then
        // attaches this binding to the root.
        smartTicketMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Each child keeps its own dirty state, so the children must be invalidated separately.
        includeSmartTicketNavigationBar.invalidateAll();
        includeSmartticketFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, so a caller waiting for bindings to settle
        // waits for the includes too.
        return includeSmartTicketNavigationBar.hasPendingBindings() || includeSmartticketFooter.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SmartTicketViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SmartTicketViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeSmartTicketNavigationBar.setLifecycleOwner(lifecycleOwner);
        includeSmartticketFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 1 is tested. invalidateAll sets every bit, so the model is resent to the footer
        // after any full invalidation as well.
        if ((dirtyFlags & 1L) != 0) {
            includeSmartticketFooter.setViewModel(mViewModel);
        }
        // Runs the children's pending bindings now, so the footer's new model takes effect in this
        // pass rather than on a later frame.
        executeBindingsOn(includeSmartTicketNavigationBar);
        executeBindingsOn(includeSmartticketFooter);
    }
}
