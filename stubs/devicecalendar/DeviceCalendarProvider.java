package devicecalendar;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric
 * doesn't have. Holds the device's events: those of stubs/data/calendar/events.json, read when it is
 * created, and those inserted into Events.CONTENT_URI. Answers Instances.CONTENT_URI/begin/end with
 * one instance per event that overlaps the range, its day and minute columns computed as the
 * platform's provider computes them (all-day events in UTC, local time otherwise). Repeating events
 * are kept as one instance. Reading needs READ_CALENDAR, as on a device.
 */
public final class DeviceCalendarProvider extends ContentProvider {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final long EPOCH_JULIAN_DAY = 2440588L;

    private final List<ContentValues> events = new ArrayList<>();

    @Override
    public boolean onCreate() {
        Path file = Paths.get("stubs", "data", "calendar", "events.json");
        if (Files.isRegularFile(file)) {
            try {
                for (JsonElement row : JsonParser.parseString(
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    insert(Events.CONTENT_URI, fromData(row.getAsJsonObject()));
                }
            } catch (IOException | ParseException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return true;
    }

    /**
     * A row of the data file: title, location, all_day, start and end as "yyyy-MM-dd HH:mm" (all-day:
     * "yyyy-MM-dd", the end day exclusive, in UTC as the provider keeps them), where "M+1" may stand
     * for next month's yyyy-MM.
     */
    private static ContentValues fromData(JsonObject row) throws ParseException {
        boolean allDay = row.has("all_day") && row.get("all_day").getAsInt() == 1;
        SimpleDateFormat format = new SimpleDateFormat(allDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, 1);
        values.put(Events.TITLE, row.get("title").getAsString());
        values.put(Events.EVENT_LOCATION, row.has("location") ? row.get("location").getAsString() : "");
        values.put(Events.ALL_DAY, allDay ? 1 : 0);
        values.put(Events.DTSTART, format.parse(month(row.get("start").getAsString())).getTime());
        values.put(Events.DTEND, format.parse(month(row.get("end").getAsString())).getTime());
        return values;
    }

    private static String month(String date) {
        if (date.matches("M[+-]\\d+-.*")) {
            int dash = date.indexOf('-', 2);
            return YearMonth.now().plusMonths(Integer.parseInt(date.substring(1, dash))) + date.substring(dash);
        }
        return date;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues event = new ContentValues(values);
        long id = events.size() + 1;
        event.put(Events._ID, id);
        events.add(event);
        return ContentUris.withAppendedId(Events.CONTENT_URI, id);
    }

    /** Deleting Events.CONTENT_URI removes every event. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = events.size();
        events.clear();
        return count;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading the calendar requires READ_CALENDAR");
        }
        List<String> path = uri.getPathSegments();
        if (!uri.toString().startsWith(Instances.CONTENT_URI.toString()) || path.size() < 4) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long rangeBegin = Long.parseLong(path.get(2));
        long rangeEnd = Long.parseLong(path.get(3));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues event : events) {
            long begin = event.getAsLong(Events.DTSTART);
            long end = event.containsKey(Events.DTEND) && event.get(Events.DTEND) != null
                    ? event.getAsLong(Events.DTEND) : begin;
            if (begin > rangeEnd || end < rangeBegin) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(event, projection[i], begin, end);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object column(ContentValues event, String name, long begin, long end) {
        boolean allDay = event.containsKey(Events.ALL_DAY) && event.getAsInteger(Events.ALL_DAY) == 1;
        // All-day events are kept in UTC; the others are shown in the device's time zone.
        TimeZone zone = allDay ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        int startDay = julianDay(begin, zone);
        int startMinute = minuteOfDay(begin, zone);
        int endDay = julianDay(end, zone);
        int endMinute = minuteOfDay(end, zone);
        // As the platform does: an end at midnight is 24:00 of the day before, unless the event
        // starts and ends at that same midnight.
        if (endMinute == 0 && endDay > startDay) {
            endMinute = 24 * 60;
            endDay -= 1;
        }
        switch (name) {
            case Instances.BEGIN:
                return begin;
            case Instances.END:
                return end;
            case Instances.START_DAY:
                return startDay;
            case Instances.END_DAY:
                return endDay;
            case Instances.START_MINUTE:
                return startMinute;
            case Instances.END_MINUTE:
                return endMinute;
            case Instances.EVENT_ID:
                return event.get(Events._ID);
            default:
                return event.get(name);
        }
    }

    private static int julianDay(long millis, TimeZone zone) {
        return (int) (Math.floorDiv(millis + zone.getOffset(millis), DAY_MILLIS) + EPOCH_JULIAN_DAY);
    }

    private static int minuteOfDay(long millis, TimeZone zone) {
        return (int) (Math.floorMod(millis + zone.getOffset(millis), DAY_MILLIS) / (60 * 1000));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
