/*
 * Declares the view handles and the two bound variables of the ticket-page blur overlay layout. A
 * subclass supplies the setters and the binding logic, and inflate builds an instance from the
 * layout resource through the data-binding library's default component.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BlurViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

/** Binding of view_ticket_page_blur: the overlay over a ticket page. */
public abstract class ViewTicketPageBlurBinding extends ViewDataBinding {
    /**
     * These handles to the overlay's views are assigned once by the constructor and stay fixed for
     * the binding's life.
     */
    @NonNull public final ImageView blurMark;
    @NonNull public final TextView blurTitle;
    @NonNull public final TextView blurMessage;
    @NonNull public final TextView blurExpiredAt;
    @NonNull public final Button blurButton;
    @NonNull public final Button blurRedisplayButton;

    /**
     * These are the bound variables, written only through the abstract setters and read back by
     * the getters; each is null until set.
     */
    @Nullable protected BlurViewItem mBlurItem;
    @Nullable protected TicketPageViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass may register for change
     * tracking.
     */
    protected ViewTicketPageBlurBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView blurMark, TextView blurTitle, TextView blurMessage, TextView blurExpiredAt,
            Button blurButton, Button blurRedisplayButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurMark = blurMark;
        this.blurTitle = blurTitle;
        this.blurMessage = blurMessage;
        this.blurExpiredAt = blurExpiredAt;
        this.blurButton = blurButton;
        this.blurRedisplayButton = blurRedisplayButton;
    }

    public abstract void setBlurItem(@Nullable BlurViewItem blurItem);

    public abstract void setViewModel(@Nullable TicketPageViewModel viewModel);

    @Nullable
    public BlurViewItem getBlurItem() {
        return mBlurItem;
    }

    @Nullable
    public TicketPageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * As with LayoutInflater, a non-null root with attachToRoot false only lends its layout
     * parameters to the inflated view.
     */
    @NonNull
    public static ViewTicketPageBlurBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ViewTicketPageBlurBinding>inflateInternal(inflater, R.layout.view_ticket_page_blur,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
