package util;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the schedule and the content lists. Times are local to the device.
 */
public final class CalendarDateUtils {
    /** Julian day number of 1970-01-01. */
    private static final long EPOCH_JULIAN_DAY = 2440588L;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private CalendarDateUtils() {
    }

    /** Formats an instant with the pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String format(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeInMillis));
    }

    /** Day header text: the day of the month and the day of the week, e.g. "05 Sat". */
    public static String formatDay(long timeInMillis) {
        return format(timeInMillis, "dd EEE");
    }

    public static boolean isSameDate(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Local midnight of the day with this Julian day number, as the calendar provider counts it. */
    public static Calendar julianDayToCalendar(int julianDay) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis((julianDay - EPOCH_JULIAN_DAY) * DAY_MILLIS);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local;
    }

    /**
     * Shows the date part of a "yyyy-MM-dd HH:mm:ss" string as "yyyy.MM.dd". Text in another form
     * is shown as it is.
     */
    public static void setDate(TextView textView, String dateTime) {
        if (dateTime == null) {
            textView.setText("");
            return;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime);
            textView.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(date));
        } catch (ParseException e) {
            textView.setText(dateTime);
        }
    }
}
