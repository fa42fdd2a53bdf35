/*
 * Declares the smart ticket screen's binding: public handles for the navigation bar and footer
 * include bindings, the root frame and the recycler view, plus one view model slot. inflate builds
 * fragment_smartticket and returns the concrete binding, whose setViewModel fills mViewModel.
 * getViewModel only reads that field back, so it returns null until a model is set.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;

/** Binding of fragment_smartticket: the smart ticket screen. */
public abstract class FragmentSmartticketBinding extends ViewDataBinding {
    /**
     * The footer's view model is forwarded to it from this binding, but nothing here sets the
     * navigation bar's variable, so that must be set on this child binding directly.
     */
    @NonNull public final IncludeSmartticketNavigationBarBinding includeSmartTicketNavigationBar;
    @NonNull public final IncludeSmartticketFooterBinding includeSmartticketFooter;
    @NonNull public final FrameLayout smartTicketMainLayout;
    @NonNull public final RecyclerView smartTicketRecyclerView;

    @Nullable protected SmartTicketViewModel mViewModel;

    protected FragmentSmartticketBinding(Object _bindingComponent, View _root, int _localFieldCount,
            IncludeSmartticketNavigationBarBinding includeSmartTicketNavigationBar,
            IncludeSmartticketFooterBinding includeSmartticketFooter, FrameLayout smartTicketMainLayout,
            RecyclerView smartTicketRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeSmartTicketNavigationBar = includeSmartTicketNavigationBar;
        this.includeSmartticketFooter = includeSmartticketFooter;
        this.smartTicketMainLayout = smartTicketMainLayout;
        this.smartTicketRecyclerView = smartTicketRecyclerView;
    }

    /**
     * The concrete binding stores the model and schedules a rebind instead of updating views at
     * once.
     */
    public abstract void setViewModel(@Nullable SmartTicketViewModel viewModel);

    @Nullable
    public SmartTicketViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSmartticketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so the concrete binding receives whatever
        // component was set there.
        return ViewDataBinding.<FragmentSmartticketBinding>inflateInternal(inflater, R.layout.fragment_smartticket,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
