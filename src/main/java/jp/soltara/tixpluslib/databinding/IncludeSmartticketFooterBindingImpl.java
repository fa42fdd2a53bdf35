/*
 * Drives the smart ticket footer from a FooterViewItem and a SmartTicketViewModel. The constructor
 * wires each button to a view model method, and the model is looked up only when the button is
 * clicked. setFooter and setViewModel store their value and invalidate everything. executeBindings
 * hides the root when no footer item is set; otherwise it sets the three labels, ties five views
 * to the footer's LiveData flags through show, and shows the details and back-info buttons based
 * on the view model. Each flag has its own observed slot, so a change in a flag marks its bit and
 * triggers a full rebind.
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
import jp.soltara.tixpluslib.ticket.FooterViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

/** Shows the footer buttons the order allows and sends their clicks to the view model. */
public class IncludeSmartticketFooterBindingImpl extends IncludeSmartticketFooterBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views fill slots 1 to 7 in the order the base constructor expects. Slot 0 is the
        // root.
        sViewsWithIds.put(R.id.footer_return, 1);
        sViewsWithIds.put(R.id.footer_return_cloak, 2);
        sViewsWithIds.put(R.id.footer_privilege, 3);
        sViewsWithIds.put(R.id.footer_consume, 4);
        sViewsWithIds.put(R.id.footer_concert_details, 5);
        sViewsWithIds.put(R.id.footer_back_info, 6);
        sViewsWithIds.put(R.id.footer_special_event, 7);
    }

    private long mDirtyFlags = -1L;

    public IncludeSmartticketFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private IncludeSmartticketFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6,
                (android.widget.Button) bindings[1],
                (android.widget.Button) bindings[2],
                (android.widget.Button) bindings[3],
                (android.widget.Button) bindings[4],
                (android.widget.Button) bindings[5],
                (android.widget.Button) bindings[6],
                (android.widget.TextView) bindings[7]);
        root.setTag(null);
        // Each listener reads mViewModel when clicked, so replacing the model redirects clicks
        // without registering the listeners again. With no model set, a click is ignored.
        footerReturn.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onReturnButtonClick(); });
        footerReturnCloak.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onReturnCloakButtonClick(); });
        footerPrivilege.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onPrivilegeButtonClick(); });
        footerConsume.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onConsumeClick(); });
        footerConcertDetails.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onConcertDetailsButtonClick(); });
        footerBackInfo.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onBackInfoButtonClick(); });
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
        if (BR.footer == variableId) {
            setFooter((FooterViewItem) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SmartTicketViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFooter(@Nullable FooterViewItem footer) {
        mFooter = footer;
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SmartTicketViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Each observed slot has one bit. Example: a change in the consume flag, slot 3, sets
            // bit value 8, and returning true schedules executeBindings.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because every pass rebinds all views. The bits
        // matter only to hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        FooterViewItem footer = mFooter;
        SmartTicketViewModel viewModel = mViewModel;
        // Without a footer item the whole footer is hidden, and this pass registers no flags.
        if (footer == null) {
            getRoot().setVisibility(View.GONE);
            return;
        }
        getRoot().setVisibility(View.VISIBLE);
        footerReturn.setText(footer.getReturnButtonText());
        footerReturnCloak.setText(footer.getReturnCloakButtonText());
        footerPrivilege.setText(footer.getPrivilegeButtonText());
        // show registers each LiveData in its own slot and applies its current value. Example: a
        // consume flag holding false or null hides the button with GONE; true shows it.
        show(0, footerReturn, footer.getReturnButtonFlg());
        show(1, footerReturnCloak, footer.getReturnCloakButtonFlg());
        show(2, footerPrivilege, footer.getPrivilegeButtonFlg());
        show(3, footerConsume, footer.getConsumeButtonFlg());
        show(4, footerSpecialEvent, footer.getSpecialEventFlg());
        // Details are shown only when a model exists, its ticket info list is non-empty, and the
        // first ticket's detail content is neither null nor empty. The emptiness check comes
        // first, so firstTicketInfo is reached only when there are entries.
        boolean hasDetails = viewModel != null && !viewModel.getMTicketInfo().isEmpty()
                && viewModel.firstTicketInfo().getWin_ticket_detail_sp_content() != null
                && !viewModel.firstTicketInfo().getWin_ticket_detail_sp_content().isEmpty();
        footerConcertDetails.setVisibility(hasDetails ? View.VISIBLE : View.GONE);
        // Back-info needs only a model and ignores the footer item's flags.
        footerBackInfo.setVisibility(viewModel != null ? View.VISIBLE : View.GONE);
    }

    private void show(int localFieldId, View view, LiveData<Boolean> flag) {
        // A null flag clears the slot's registration and counts as false.
        updateLiveDataRegistration(localFieldId, flag);
        view.setVisibility(safeUnbox(flag == null ? null : flag.getValue()) ? View.VISIBLE : View.GONE);
    }
}
