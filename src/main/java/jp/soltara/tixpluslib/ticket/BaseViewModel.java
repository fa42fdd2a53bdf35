/*
 * Holds the hosting screen's layout offset and scale as LiveData, along with a
 * TicketCommonRepository created on first use, and gives ticket view models shared helpers over
 * both. canStamp, canDisplay and canUnlock each read every user ticket of an order and filter it
 * into a list of branch numbers. canStamp adds the not-yet-stamped test to isDisplayable, so each
 * stampable branch is also displayable. The remaining helpers turn ticket rows into seat, name,
 * weekday and sized-text values, drawing strings and colors from the SDK's context.
 */
package jp.soltara.tixpluslib.ticket;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import jp.soltara.tixpluslib.EmtgPreferences;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.SoltaraSDK;
import jp.soltara.tixpluslib.api.dataclass.ApiResult;
import jp.soltara.tixpluslib.database.table.Concerts;
import jp.soltara.tixpluslib.database.table.Tickets;
import jp.soltara.tixpluslib.database.table.UserTickets;
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository;

/**
 * Base of the ticket view models: layout offset/scale of the hosting screen, the repository, and
 * the rules every ticket screen shares (stamp term, which branches can be stamped, shown or
 * unlocked, vaccine status, seat and name texts).
 */
public class BaseViewModel extends ViewModel {
    /**
     * The offset starts at (0,0) and the scale at 1, so observers get a value before
     * updateLayoutInfo runs.
     */
    private final MutableLiveData<Point> range = new MutableLiveData<>(new Point(0, 0));
    private final MutableLiveData<Float> scale = new MutableLiveData<>(1F);
    /**
     * This field is protected so subclasses can set it; it starts as false.
     */
    protected final MutableLiveData<Boolean> _specialEventFlg = new MutableLiveData<>(false);
    private TicketCommonRepository ticketCommonRepository;

    public MutableLiveData<Point> getRange() {
        return range;
    }

    public MutableLiveData<Float> getScale() {
        return scale;
    }

    public MutableLiveData<Boolean> getSpecialEventFlg() {
        return _specialEventFlg;
    }

    /**
     * LiveData.setValue must be called on the main thread. The Point is stored as given, so later
     * changes to it show through.
     */
    public void updateLayoutInfo(Point range, float scale) {
        this.range.setValue(range);
        this.scale.setValue(scale);
    }

    public TicketCommonRepository getTicketCommonRepository() {
        // The repository is created on first use and kept for the rest of the view model's life.
        if (ticketCommonRepository == null) {
            ticketCommonRepository = new TicketCommonRepository();
        }
        return ticketCommonRepository;
    }

    /** The signed-in user's id, 0 before sign-in. */
    public int getUserId() {
        Integer userId = getTicketCommonRepository().getUserId();
        return userId == null ? 0 : userId;
    }

    public Context getContext() {
        return SoltaraSDK.getContext();
    }

    public SharedPreferences getPreferences() {
        return EmtgPreferences.get(getContext());
    }

    public MutableLiveData<Event<ApiResult>> getOnLogout() {
        return SoltaraSDK.getOnLogout();
    }

    public String getLocaleString(int resId, Object... args) {
        // With no arguments the plain getString is used, so a percent sign in the resource text is
        // left unformatted.
        if (args == null || args.length == 0) {
            return getContext().getString(resId);
        }
        return getContext().getString(resId, args);
    }

    public int getColorByResources(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public Drawable makeOriginalShape(float radius, int color) {
        // Each call builds a new drawable, so callers can recolor one without affecting the
        // others.
        GradientDrawable drawable = new GradientDrawable();
        drawable.mutate();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** Seat and gate texts; the seat is shown once entered even where the ticket hides it. */
    public SeatsInformation setSeatsInformation(UserTickets userTicket, boolean withGate, boolean isEntered) {
        // The ticket row is looked up by concert id and precede id; when there is no row, the seat
        // counts as visible.
        Tickets ticket = getTicketCommonRepository().getTicketsWithConcertIDPrecedeID(
                userTicket.getMst_concert_id(), userTicket.getPrecede_id());
        // For example, with is_seat_visible 0 and the ticket not entered, the seat is empty; after
        // entry the same ticket shows its seat name.
        boolean visible = ticket == null || ticket.is_seat_visible() == 1 || isEntered;
        String seat = visible && userTicket.getSeat_name() != null ? userTicket.getSeat_name() : "";
        String gate = userTicket.getGate() != null ? userTicket.getGate() : "";
        // The gate is put on its own line only when both texts are non-empty. For example, gate A
        // and seat 12 give A, the line-break string, then 12. The gate is also returned on its own
        // either way.
        if (withGate && !gate.isEmpty() && !seat.isEmpty()) {
            seat = gate + getLocaleString(R.string.line_break_string) + seat;
        }
        return new SeatsInformation(seat, gate);
    }

    public SeatsInformation setSeatsInformation(UserTickets userTicket, boolean withGate) {
        // Here, entered means the ticket has a nonzero stamp time.
        return setSeatsInformation(userTicket, withGate, isConsumedTicket(userTicket));
    }

    public Spanned setName(UserTickets userTicket) {
        String name = userTicket.getUser_name();
        // A null user name becomes empty text.
        return new SpannedString(name == null ? "" : name);
    }

    /** A weekday code 0 (Sunday) to 6 as its short localized name in brackets; other text as is. */
    public String setDayOfWeek(String weekOfDay) {
        if (weekOfDay == null || weekOfDay.isEmpty()) {
            return "";
        }
        String[] names = getContext().getResources().getStringArray(R.array.day_of_week_tix);
        try {
            // Surrounding spaces are trimmed, so " 2 " gives names[2]. Values such as 9, -1 or Mon
            // come back unchanged.
            int index = Integer.parseInt(weekOfDay.trim());
            if (index >= 0 && index < names.length) {
                return names[index];
            }
        } catch (NumberFormatException ignored) {
            // already a name
        }
        return weekOfDay;
    }

    public String setLastInoculationDate(int userId) {
        return getTicketCommonRepository().getLastInoculationDate(userId);
    }

    /** Branches of the order that can still be stamped: shown, not entered, not handed away. */
    public List<Integer> canStamp(String orderNo) {
        List<Integer> result = new ArrayList<>();
        // Branch numbers are added in the repository's order, and an order with no rows gives an
        // empty list.
        for (UserTickets userTicket : getTicketCommonRepository().getSelectUserTicketsAll(orderNo)) {
            if (isDisplayable(userTicket) && !isConsumedTicket(userTicket)) {
                result.add(userTicket.getBranch_no());
            }
        }
        return result;
    }

    /** Branches of the order this user holds and may show. */
    public List<Integer> canDisplay(String orderNo) {
        List<Integer> result = new ArrayList<>();
        for (UserTickets userTicket : getTicketCommonRepository().getSelectUserTicketsAll(orderNo)) {
            if (isDisplayable(userTicket)) {
                result.add(userTicket.getBranch_no());
            }
        }
        return result;
    }

    /** Branches whose holder has a registered vaccine record, so their lock can be lifted. */
    public List<Integer> canUnlock(String orderNo) {
        List<Integer> result = new ArrayList<>();
        for (UserTickets userTicket : getTicketCommonRepository().getSelectUserTicketsAll(orderNo)) {
            // Any vaccine status of 1 or more qualifies; 0 leaves the branch out.
            if (userTicket.getVaccine_status() >= 1) {
                result.add(userTicket.getBranch_no());
            }
        }
        return result;
    }

    private boolean isDisplayable(UserTickets userTicket) {
        // Blur statuses are compared by enum ordinal, so the stored integer must follow
        // BlurStatus's declaration order. A ticket is displayable only when can_display is 1 and
        // its status is one of the three listed.
        int blur = userTicket.getBlur_status();
        return userTicket.getCan_display() == 1
                && (blur == jp.soltara.tixpluslib.database.table.BlurStatus.NONE.ordinal()
                || blur == jp.soltara.tixpluslib.database.table.BlurStatus.DISTRIBUTION_RECEIVED.ordinal()
                || blur == jp.soltara.tixpluslib.database.table.BlurStatus.MIRROR_RECEIVED.ordinal());
    }

    public boolean checkRequiredVaccineConcert(int cid) {
        Concerts concert = getTicketCommonRepository().getConcertsByConcertID(cid);
        // A missing concert counts as not requiring a vaccine check.
        return concert != null && concert.getVaccine_check_flg() == 1;
    }

    public int getVaccineStatus(int userTicketId) {
        UserTickets userTicket = getTicketCommonRepository().getUserTicket(userTicketId);
        // A missing user ticket reads as status 0.
        return userTicket == null ? 0 : userTicket.getVaccine_status();
    }

    /** Whether now lies in the ticket's stamp term; a missing bound leaves that side open. */
    public boolean withinStampTerm(Tickets tickets) {
        if (tickets == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long start = tickets.getStamp_start_at_milli();
        Long end = tickets.getStamp_end_at_milli();
        // Both bounds are inclusive. For example, with start 1000 and end 2000, now 2000 is within
        // the term and 2001 is not. With a null end and start 1000, every now from 1000 on is
        // within.
        return (start == null || start <= now) && (end == null || now <= end);
    }

    public boolean isConsumedTicket(UserTickets userTicket) {
        // Any nonzero stamp time counts as consumed; 0 means the ticket was never stamped.
        return userTicket.getStamped_at_milli() != 0L;
    }

    /** A text and its size relative to the normal text size. */
    public static class SpannedSetting {
        private final String text;
        /**
         * The size is a whole-number multiple of the normal text size.
         */
        private final int size;

        public SpannedSetting(String text, int size) {
            this.text = text;
            this.size = size;
        }

        public String getText() {
            return text;
        }

        public int getSize() {
            return size;
        }
    }

    public static class SeatsInformation {
        private final String seat;
        private final String gate;

        public SeatsInformation(String seat, String gate) {
            this.seat = seat;
            this.gate = gate;
        }

        public String getSeat() {
            return seat;
        }

        public String getGate() {
            return gate;
        }
    }

    /** Joins the texts, each at its relative size. */
    public Spanned buildSpanned(List<SpannedSetting> settings) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpannedSetting setting : settings) {
            // Null texts are skipped and add nothing to the result.
            if (setting.getText() == null) {
                continue;
            }
            int start = builder.length();
            builder.append(setting.getText());
            // Sizes of 1 or less add no span, so that text renders at normal size; size 2 doubles
            // it.
            if (setting.getSize() > 1) {
                builder.setSpan(new android.text.style.RelativeSizeSpan(setting.getSize()), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
