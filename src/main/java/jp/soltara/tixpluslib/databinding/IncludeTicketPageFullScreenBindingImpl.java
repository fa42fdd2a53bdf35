/*
 * Keeps a full-screen ticket layout in step with three bound objects: a fullscreen display item, a
 * ticket page item and a view model. The setters and the LiveData change callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads
 * only the inputs whose bits are set, and derives texts, visibilities, margins, alpha and colors.
 * It then writes them to the views under the same bit masks. An included blur binding shares this
 * binding's lifecycle owner, invalidation, pending state and view model, and runs after it. Clicks
 * on the vaccine button come back through _internalCallbackOnClick to the view model.
 */
package jp.soltara.tixpluslib.databinding;

import android.content.res.Resources;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BindingAdapters;
import jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x200 belong to the ten observed slots, with slot n setting 1
 * << n; these are nine LiveData plus the blur binding at slot 4. 0x400 marks fullscreen, 0x800
 * ticketPage, 0x1000 viewModel and 0x2000 full invalidation. Larger bits are added only to the
 * local copy inside executeBindings, to record which branch a derived value took.
 */
public class IncludeTicketPageFullScreenBindingImpl extends IncludeTicketPageFullScreenBinding implements jp.soltara.tixpluslib.generated.callback.OnClickListener.Listener {

    /**
     * Describes the 33-entry binding array: the view at index 1 hosts the included
     * view_ticket_page_blur layout, whose binding is stored at index 30.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have only an id and no binding expression; mapBindings puts them at indices 29,
     * 31 and 32, which the constructor casts to the vaccine view and the upper and under ticket
     * layouts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(1, 
            new String[] {"view_ticket_page_blur"},
            new int[] {30},
            new int[] {jp.soltara.tixpluslib.R.layout.view_ticket_page_blur});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.vaccine, 29);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.full_screen_ticket_upper, 31);
        sViewsWithIds.put(jp.soltara.tixpluslib.R.id.full_screen_ticket_under, 32);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2000;
     * every read and write of it happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click listener, used only by the vaccine button; it forwards each click to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Maps the inflated view tree into a 33-slot array using the include and id tables, then hands
     * that array to the private constructor.
     */
    public IncludeTicketPageFullScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private IncludeTicketPageFullScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots that onFieldChange handles (ids 0 to 9); each
        // cast takes the view at a fixed index of the mapped array, so the casts must follow the
        // layout's index order.
        super(bindingComponent, root, 10
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
            , (jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding) bindings[30]
            , (android.widget.LinearLayout) bindings[25]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[27]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[28]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[26]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[24]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[20]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[9]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[16]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[18]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[17]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[12]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (jp.soltara.tixpluslib.ticket.stamp.BaseStampView) bindings[2]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[14]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[21]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[4]
            , (android.view.View) bindings[29]
            , (android.widget.ImageButton) bindings[15]
            , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[8]
            );
        // Clears the binding tags that mapBindings used to locate each view.
        this.artist.setTag(null);
        // Registers the included blur binding as a child of this one.
        setContainedBinding(this.blur);
        this.consumedAtLayout.setTag(null);
        this.consumedAtMonthDay.setTag(null);
        this.consumedAtTime.setTag(null);
        this.consumedAtYear.setTag(null);
        this.date.setTag(null);
        this.facePic.setTag(null);
        this.facePicMessage.setTag(null);
        this.facePicView.setTag(null);
        this.fullScreenBackground.setTag(null);
        this.guidance.setTag(null);
        this.labelArtist.setTag(null);
        this.labelDate.setTag(null);
        this.labelName.setTag(null);
        this.labelOpen.setTag(null);
        this.labelSeat.setTag(null);
        this.labelStart.setTag(null);
        this.labelVenue.setTag(null);
        // The root ConstraintLayout sits at index 0; it also supplies the Resources for the margin
        // lookups in executeBindings.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.openTime.setTag(null);
        this.seat.setTag(null);
        this.stampImg.setTag(null);
        this.stampView.setTag(null);
        this.startTime.setTag(null);
        this.ticketNotice.setTag(null);
        this.tourTitle.setTag(null);
        this.vaccineButton.setTag(null);
        this.venue.setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        // Source id 1 comes back as sourceId on each click, and _internalCallbackOnClick does not
        // check it.
        mCallback3 = new jp.soltara.tixpluslib.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first executeBindings writes every view and attaches
        // the click listener, which is attached only under the 0x2000 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit. 0x2000 is part of every input-driven mask in
                // executeBindings, so this single bit recomputes all values, and any bits that
                // were already pending are covered by it.
                mDirtyFlags = 0x2000L;
        }
        // Also invalidates the included blur binding, so it rebinds in the same pass.
        blur.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any own bit is set or if the included blur binding has work
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blur.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setter. An unknown id returns false. A value of the wrong
     * type for a known id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fullscreen == variableId) {
            setFullscreen((jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem) variable);
        }
        else if (BR.ticketPage == variableId) {
            setTicketPage((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the new object, marks its own bit (0x400 here, 0x800 for ticketPage,
     * 0x1000 for viewModel), notifies observers of this binding and requests a rebind; no view
     * changes until executeBindings runs.
     */
    @Override
    public void setFullscreen(@Nullable jp.soltara.tixpluslib.ticket.tickets.FullScreenViewItem Fullscreen) {
        this.mFullscreen = Fullscreen;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.fullscreen);
        super.requestRebind();
    }
    /**
     * A new ticket page makes every ticket-page value be re-read and all its LiveData slots be
     * registered again, because every ticket-page mask in executeBindings includes 0x800.
     */
    @Override
    public void setTicketPage(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem TicketPage) {
        this.mTicketPage = TicketPage;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.ticketPage);
        super.requestRebind();
    }
    /**
     * A new view model makes every color be recomputed, because the masks 0x3400 and 0x3800
     * include 0x1000; it is also passed to the blur binding under 0x3000.
     */
    @Override
    public void setViewModel(@Nullable jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the blur binding so that both bindings observe their LiveData with
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        blur.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index that executeBindings gave to updateLiveDataRegistration,
        // and the return value says whether a rebind is needed. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTicketPageStampImg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTicketPageFullScreenItemStampedDateLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTicketPageFullScreenItemStampedTimeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTicketPageFullScreenItemStampedYearLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBlur((jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding) object, fieldId);
            case 5 :
                return onChangeTicketPageTouchStampFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeTicketPageSeat((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeTicketPageVaccineStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeTicketPageConsumedFlg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeTicketPageFullScreenItemIsStampedDateVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to BR._all. It sets the bit 1 << slot (slot 0 gives 0x1, slot
     * 9 gives 0x200) and returns true; any other field id leaves the flags unchanged and returns
     * false.
     */
    private boolean onChangeTicketPageStampImg(androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageStampImg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageFullScreenItemStampedDateLabel(androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageFullScreenItemStampedDateLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageFullScreenItemStampedTimeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageFullScreenItemStampedTimeLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageFullScreenItemStampedYearLabel(androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageFullScreenItemStampedYearLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds the included blur binding rather than a LiveData.
     */
    private boolean onChangeBlur(jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBinding Blur, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageTouchStampFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageTouchStampFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageSeat(androidx.lifecycle.MutableLiveData<java.lang.String> TicketPageSeat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageVaccineStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> TicketPageVaccineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageConsumedFlg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageConsumedFlg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTicketPageFullScreenItemIsStampedDateVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TicketPageFullScreenItemIsStampedDateVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in four stages. It snapshots and clears the flags, then computes values from fullscreen
     * and ticketPage only where their bits are set. Next it resolves colors through the view
     * model, and last it writes the views. The 0 or null defaults in the else branches are never
     * written, because each write is guarded by the bits that computed its value.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once so that the whole pass works on one consistent set of
        // objects, even if a setter runs at the same time.
        FullScreenViewItem fullscreen = mFullscreen;
        TicketPageViewItem ticketPage = mTicketPage;
        TicketPageViewModel viewModel = mViewModel;

        // values read from the fullscreen item
        String fullscreenTextColorNotice;
        int dateVisibility;
        String fullscreenFullTicketImage;
        String fullscreenVenueLabel;
        String fullscreenDateLabel;
        String fullscreenSeatLabel;
        String fullscreenLabelColorTicket;
        int nameVisibility;
        String fullscreenNameLabel;
        String fullscreenArtistLabel;
        // Runs when fullscreen, viewModel or a full invalidation is pending. The labels and
        // visibilities need 0x2400 because they depend only on fullscreen. The two color names are
        // re-read even when only the view model changed, because the color stage needs them.
        if ((dirtyFlags & 0x3400L) != 0) {
            long fullscreenDirty = dirtyFlags & 0x2400L;
            if (fullscreenDirty != 0) {
                boolean fullscreenUserNameVisible;
                boolean fullscreenConcertDateVisible;
                // A null fullscreen item clears every label and makes the name and date rows
                // invisible.
                if (fullscreen != null) {
                    fullscreenNameLabel = fullscreen.getNameLabel();
                    fullscreenArtistLabel = fullscreen.getArtistLabel();
                    fullscreenUserNameVisible = fullscreen.isUserNameVisible();
                    fullscreenFullTicketImage = fullscreen.getFullTicketImage();
                    fullscreenVenueLabel = fullscreen.getVenueLabel();
                    fullscreenDateLabel = fullscreen.getDateLabel();
                    fullscreenSeatLabel = fullscreen.getSeatLabel();
                    fullscreenConcertDateVisible = fullscreen.isConcertDateVisible();
                } else {
                    fullscreenNameLabel = null;
                    fullscreenArtistLabel = null;
                    fullscreenUserNameVisible = false;
                    fullscreenFullTicketImage = null;
                    fullscreenVenueLabel = null;
                    fullscreenDateLabel = null;
                    fullscreenSeatLabel = null;
                    fullscreenConcertDateVisible = false;
                }
                if (fullscreenDirty != 0) {
                    // These large constants only record which branch was taken, in the local
                    // dirtyFlags; they never reach mDirtyFlags.
                    dirtyFlags |= fullscreenUserNameVisible ? 8796093022208L : 4398046511104L;
                }
                if ((dirtyFlags & 0x2400L) != 0) {
                    dirtyFlags |= fullscreenConcertDateVisible ? 524288L : 262144L;
                }
                // INVISIBLE rather than GONE keeps the hidden row's space in the layout.
                nameVisibility = fullscreenUserNameVisible ? View.VISIBLE : View.INVISIBLE;
                dateVisibility = fullscreenConcertDateVisible ? View.VISIBLE : View.INVISIBLE;
            } else {
                nameVisibility = 0;
                fullscreenNameLabel = null;
                fullscreenArtistLabel = null;
                dateVisibility = 0;
                fullscreenFullTicketImage = null;
                fullscreenVenueLabel = null;
                fullscreenDateLabel = null;
                fullscreenSeatLabel = null;
            }
            if (fullscreen != null) {
                fullscreenLabelColorTicket = fullscreen.getLabelColorTicket();
                fullscreenTextColorNotice = fullscreen.getTextColorNotice();
            } else {
                fullscreenTextColorNotice = null;
                fullscreenLabelColorTicket = null;
            }
        } else {
            fullscreenTextColorNotice = null;
            nameVisibility = 0;
            fullscreenLabelColorTicket = null;
            fullscreenNameLabel = null;
            fullscreenArtistLabel = null;
            dateVisibility = 0;
            fullscreenFullTicketImage = null;
            fullscreenVenueLabel = null;
            fullscreenDateLabel = null;
            fullscreenSeatLabel = null;
        }

        // values read from the ticket page
        int facePicMessageVisibility;
        String ticketPageTicketNotice;
        String ticketPageOpenTimeLabel;
        Spanned ticketPageVenue;
        Spanned ticketPageName;
        String ticketPageStartTime;
        int facePicViewVisibility;
        String ticketPageFacePicMessage;
        String ticketPageDay;
        String ticketPageGate;
        int vaccineButtonVisibility;
        String ticketPageStartTimeLabel;
        String ticketPageTourTitle;
        String stampImgValue;
        String seatValue;
        int vaccineStatusValue;
        String textColorStampedDate;
        String stampedDateLabelValue;
        String stampedTimeLabelValue;
        boolean blurStatusNot1;
        int tourTitleVisibility;
        int artistVisibility;
        boolean deviceSizeFlgIs0;
        int ticketPageDeviceSizeFlg;
        String ticketPageArtist;
        String ticketPageOpenTime;
        String ticketPageFacePic;
        String ticketPageTextColorConcert;
        String ticketPageLabelColorConcert;
        float stampImgAlpha;
        int stampViewVisibility;
        String ticketPageTextColorTicket;
        String stampedYearLabelValue;
        int consumedAtLayoutVisibility;
        float sideMargin;
        int concertTimeVisibility;
        // Runs when any ticket page input is pending: the page itself, any observed LiveData slot
        // except 4, the view model (for colors) or a full invalidation.
        if ((dirtyFlags & 0x3befL) != 0) {
            long ticketPageDirty = dirtyFlags & 0x2800L;
            // The plain getters on the page, those that are not LiveData, are read only when the
            // page changed or everything was invalidated; a LiveData change alone does not re-read
            // them.
            if (ticketPageDirty != 0) {
                boolean ticketPageTourTitleVisible;
                boolean ticketPageArtistVisible;
                boolean ticketPageFacePicFlg;
                boolean ticketPageConcertTimeVisible;
                boolean ticketPageVaccineFlg;
                int ticketPageBlurStatus;
                if (ticketPage != null) {
                    ticketPageBlurStatus = ticketPage.getBlurStatus();
                    ticketPageTourTitleVisible = ticketPage.isTourTitleVisible();
                    ticketPageTicketNotice = ticketPage.getTicketNotice();
                    ticketPageOpenTimeLabel = ticketPage.getOpenTimeLabel();
                    ticketPageVenue = ticketPage.getVenue();
                    ticketPageArtistVisible = ticketPage.isArtistVisible();
                    ticketPageName = ticketPage.getName();
                    ticketPageDeviceSizeFlg = ticketPage.getDeviceSizeFlg();
                    ticketPageArtist = ticketPage.getArtist();
                    ticketPageStartTime = ticketPage.getStartTime();
                    ticketPageFacePicFlg = ticketPage.getFacePicFlg();
                    ticketPageFacePicMessage = ticketPage.getFacePicMessage();
                    ticketPageOpenTime = ticketPage.getOpenTime();
                    ticketPageDay = ticketPage.getDay();
                    ticketPageGate = ticketPage.getGate();
                    ticketPageFacePic = ticketPage.getFacePic();
                    ticketPageConcertTimeVisible = ticketPage.isConcertTimeVisible();
                    ticketPageVaccineFlg = ticketPage.getVaccineFlg();
                    ticketPageStartTimeLabel = ticketPage.getStartTimeLabel();
                    ticketPageTourTitle = ticketPage.getTourTitle();
                } else {
                    // A null page gives blur status 0, which counts as not 1, and device size flag
                    // 0, which selects the _0 margins.
                    ticketPageBlurStatus = 0;
                    ticketPageTourTitleVisible = false;
                    ticketPageTicketNotice = null;
                    ticketPageOpenTimeLabel = null;
                    ticketPageVenue = null;
                    ticketPageArtistVisible = false;
                    ticketPageName = null;
                    ticketPageDeviceSizeFlg = 0;
                    ticketPageArtist = null;
                    ticketPageStartTime = null;
                    ticketPageFacePicFlg = false;
                    ticketPageFacePicMessage = null;
                    ticketPageOpenTime = null;
                    ticketPageDay = null;
                    ticketPageGate = null;
                    ticketPageFacePic = null;
                    ticketPageConcertTimeVisible = false;
                    ticketPageVaccineFlg = false;
                    ticketPageStartTimeLabel = null;
                    ticketPageTourTitle = null;
                }
                if (ticketPageDirty != 0) {
                    dirtyFlags |= ticketPageTourTitleVisible ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0x2800L) != 0) {
                    dirtyFlags |= ticketPageArtistVisible ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x2800L) != 0) {
                    dirtyFlags |= ticketPageFacePicFlg ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0x2800L) != 0) {
                    dirtyFlags |= ticketPageConcertTimeVisible ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0x2800L) != 0) {
                    dirtyFlags |= ticketPageVaccineFlg ? 134217728L : 67108864L;
                }
                // Example: blur status 2 gives true, so isSeatVisible decides the seat row; blur
                // status 1 gives false, so the seat row is forced invisible.
                blurStatusNot1 = ticketPageBlurStatus != 1;
                tourTitleVisibility = ticketPageTourTitleVisible ? View.VISIBLE : View.INVISIBLE;
                artistVisibility = ticketPageArtistVisible ? View.VISIBLE : View.INVISIBLE;
                // Flag 0 selects ticket_side_margin_0 and ticket_top_margin_0. Any other value
                // selects ticket_side_margin_1 for the sides, and the top margin is then chosen
                // after this block.
                deviceSizeFlgIs0 = ticketPageDeviceSizeFlg == 0;
                // The face picture area uses GONE, so when the flag is false it takes no space,
                // unlike the rows that use INVISIBLE.
                facePicViewVisibility = ticketPageFacePicFlg ? View.VISIBLE : View.GONE;
                concertTimeVisibility = ticketPageConcertTimeVisible ? View.VISIBLE : View.INVISIBLE;
                vaccineButtonVisibility = ticketPageVaccineFlg ? View.VISIBLE : View.INVISIBLE;
                // the seat visibility is only read from the ticket page when the blur status is not 1
                if ((dirtyFlags & 0x2800L) != 0) {
                    if (blurStatusNot1) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // the top margin depends on the device size unless the flag is 0
                if ((dirtyFlags & 0x2800L) != 0) {
                    dirtyFlags |= deviceSizeFlgIs0 ? 10737418240L : 5368709120L;
                }
                // Only an empty string hides the message. A null message leaves
                // facePicMessageEmpty false, so the view stays VISIBLE with no text, while ""
                // makes it INVISIBLE.
                boolean facePicMessageEmpty;
                if (ticketPageFacePicMessage != null) {
                    facePicMessageEmpty = ticketPageFacePicMessage.isEmpty();
                } else {
                    facePicMessageEmpty = false;
                }
                if ((dirtyFlags & 0x2800L) != 0) {
                    dirtyFlags |= facePicMessageEmpty ? 2199023255552L : 1099511627776L;
                }
                // Resolved in pixels from the root's Resources; the same value later sets both the
                // start and end margins.
                sideMargin = mboundView0.getResources()
                        .getDimension(deviceSizeFlgIs0 ? R.dimen.ticket_side_margin_0 : R.dimen.ticket_side_margin_1);
                facePicMessageVisibility = facePicMessageEmpty ? View.INVISIBLE : View.VISIBLE;
            } else {
                sideMargin = 0.0F;
                blurStatusNot1 = false;
                tourTitleVisibility = 0;
                facePicMessageVisibility = 0;
                artistVisibility = 0;
                ticketPageTicketNotice = null;
                ticketPageOpenTimeLabel = null;
                ticketPageVenue = null;
                deviceSizeFlgIs0 = false;
                ticketPageName = null;
                ticketPageDeviceSizeFlg = 0;
                ticketPageArtist = null;
                ticketPageStartTime = null;
                facePicViewVisibility = 0;
                ticketPageFacePicMessage = null;
                ticketPageOpenTime = null;
                ticketPageDay = null;
                ticketPageGate = null;
                ticketPageFacePic = null;
                concertTimeVisibility = 0;
                vaccineButtonVisibility = 0;
                ticketPageStartTimeLabel = null;
                ticketPageTourTitle = null;
            }
            // Re-runs for a new page (0x800), a stamp image change (0x1) or a full invalidation.
            // The registration is renewed each time, so slot 0 tracks the LiveData of the current
            // page.
            if ((dirtyFlags & 0x2801L) != 0) {
                LiveData<String> ticketPageStampImg;
                if (ticketPage != null) {
                    ticketPageStampImg = ticketPage.getStampImg();
                } else {
                    ticketPageStampImg = null;
                }
                updateLiveDataRegistration(0, ticketPageStampImg);
                if (ticketPageStampImg != null) {
                    stampImgValue = ticketPageStampImg.getValue();
                } else {
                    stampImgValue = null;
                }
            } else {
                stampImgValue = null;
            }
            long touchStampDirty = dirtyFlags & 0x2820L;
            if (touchStampDirty != 0) {
                LiveData<Boolean> ticketPageTouchStampFlg;
                if (ticketPage != null) {
                    ticketPageTouchStampFlg = ticketPage.getTouchStampFlg();
                } else {
                    ticketPageTouchStampFlg = null;
                }
                updateLiveDataRegistration(5, ticketPageTouchStampFlg);
                // A null LiveData or a null value unboxes to false. Example: true gives alpha
                // 0.25, so the stamp image fades; false or null gives 1.0.
                boolean touchStampFlg = safeUnbox(ticketPageTouchStampFlg != null ? ticketPageTouchStampFlg.getValue() : null);
                if (touchStampDirty != 0) {
                    dirtyFlags |= touchStampFlg ? 131072L : 65536L;
                }
                stampImgAlpha = touchStampFlg ? 0.25F : 1.0F;
            } else {
                stampImgAlpha = 0.0F;
            }
            long colorDirty = dirtyFlags & 0x3800L;
            // The color names are re-read for a new page or a new view model. With a null page
            // they stay null, and they are still passed to setColor in the color stage.
            if (colorDirty != 0 && ticketPage != null) {
                ticketPageTextColorConcert = ticketPage.getTextColorConcert();
                ticketPageLabelColorConcert = ticketPage.getLabelColorConcert();
                ticketPageTextColorTicket = ticketPage.getTextColorTicket();
            } else {
                ticketPageTextColorConcert = null;
                ticketPageLabelColorConcert = null;
                ticketPageTextColorTicket = null;
            }
            if ((dirtyFlags & 0x2840L) != 0) {
                LiveData<String> ticketPageSeat;
                if (ticketPage != null) {
                    ticketPageSeat = ticketPage.getSeat();
                } else {
                    ticketPageSeat = null;
                }
                // Slot 6 keeps the seat text in step with the page's current seat LiveData; a seat
                // value change alone rewrites only the seat text (mask 0x2840), not its
                // visibility.
                updateLiveDataRegistration(6, ticketPageSeat);
                if (ticketPageSeat != null) {
                    seatValue = ticketPageSeat.getValue();
                } else {
                    seatValue = null;
                }
            } else {
                seatValue = null;
            }
            if ((dirtyFlags & 0x2880L) != 0) {
                LiveData<Integer> ticketPageVaccineStatus;
                if (ticketPage != null) {
                    ticketPageVaccineStatus = ticketPage.getVaccineStatus();
                } else {
                    ticketPageVaccineStatus = null;
                }
                updateLiveDataRegistration(7, ticketPageVaccineStatus);
                // A missing status becomes 0 through safeUnbox, and that 0 is passed to
                // setVaccineImage like any other status.
                vaccineStatusValue = safeUnbox(ticketPageVaccineStatus != null ? ticketPageVaccineStatus.getValue() : null);
            } else {
                vaccineStatusValue = 0;
            }
            if ((dirtyFlags & 0x3a0eL) != 0) {
                // The stamped date, time and year come from the page's own getFullScreenItem(),
                // not from the separately bound fullscreen variable. The mask covers slots 1, 2, 3
                // and 9, the page, the view model (for the stamped date color) and invalidation.
                FullScreenViewItem fullScreenItem;
                if (ticketPage != null) {
                    fullScreenItem = ticketPage.getFullScreenItem();
                } else {
                    fullScreenItem = null;
                }
                // The stamped date color name is taken only when the page or the view model
                // changed.
                if (colorDirty != 0 && fullScreenItem != null) {
                    textColorStampedDate = fullScreenItem.getTextColorStampedDate();
                } else {
                    textColorStampedDate = null;
                }
                if ((dirtyFlags & 0x2802L) != 0) {
                    LiveData<String> stampedDateLabel;
                    if (fullScreenItem != null) {
                        stampedDateLabel = fullScreenItem.getStampedDateLabel();
                    } else {
                        stampedDateLabel = null;
                    }
                    // Slots 1 to 3 each follow one stamped label, so a change to one of them
                    // rewrites only its own text view.
                    updateLiveDataRegistration(1, stampedDateLabel);
                    if (stampedDateLabel != null) {
                        stampedDateLabelValue = stampedDateLabel.getValue();
                    } else {
                        stampedDateLabelValue = null;
                    }
                } else {
                    stampedDateLabelValue = null;
                }
                if ((dirtyFlags & 0x2804L) != 0) {
                    LiveData<String> stampedTimeLabel;
                    if (fullScreenItem != null) {
                        stampedTimeLabel = fullScreenItem.getStampedTimeLabel();
                    } else {
                        stampedTimeLabel = null;
                    }
                    updateLiveDataRegistration(2, stampedTimeLabel);
                    if (stampedTimeLabel != null) {
                        stampedTimeLabelValue = stampedTimeLabel.getValue();
                    } else {
                        stampedTimeLabelValue = null;
                    }
                } else {
                    stampedTimeLabelValue = null;
                }
                if ((dirtyFlags & 0x2808L) != 0) {
                    LiveData<String> stampedYearLabel;
                    if (fullScreenItem != null) {
                        stampedYearLabel = fullScreenItem.getStampedYearLabel();
                    } else {
                        stampedYearLabel = null;
                    }
                    updateLiveDataRegistration(3, stampedYearLabel);
                    if (stampedYearLabel != null) {
                        stampedYearLabelValue = stampedYearLabel.getValue();
                    } else {
                        stampedYearLabelValue = null;
                    }
                } else {
                    stampedYearLabelValue = null;
                }
                long stampedDateVisibleDirty = dirtyFlags & 0x2a00L;
                if (stampedDateVisibleDirty != 0) {
                    LiveData<Boolean> stampedDateVisible;
                    if (fullScreenItem != null) {
                        stampedDateVisible = fullScreenItem.isStampedDateVisible();
                    } else {
                        stampedDateVisible = null;
                    }
                    updateLiveDataRegistration(9, stampedDateVisible);
                    boolean stampedDateVisibleValue = safeUnbox(stampedDateVisible != null
                            ? stampedDateVisible.getValue() : null);
                    if (stampedDateVisibleDirty != 0) {
                        dirtyFlags |= stampedDateVisibleValue ? 34359738368L : 17179869184L;
                    }
                    // Example: a stamped-date visibility of true shows the consumed-at group;
                    // false or null makes it GONE.
                    consumedAtLayoutVisibility = stampedDateVisibleValue ? View.VISIBLE : View.GONE;
                } else {
                    consumedAtLayoutVisibility = 0;
                }
            } else {
                stampedYearLabelValue = null;
                consumedAtLayoutVisibility = 0;
                textColorStampedDate = null;
                stampedDateLabelValue = null;
                stampedTimeLabelValue = null;
            }
            long consumedDirty = dirtyFlags & 0x2900L;
            if (consumedDirty != 0) {
                LiveData<Boolean> ticketPageConsumedFlg;
                if (ticketPage != null) {
                    ticketPageConsumedFlg = ticketPage.getConsumedFlg();
                } else {
                    ticketPageConsumedFlg = null;
                }
                updateLiveDataRegistration(8, ticketPageConsumedFlg);
                // Slot 8 controls the stamp view: true shows it, while false or null makes it
                // INVISIBLE.
                boolean consumedFlg = safeUnbox(ticketPageConsumedFlg != null ? ticketPageConsumedFlg.getValue() : null);
                if (consumedDirty != 0) {
                    dirtyFlags |= consumedFlg ? 8388608L : 4194304L;
                }
                stampViewVisibility = consumedFlg ? View.VISIBLE : View.INVISIBLE;
            } else {
                stampViewVisibility = 0;
            }
        } else {
            stampImgAlpha = 0.0F;
            sideMargin = 0.0F;
            ticketPageTextColorTicket = null;
            textColorStampedDate = null;
            ticketPageDay = null;
            ticketPageArtist = null;
            ticketPageTextColorConcert = null;
            ticketPageDeviceSizeFlg = 0;
            ticketPageLabelColorConcert = null;
            artistVisibility = 0;
            blurStatusNot1 = false;
            vaccineStatusValue = 0;
            stampViewVisibility = 0;
            consumedAtLayoutVisibility = 0;
            tourTitleVisibility = 0;
            ticketPageOpenTime = null;
            ticketPageGate = null;
            ticketPageFacePicMessage = null;
            deviceSizeFlgIs0 = false;
            ticketPageFacePic = null;
            ticketPageTicketNotice = null;
            ticketPageStartTimeLabel = null;
            ticketPageTourTitle = null;
            ticketPageOpenTimeLabel = null;
            stampedYearLabelValue = null;
            stampedTimeLabelValue = null;
            stampedDateLabelValue = null;
            ticketPageVenue = null;
            ticketPageName = null;
            ticketPageStartTime = null;
            seatValue = null;
            stampImgValue = null;
            facePicMessageVisibility = 0;
            facePicViewVisibility = 0;
            concertTimeVisibility = 0;
            vaccineButtonVisibility = 0;
        }

        // colors resolved by the view model
        int colorNotice;
        int colorLabelTicket;
        int colorStampedDate;
        int colorTicket;
        int colorConcert;
        int colorLabelConcert;
        // Each color name is turned into an int by viewModel.setColor. Without a view model every
        // color stays 0, which is fully transparent as an ARGB value. That 0 is still applied to
        // the text views under 0x3400 and 0x3800.
        if ((dirtyFlags & 0x3c00L) != 0) {
            if ((dirtyFlags & 0x3400L) != 0 && viewModel != null) {
                colorNotice = viewModel.setColor(fullscreenTextColorNotice);
                colorLabelTicket = viewModel.setColor(fullscreenLabelColorTicket);
            } else {
                colorNotice = 0;
                colorLabelTicket = 0;
            }
            if ((dirtyFlags & 0x3800L) != 0 && viewModel != null) {
                colorStampedDate = viewModel.setColor(textColorStampedDate);
                colorTicket = viewModel.setColor(ticketPageTextColorTicket);
                colorConcert = viewModel.setColor(ticketPageTextColorConcert);
                colorLabelConcert = viewModel.setColor(ticketPageLabelColorConcert);
            } else {
                colorTicket = 0;
                colorStampedDate = 0;
                colorConcert = 0;
                colorLabelConcert = 0;
            }
        } else {
            colorNotice = 0;
            colorTicket = 0;
            colorStampedDate = 0;
            colorConcert = 0;
            colorLabelTicket = 0;
            colorLabelConcert = 0;
        }
        // The 0x8000 bit was set above only when the page was re-read and its blur status is not
        // 1, so isSeatVisible() is asked only then; in every other case the seat starts out
        // hidden.
        boolean seatVisible = (dirtyFlags & 0x8000L) != 0 && ticketPage != null ? ticketPage.isSeatVisible() : false;
        // Bit 0x100000000 is part of the value added above only when the device size flag is not
        // 0, so this resource lookup runs only for nonzero flags. Example: flag 1 selects
        // ticket_top_margin_1, while flag 2 or any other nonzero value selects
        // ticket_top_margin_2.
        long topMarginDirty = dirtyFlags & 0x100000000L;
        float deviceTopMargin;
        if (topMarginDirty != 0) {
            boolean deviceSizeFlgIs1 = ticketPageDeviceSizeFlg == 1;
            if (topMarginDirty != 0) {
                dirtyFlags |= deviceSizeFlgIs1 ? 536870912L : 268435456L;
            }
            Resources resources;
            int topMarginId;
            if (deviceSizeFlgIs1) {
                resources = mboundView0.getResources();
                topMarginId = R.dimen.ticket_top_margin_1;
            } else {
                resources = mboundView0.getResources();
                topMarginId = R.dimen.ticket_top_margin_2;
            }
            deviceTopMargin = resources.getDimension(topMarginId);
        } else {
            deviceTopMargin = 0.0F;
        }
        long pageDirty = dirtyFlags & 0x2800L;
        int seatVisibility;
        float topMargin;
        if (pageDirty != 0) {
            if (!blurStatusNot1) {
                seatVisible = false;
            }
            // Top margin example: flag 0 reads ticket_top_margin_0 directly, and any other flag
            // uses the value resolved just above.
            topMargin = deviceSizeFlgIs0 ? mboundView0.getResources().getDimension(R.dimen.ticket_top_margin_0) : deviceTopMargin;
            if (pageDirty != 0) {
                dirtyFlags |= seatVisible ? 33554432L : 16777216L;
            }
            seatVisibility = seatVisible ? View.VISIBLE : View.INVISIBLE;
        } else {
            topMargin = 0.0F;
            seatVisibility = 0;
        }

        // Writes everything read from the page's plain getters. Artist visibility drives both the
        // artist text and its label, and concert time visibility drives both the open and start
        // times.
        if ((dirtyFlags & 0x2800L) != 0) {
            TextViewBindingAdapter.setText(this.artist, ticketPageArtist);
            this.artist.setVisibility(artistVisibility);
            TextViewBindingAdapter.setText(this.date, ticketPageDay);
            BindingAdapters.setFacePicture(this.facePic, ticketPageFacePic);
            TextViewBindingAdapter.setText(this.facePicMessage, ticketPageFacePicMessage);
            this.facePicMessage.setVisibility(facePicMessageVisibility);
            this.facePicView.setVisibility(facePicViewVisibility);
            TextViewBindingAdapter.setText(this.guidance, ticketPageGate);
            this.labelArtist.setVisibility(artistVisibility);
            TextViewBindingAdapter.setText(this.labelOpen, ticketPageOpenTimeLabel);
            TextViewBindingAdapter.setText(this.labelStart, ticketPageStartTimeLabel);
            // The root's start and end margins both take the side margin, and its top margin takes
            // the value chosen from the device size flag.
            BindingAdapters.bindStartMargin(this.mboundView0, sideMargin);
            BindingAdapters.bindTopMargin(this.mboundView0, topMargin);
            BindingAdapters.bindEndMargin(this.mboundView0, sideMargin);
            TextViewBindingAdapter.setText(this.name, ticketPageName);
            TextViewBindingAdapter.setText(this.openTime, ticketPageOpenTime);
            this.openTime.setVisibility(concertTimeVisibility);
            this.seat.setVisibility(seatVisibility);
            TextViewBindingAdapter.setText(this.startTime, ticketPageStartTime);
            this.startTime.setVisibility(concertTimeVisibility);
            TextViewBindingAdapter.setText(this.ticketNotice, ticketPageTicketNotice);
            TextViewBindingAdapter.setText(this.tourTitle, ticketPageTourTitle);
            this.tourTitle.setVisibility(tourTitleVisibility);
            this.vaccineButton.setVisibility(vaccineButtonVisibility);
            TextViewBindingAdapter.setText(this.venue, ticketPageVenue);
        }
        // Colors are rewritten when the page or the view model changes. The concert values, their
        // labels, the name and seat pair, and the stamped date group each share one resolved
        // color.
        if ((dirtyFlags & 0x3800L) != 0) {
            this.artist.setTextColor(colorConcert);
            this.consumedAtMonthDay.setTextColor(colorStampedDate);
            this.consumedAtTime.setTextColor(colorStampedDate);
            this.consumedAtYear.setTextColor(colorStampedDate);
            this.date.setTextColor(colorConcert);
            this.labelArtist.setTextColor(colorLabelConcert);
            this.labelDate.setTextColor(colorLabelConcert);
            this.labelOpen.setTextColor(colorLabelConcert);
            this.labelStart.setTextColor(colorLabelConcert);
            this.labelVenue.setTextColor(colorLabelConcert);
            this.name.setTextColor(colorTicket);
            this.openTime.setTextColor(colorConcert);
            this.seat.setTextColor(colorTicket);
            this.startTime.setTextColor(colorConcert);
            this.tourTitle.setTextColor(colorConcert);
            this.venue.setTextColor(colorConcert);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // The blur binding receives the view model on a view model change or a full
            // invalidation.
            this.blur.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {
            this.consumedAtLayout.setVisibility(consumedAtLayoutVisibility);
        }
        if ((dirtyFlags & 0x2802L) != 0) {
            TextViewBindingAdapter.setText(this.consumedAtMonthDay, stampedDateLabelValue);
        }
        if ((dirtyFlags & 0x2804L) != 0) {
            TextViewBindingAdapter.setText(this.consumedAtTime, stampedTimeLabelValue);
        }
        if ((dirtyFlags & 0x2808L) != 0) {
            TextViewBindingAdapter.setText(this.consumedAtYear, stampedYearLabelValue);
        }
        if ((dirtyFlags & 0x2400L) != 0) {
            // The label texts, the name and date visibilities and the background image come from
            // the fullscreen variable, so they change only under its bit or on invalidation.
            this.date.setVisibility(dateVisibility);
            BindingAdapters.setFullTicketImage(this.fullScreenBackground, fullscreenFullTicketImage);
            TextViewBindingAdapter.setText(this.labelArtist, fullscreenArtistLabel);
            TextViewBindingAdapter.setText(this.labelDate, fullscreenDateLabel);
            TextViewBindingAdapter.setText(this.labelName, fullscreenNameLabel);
            TextViewBindingAdapter.setText(this.labelSeat, fullscreenSeatLabel);
            TextViewBindingAdapter.setText(this.labelVenue, fullscreenVenueLabel);
            this.name.setVisibility(nameVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.guidance.setTextColor(colorNotice);
            this.labelName.setTextColor(colorLabelTicket);
            this.labelSeat.setTextColor(colorLabelTicket);
            this.ticketNotice.setTextColor(colorNotice);
        }
        if ((dirtyFlags & 0x2840L) != 0) {
            TextViewBindingAdapter.setText(this.seat, seatValue);
        }
        if ((dirtyFlags & 0x2820L) != 0) {
            // View.setAlpha exists from API level 11, so the stamp image's alpha is set only on
            // builds at that level or above.
            if(getBuildSdkInt() >= 11) {
                this.stampImg.setAlpha(stampImgAlpha);
            }
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            BindingAdapters.setStampImage(this.stampImg, stampImgValue);
        }
        if ((dirtyFlags & 0x2900L) != 0) {
            this.stampView.setVisibility(stampViewVisibility);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Attached only on full invalidation. The listener reads mTicketPage and mViewModel at
            // click time, so later setter calls need no reattachment.
            this.vaccineButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x2880L) != 0) {
            BindingAdapters.setVaccineImage(this.vaccineButton, vaccineStatusValue);
        }
        // The included blur binding runs its own pending bindings after this layout's views have
        // been written.
        executeBindingsOn(blur);
    }

    /**
     * Click entry point for mCallback3; sourceId is not checked. Without a view model the click
     * does nothing. A null ticketPage is passed to onVaccineButtonClick as it is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem ticketPage = mTicketPage;
        boolean viewModelJavaLangObjectNull = false;
        jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onVaccineButtonClick(ticketPage);
        }
    }
}
