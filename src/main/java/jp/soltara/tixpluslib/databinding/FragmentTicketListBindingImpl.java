/*
 * Shows or hides the ticket list's empty-state image and texts, driven by the view model's
 * isEmptyList LiveData. Setting the view model invalidates everything, and executeBindings then
 * registers that LiveData in observed slot 0. A later change in its value calls onFieldChange,
 * which marks bit 1 dirty and asks for another rebind. A lifecycle owner must be set on the
 * binding before LiveData changes are delivered.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

/** Shows the empty-list texts and image while the view model's list is empty, else the list. */
public class FragmentTicketListBindingImpl extends FragmentTicketListBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views take slots 1 to 4 and the root takes slot 0, so the mapped array needs 5
        // entries.
        sViewsWithIds.put(R.id.empty_ticket_image, 1);
        sViewsWithIds.put(R.id.empty_ticket_text1, 2);
        sViewsWithIds.put(R.id.empty_ticket_text2, 3);
        sViewsWithIds.put(R.id.ticket_list_recycler_view, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentTicketListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentTicketListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (androidx.recyclerview.widget.RecyclerView) bindings[4]);
        // Clears the layout tag that mapBindings read from the root, and setRootTag then attaches
        // this binding to the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
        if (BR.viewModel == variableId) {
            setViewModel((TicketListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TicketListViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change in the single observed LiveData sets bit 1. Returning true makes the
            // library schedule a rebind.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        TicketListViewModel viewModel = mViewModel;
        // A null view model gives a null LiveData, and registering null drops any earlier
        // registration in slot 0.
        LiveData<Boolean> empty = viewModel == null ? null : viewModel.isEmptyList();
        updateLiveDataRegistration(0, empty);
        // safeUnbox turns a null value into false. Example: if isEmptyList holds true, all three
        // views become VISIBLE; if the model or the value is null, they are hidden with GONE.
        boolean isEmpty = safeUnbox(empty == null ? null : empty.getValue());
        int emptyVisibility = isEmpty ? View.VISIBLE : View.GONE;
        emptyTicketImage.setVisibility(emptyVisibility);
        emptyTicketText1.setVisibility(emptyVisibility);
        emptyTicketText2.setVisibility(emptyVisibility);
    }
}
