/*
 * Checks that the month query splits a timed event spanning several days into one entry per day,
 * each clipped to that day's hours and kept only when the day falls in the asked month. The test
 * grants calendar read access, attaches a calendar provider under the calendar authority and
 * empties it. It then inserts three events and compares March, April and May 2026 as compact text
 * lines built by describe.
 */
package jp.co.jalmevel.emtgapp.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's events of a month, as the schedule gets them: one entry per day, this month's days only. */
@RunWith(RobolectricTestRunner.class)
public class MyEventModelTest {

    @Test
    public void multiDayEventsAreSplitByDayWithinTheAskedMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Registering under this authority is what lets the resolver's Events URI reach the
        // provider created here.
        Robolectric.buildContentProvider(devicecalendar.DeviceCalendarProvider.class).create("com.android.calendar");
        // Starting from an empty events table means the expected lists hold only the three events
        // inserted below.
        app.getContentResolver().delete(Events.CONTENT_URI, null, null);
        insert(app, "Trip", "2026-03-30 20:00", "2026-04-02 11:00");
        insert(app, "Dentist", "2026-04-06 09:30", "2026-04-06 10:30");
        insert(app, "Night out", "2026-04-30 22:00", "2026-05-01 01:00");

        // Trip runs from 30 March 20:00 to 2 April 11:00, so March gets the 30th from 20:00 to the
        // end of day (23:59) and all of the 31st. The April rows show the full 1st and the 2nd
        // until 11:00, and Night out spills from April 30 into May 1.
        assertEquals(List.of("Trip 30 20:00-23:59", "Trip 31 00:00-23:59"), describe(app, 3));
        assertEquals(List.of("Trip 1 00:00-23:59", "Trip 2 00:00-11:00", "Dentist 6 09:30-10:30",
                "Night out 30 22:00-23:59"), describe(app, 4));
        assertEquals(List.of("Night out 1 00:00-01:00"), describe(app, 5));
    }

    static void insert(Application app, String title, String start, String end) throws Exception {
        // Both insert and describe use the JVM's default time zone, so the expected HH:mm values
        // round-trip whatever that zone is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        ContentValues values = new ContentValues();
        values.put(Events.TITLE, title);
        values.put(Events.DTSTART, format.parse(start).getTime());
        values.put(Events.DTEND, format.parse(end).getTime());
        // Zero marks the event as timed rather than all-day, so its hours matter in the split.
        values.put(Events.ALL_DAY, 0);
        app.getContentResolver().insert(Events.CONTENT_URI, values);
    }

    static List<String> describe(Application app, int month) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        List<String> out = new ArrayList<>();
        // Month is 1-based here: 3 yields the March days of Trip. blockingFirst waits for the
        // observable's first emitted list and returns it.
        for (MyEventModel e : MyEventModel.getMyEventsForMonthObservable(app, month, 2026, -1).blockingFirst()) {
            // getDay is the day of month, so each line reads as title, day, then the clipped start
            // and end times.
            out.add(e.title + " " + e.getDay() + " " + time.format(e.dtStart) + "-" + time.format(e.dtEnd));
        }
        return out;
    }
}
