/*
 * Declares the binding for a full-screen ticket page. It gives public handles for the page's
 * labels and values, the face photo, the stamp area, the consumed-at time, the vaccine controls
 * and the background layouts, plus the included blur binding. Three variables feed it: the
 * full-screen item, the ticket page item and the page view model. Each is stored by the concrete
 * binding through its setter and returned by its getter, and stays null until set. The layout can
 * be inflated with the default or a given binding component, or bound to a view that is already
 * inflated.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.TextViewWrap;
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView;
import jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

/** Binding of include_ticket_page_full_screen: one ticket page. */
public abstract class IncludeTicketPageFullScreenBinding extends ViewDataBinding {
    @NonNull public final TextViewWrap artist;
    /**
     * This is the binding of the included blur layout, not a view, and it keeps its own variables
     * and dirty state.
     */
    @NonNull public final ViewTicketPageBlurBinding blur;
    @NonNull public final LinearLayout consumedAtLayout;
    @NonNull public final TextViewWrap consumedAtMonthDay;
    @NonNull public final TextViewWrap consumedAtTime;
    @NonNull public final TextViewWrap consumedAtYear;
    @NonNull public final TextViewWrap date;
    @NonNull public final ImageView facePic;
    @NonNull public final TextViewWrap facePicMessage;
    @NonNull public final FrameLayout facePicView;
    @NonNull public final ConstraintLayout fullScreenBackground;
    @NonNull public final ConstraintLayout fullScreenTicketUnder;
    @NonNull public final ConstraintLayout fullScreenTicketUpper;
    @NonNull public final TextViewWrap guidance;
    @NonNull public final TextViewWrap labelArtist;
    @NonNull public final TextViewWrap labelDate;
    @NonNull public final TextViewWrap labelName;
    @NonNull public final TextViewWrap labelOpen;
    @NonNull public final TextViewWrap labelSeat;
    @NonNull public final TextViewWrap labelStart;
    @NonNull public final TextViewWrap labelVenue;
    @NonNull public final TextViewWrap name;
    @NonNull public final TextViewWrap openTime;
    @NonNull public final TextViewWrap seat;
    /**
     * stampImg is a plain image and stampView is the custom stamp view; both are exposed
     * separately.
     */
    @NonNull public final ImageView stampImg;
    @NonNull public final BaseStampView stampView;
    @NonNull public final TextViewWrap startTime;
    @NonNull public final TextViewWrap ticketNotice;
    @NonNull public final TextViewWrap tourTitle;
    /**
     * Declared only as View, so callers need a cast to use a narrower type.
     */
    @NonNull public final View vaccine;
    @NonNull public final ImageButton vaccineButton;
    @NonNull public final TextViewWrap venue;

    /**
     * Only the concrete binding's setters fill these fields; this class never writes them.
     */
    @Nullable protected FullScreenViewItem mFullscreen;
    @Nullable protected TicketPageViewItem mTicketPage;
    @Nullable protected TicketPageViewModel mViewModel;

    protected IncludeTicketPageFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextViewWrap artist, ViewTicketPageBlurBinding blur, LinearLayout consumedAtLayout,
            TextViewWrap consumedAtMonthDay, TextViewWrap consumedAtTime, TextViewWrap consumedAtYear,
            TextViewWrap date, ImageView facePic, TextViewWrap facePicMessage, FrameLayout facePicView,
            ConstraintLayout fullScreenBackground, ConstraintLayout fullScreenTicketUnder,
            ConstraintLayout fullScreenTicketUpper, TextViewWrap guidance, TextViewWrap labelArtist,
            TextViewWrap labelDate, TextViewWrap labelName, TextViewWrap labelOpen, TextViewWrap labelSeat,
            TextViewWrap labelStart, TextViewWrap labelVenue, TextViewWrap name, TextViewWrap openTime,
            TextViewWrap seat, ImageView stampImg, BaseStampView stampView, TextViewWrap startTime,
            TextViewWrap ticketNotice, TextViewWrap tourTitle, View vaccine, ImageButton vaccineButton,
            TextViewWrap venue) {
        // Stores the views in the order given. Subclasses must pass them in parameter order,
        // because many share the TextViewWrap type and a swap would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.artist = artist;
        this.blur = blur;
        this.consumedAtLayout = consumedAtLayout;
        this.consumedAtMonthDay = consumedAtMonthDay;
        this.consumedAtTime = consumedAtTime;
        this.consumedAtYear = consumedAtYear;
        this.date = date;
        this.facePic = facePic;
        this.facePicMessage = facePicMessage;
        this.facePicView = facePicView;
        this.fullScreenBackground = fullScreenBackground;
        this.fullScreenTicketUnder = fullScreenTicketUnder;
        this.fullScreenTicketUpper = fullScreenTicketUpper;
        this.guidance = guidance;
        this.labelArtist = labelArtist;
        this.labelDate = labelDate;
        this.labelName = labelName;
        this.labelOpen = labelOpen;
        this.labelSeat = labelSeat;
        this.labelStart = labelStart;
        this.labelVenue = labelVenue;
        this.name = name;
        this.openTime = openTime;
        this.seat = seat;
        this.stampImg = stampImg;
        this.stampView = stampView;
        this.startTime = startTime;
        this.ticketNotice = ticketNotice;
        this.tourTitle = tourTitle;
        this.vaccine = vaccine;
        this.vaccineButton = vaccineButton;
        this.venue = venue;
    }

    public abstract void setFullscreen(@Nullable FullScreenViewItem fullscreen);

    public abstract void setTicketPage(@Nullable TicketPageViewItem ticketPage);

    public abstract void setViewModel(@Nullable TicketPageViewModel viewModel);

    /**
     * The getters only return the stored fields and do not run pending bindings.
     */
    @Nullable
    public FullScreenViewItem getFullscreen() {
        return mFullscreen;
    }

    @Nullable
    public TicketPageViewItem getTicketPage() {
        return mTicketPage;
    }

    @Nullable
    public TicketPageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static IncludeTicketPageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeTicketPageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is handed to the concrete binding unchanged. inflateInternal creates that
        // binding for this layout id.
        return ViewDataBinding.<IncludeTicketPageFullScreenBinding>inflateInternal(inflater,
                R.layout.include_ticket_page_full_screen, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeTicketPageFullScreenBinding bind(@NonNull View view) {
        // Binds a view that is already inflated. The view's tag must identify this layout, or the
        // library throws instead of returning a binding.
        return (IncludeTicketPageFullScreenBinding) bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.include_ticket_page_full_screen);
    }
}
