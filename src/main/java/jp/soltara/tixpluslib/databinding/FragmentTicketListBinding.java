/*
 * Declares the ticket list page's binding: public handles for the empty-state image, its two texts
 * and the list's recycler view, plus a view model slot. inflate builds fragment_ticket_list and
 * returns the concrete binding, which implements setViewModel. getViewModel returns whatever that
 * setter last stored, or null before any call.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

/** Binding of fragment_ticket_list: one page of the ticket list. */
public abstract class FragmentTicketListBinding extends ViewDataBinding {
    /**
     * The concrete binding only changes the visibility of the three empty-state views. The
     * recycler view is left for the caller to set up.
     */
    @NonNull public final ImageView emptyTicketImage;
    @NonNull public final TextView emptyTicketText1;
    @NonNull public final TextView emptyTicketText2;
    @NonNull public final RecyclerView ticketListRecyclerView;

    @Nullable protected TicketListViewModel mViewModel;

    protected FragmentTicketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView emptyTicketImage, TextView emptyTicketText1, TextView emptyTicketText2,
            RecyclerView ticketListRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyTicketImage = emptyTicketImage;
        this.emptyTicketText1 = emptyTicketText1;
        this.emptyTicketText2 = emptyTicketText2;
        this.ticketListRecyclerView = ticketListRecyclerView;
    }

    /**
     * The concrete binding stores the model and marks every binding dirty.
     */
    public abstract void setViewModel(@Nullable TicketListViewModel viewModel);

    @Nullable
    public TicketListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentTicketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return ViewDataBinding.<FragmentTicketListBinding>inflateInternal(inflater, R.layout.fragment_ticket_list,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
