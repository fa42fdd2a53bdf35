/*
 * Declares the smart ticket footer's binding: six buttons and a special-event text, plus two
 * variables. One is the footer item, which drives the texts and visibility; the other is the view
 * model, which receives the clicks. The setters are left to the concrete binding, and the getters
 * return the stored fields, which stay null until set.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.ticket.FooterViewItem;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

/** Binding of include_smartticket_footer: the smart ticket's fixed buttons. */
public abstract class IncludeSmartticketFooterBinding extends ViewDataBinding {
    /**
     * Return, return-cloak and privilege take their labels from the footer item. Consume and
     * special-event only have their visibility switched.
     */
    @NonNull public final Button footerReturn;
    @NonNull public final Button footerReturnCloak;
    @NonNull public final Button footerPrivilege;
    @NonNull public final Button footerConsume;
    @NonNull public final Button footerConcertDetails;
    @NonNull public final Button footerBackInfo;
    @NonNull public final TextView footerSpecialEvent;

    /**
     * While this is null, the concrete binding hides the whole footer.
     */
    @Nullable protected FooterViewItem mFooter;
    /**
     * The click handlers read this field at click time, so a button pressed before a model is set
     * does nothing.
     */
    @Nullable protected SmartTicketViewModel mViewModel;

    protected IncludeSmartticketFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button footerReturn, Button footerReturnCloak, Button footerPrivilege, Button footerConsume,
            Button footerConcertDetails, Button footerBackInfo, TextView footerSpecialEvent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerReturn = footerReturn;
        this.footerReturnCloak = footerReturnCloak;
        this.footerPrivilege = footerPrivilege;
        this.footerConsume = footerConsume;
        this.footerConcertDetails = footerConcertDetails;
        this.footerBackInfo = footerBackInfo;
        this.footerSpecialEvent = footerSpecialEvent;
    }

    public abstract void setFooter(@Nullable FooterViewItem footer);

    public abstract void setViewModel(@Nullable SmartTicketViewModel viewModel);

    @Nullable
    public FooterViewItem getFooter() {
        return mFooter;
    }

    @Nullable
    public SmartTicketViewModel getViewModel() {
        return mViewModel;
    }
}
