/*
 * Drives the schedule screen as a user would: launch, the MENU tab, then the SCHEDULE row. It then
 * checks the month header, the row titles of each month, paging with the header buttons, the
 * device calendar intent and closing. A second test calls EventListAdapter.formatTimeRange
 * directly with start and end strings. The find and titles helpers read the fragment and its
 * adapter items, so the asserts compare plain titles.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import emtg.viewmodel.NewsInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.MyEventModel;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The schedule month view, opened from the menu as a user does, and its time labels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CalendarFragmentTest {

    @Test
    public void monthViewFromTheMenuMergesScheduleAndDeviceEventsAndMovesByMonth() throws Exception {
        Activity activity = StartApp.launch("", "push", false);
        StartApp.tapTab(activity, "MENU");
        StartApp.tapText(activity, "SCHEDULE");
        CalendarFragment calendar = find((MainActivity) activity);
        Calendar month = Calendar.getInstance();
        // The expectation uses the same yyyy.MM pattern with Locale.US on the current clock, so
        // July 2026 reads 2026.07 and the screen must open on the current month.
        assertEquals(new SimpleDateFormat("yyyy.MM", Locale.US).format(month.getTime()),
                calendar.binding2.infoText1.getText().toString());
        // The fan-club schedule of this month (news/list v3, category 2) with the device's events.
        List<String> titles = titles(calendar);
        assertTrue(titles.toString(), titles.contains("Radio appearance") && titles.contains("Dentist")
                && titles.contains("Day off"));
        assertTrue("a server event can be read", StartApp.findText(activity.getWindow().getDecorView(), "Radio appearance")
                .getGlobalVisibleRect(new Rect()));
        // Titles of the next month must not be listed yet, so the rows hold only the shown month.
        assertFalse(titles.toString(), titles.contains("Tour final") || titles.contains("Live at Hall A"));

        // firstLayout moves one month forward; the expected header advances the same Calendar by
        // one month, which rolls the year over after December.
        calendar.binding2.firstLayout.performClick();
        StartApp.settle(activity);
        month.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy.MM", Locale.US).format(month.getTime()),
                calendar.binding2.infoText1.getText().toString());
        titles = titles(calendar);
        assertTrue(titles.toString(), titles.contains("Tour final") && titles.contains("Ticket sale opens"));
        assertFalse(titles.toString(), titles.contains("Dentist"));

        // Two taps on secondLayout, each settled, must reach a month that lists Live at Hall A,
        // which neither earlier month showed.
        calendar.binding2.secondLayout.performClick();
        StartApp.settle(activity);
        calendar.binding2.secondLayout.performClick();
        StartApp.settle(activity);
        assertTrue(titles(calendar).contains("Live at Hall A"));

        calendar.binding2.subtitleText.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("content://com.android.calendar/time/"));

        // After nameText closes the screen, find returns null because no CalendarFragment is left
        // among the activity's fragments.
        calendar.binding2.nameText.performClick();
        StartApp.settle(activity);
        assertEquals(null, find((MainActivity) activity));
    }

    @Test
    public void timeRangeIsAllDayOnlyForAWholeDay() {
        assertEquals("09:30 - 18:00", EventListAdapter.formatTimeRange(null, "2026-07-01 09:30:00", "2026-07-01 18:00:00"));
        // 00:00 to 23:59 counts as the whole day, so the all-day label replaces the range; the
        // first argument may be null here.
        assertEquals("終日", EventListAdapter.formatTimeRange(null, "2026-07-01 00:00:00", "2026-07-01 23:59:00"));
        // No end: to the end of the start day.
        assertEquals("終日", EventListAdapter.formatTimeRange(null, "2026-07-01 00:00:00", ""));
        // A null end acts like an empty one and ends at 23:59, so a 19:00 start gives 19:00 -
        // 23:59.
        assertEquals("19:00 - 23:59", EventListAdapter.formatTimeRange(null, "2026-07-01 19:00:00", null));
        // A start with no time of day gives an empty string rather than an exception.
        assertEquals("", EventListAdapter.formatTimeRange(null, "2026-07-01", "2026-07-01 18:00:00"));
    }

    /**
     * Looks only at top-level fragments, not child fragments; null means the schedule screen is
     * not attached.
     */
    static CalendarFragment find(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) {
                return (CalendarFragment) f;
            }
        }
        return null;
    }

    /** The titles of the month's rows: schedule entries and device events. */
    static List<String> titles(CalendarFragment calendar) {
        List<String> titles = new ArrayList<>();
        // items2 mixes MyEventModel and NewsInfo rows; any other item type is skipped.
        for (Object item : calendar.adapter3.items2) {
            if (item instanceof MyEventModel) {
                titles.add(((MyEventModel) item).title);
            } else if (item instanceof NewsInfo) {
                titles.add(((NewsInfo) item).title);
            }
        }
        return titles;
    }
}
