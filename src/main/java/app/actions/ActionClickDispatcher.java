package app.actions;

import android.view.View;

import java.util.Calendar;

import app.feed.CalendarFragment;

/**
 * Click listener of the schedule's previous-month control (kind 9); target is the
 * CalendarFragment.
 */
public final class ActionClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The schedule goes back one month; the year rolls over before January.
        CalendarFragment fragment = (CalendarFragment) target;
        fragment.currentMonth.add(Calendar.MONTH, -1);
        fragment.previousMonth.add(Calendar.MONTH, -1);
        fragment.nextMonth.add(Calendar.MONTH, -1);
        fragment.refreshMonth();
    }
}
