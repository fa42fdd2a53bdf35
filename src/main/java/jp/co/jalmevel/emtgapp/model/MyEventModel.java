/*
 * Reads event instances from the Android calendar provider and turns them into MyEventModel items
 * for a month view or for today. getMyEvents queries the Instances table for a time window,
 * rebuilds each row's start and end from its day and minute columns with adjustLocalTimezone, sets
 * the day of month, and keeps rows that pass isValid. The month path splits events that span
 * several days into one item per day inside the month. The today path clips each event to today
 * and stops after a count. Both public Observable methods run the query when they are called, not
 * when subscribed, because Observable.just receives a list that is already built.
 */
package jp.co.jalmevel.emtgapp.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Instances;

import util.CalendarDateUtils;

import app.logging.Logger2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyEventModel extends EventItem {
    public int    id;
    public String title;
    public String desc;
    public long   dtStart;
    public long   dtEnd;
    public int    allDay;
    public String location;
    public String duration;
    public String rrule;
    public String rdate;
    public long   begin;
    public long   end;
    public int    startDay;
    public int    endDay;
    public int    startMinute;
    public int    endMinute;

    public MyEventModel() {
        super(2);
    }

    /**
     * Queries Instances between since and until, in epoch milliseconds. Both bounds are appended
     * to the URI, so the provider expands recurring events into their instances inside that
     * window. An exception from the query, such as missing calendar permission, and a null cursor
     * both return an empty list, never null.
     */
    @SuppressLint("MissingPermission")
    private static List<MyEventModel> getMyEvents(Context context, long since, long until) {
        Uri.Builder uriBuilder = Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uriBuilder, since);
        ContentUris.appendId(uriBuilder, until);
        Uri uri = uriBuilder.build();
        ContentResolver contentResolver = context.getContentResolver();

        // The order of these columns fixes the cursor indexes read below. Index 0 is CALENDAR_ID,
        // so id holds the calendar id. Adding or reordering a column means every getX(n) call must
        // change with it.
        final String []projection = {
                Instances.CALENDAR_ID,
                Instances.TITLE,
                Instances.DESCRIPTION,
                Instances.DTSTART,
                Instances.DTEND,
                Instances.ALL_DAY,
                Instances.EVENT_LOCATION,
                Instances.DURATION,
                Instances.RRULE,
                Instances.RDATE,
                Instances.BEGIN,
                Instances.END,
                Instances.START_DAY,
                Instances.END_DAY,
                Instances.START_MINUTE,
                Instances.END_MINUTE
        };

        Cursor cursor = null;
        List<MyEventModel> list = new ArrayList<>();

        try {
            cursor = contentResolver.query(uri, projection, null, null, null);
        } catch (Throwable t) {
            return list;
        }

        if (cursor == null) {
            Logger2.tree.e("getMyEvents --> cursor null");
            return list;
        }

        if (cursor.moveToFirst()) {
            do {
                MyEventModel model = new MyEventModel();
                model.id          = cursor.getInt(0);
                model.title       = cursor.getString(1);
                model.desc        = cursor.getString(2);
                model.dtStart     = cursor.getLong(3);
                model.dtEnd       = cursor.getLong(4);
                model.allDay      = cursor.getInt(5);
                model.location    = cursor.getString(6);
                model.duration    = cursor.getString(7);
                model.rrule       = cursor.getString(8);
                model.rdate       = cursor.getString(9);
                model.begin       = cursor.getLong(10);
                model.end         = cursor.getLong(11);
                model.startDay    = cursor.getInt(12);
                model.endDay      = cursor.getInt(13);
                model.startMinute = cursor.getInt(14);
                model.endMinute   = cursor.getInt(15);

                // adjustLocalTimezone overwrites the raw DTSTART and DTEND values just read. The
                // day of month is then taken from the rebuilt start, so this call must come first.
                model.adjustLocalTimezone();
                Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(model.dtStart);
                model.setDay(dayCal.get(Calendar.DAY_OF_MONTH));

                if (model.isValid()) {
                    list.add(model);
                }
            } while(cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * month is 1-based, but Calendar.MONTH is 0-based, hence month-1 here and in the split call.
     * since is set to 23:59:59.999 on the month's last day, and until is lastDayOfMonth days
     * earlier, which is 23:59:59.999 on the day before the 1st. For a 30-day month that is 30 ×
     * 86,400,000 ms back. until is the earlier bound, so the two are passed to getMyEvents as
     * (until, since).
     */
    private static List<MyEventModel> getMyEventsForMonth(Context context, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month-1);               // month
        cal.set(Calendar.DAY_OF_MONTH, 1);              // day
        cal.set(Calendar.YEAR, year);                   // year
        int lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDayOfMonth); // day
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long since = cal.getTimeInMillis();
        long until = since - (lastDayOfMonth * (60 * 60 * 24 * 1000L));

        // 当月分を取り出す
        List<MyEventModel> list = getMyEvents(context, until, since);
        List<MyEventModel> newList = new ArrayList<>();

        for (int idx = 0; idx < list.size(); ++idx) {
            MyEventModel model = list.get(idx);

            // 複数日イベントの場合、リストを返すので日付単位のイベントに分割する
            List<MyEventModel> newlist = model.splitMultiDayEvent(month-1);

            // null means a single-day event, which is kept whole. An empty list means none of its
            // days fall in this month, or every piece failed isValid, so the event is dropped.
            if (newlist == null) {
                // 1日単位のイベントはそのまま
                newList.add(model);
            }
            else if (newlist.size() > 0) {
                // 複数日イベントは日付単位に分割
                newList.addAll(newlist);
            }
        }

        return newList;
    }

    /**
     * month is 1-based, as in getMyEventsForMonth.
     */
    public static Observable<List<MyEventModel>> getMyEventsForMonthObservable(Context context, int month, int year, int count) {
        return Observable.just(getMyEventsForMonth(context, month, year));
    }

    /**
     * The window runs from 23:59:59.999 yesterday to 23:59:59.999 today; one day is 86,400,000 ms,
     * which fits in an int. An event that starts before today gets its start moved to 00:00 today,
     * and one that ends after today gets its end moved to 23:59:59.999 today. Each item therefore
     * covers only its part of today. The count check runs after each row, so a count of 0 or less
     * yields at most one item.
     */
    private static List<MyEventModel> getMyEventsToday(Context context, int count) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long since = cal.getTimeInMillis();
        long until = since - (60 * 60 * 24 * 1000);

        // 当日分を取り出す
        List<MyEventModel> list = getMyEvents(context, until, since);
        List<MyEventModel> newList = new ArrayList<>();

        for (int idx = 0; idx < list.size(); ++idx) {
            MyEventModel model = list.get(idx);

            Calendar begin = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            begin.setTimeInMillis(model.dtStart);
            end.setTimeInMillis(model.dtEnd);
            // cal still holds today at 23:59:59.999, so it is the reference date for both
            // comparisons and for the date fields copied below.
            if (CalendarDateUtils.isSameDate(cal, begin) == false) {
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
                begin.set(Calendar.MILLISECOND, 0);
                begin.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                begin.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                begin.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
                model.dtStart = begin.getTimeInMillis();
            }
            if (CalendarDateUtils.isSameDate(cal, end) == false) {
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
                end.set(Calendar.MILLISECOND, 999);
                end.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                end.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                end.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
                model.dtEnd = end.getTimeInMillis();
            }

            if (model.isValid()) {
                newList.add(model);
            }

            if (newList.size() >= count) {
                break;
            }
        }

        return newList;
    }

    public static Observable<List<MyEventModel>> getMyEventsTodayObservable(Context context, int count) {
        return Observable.just(getMyEventsToday(context, count));
    }

    /**
     * Copies only the fields declared in this class. splitMultiDayEvent calls setDay separately
     * after copying.
     */
    public void copy(MyEventModel src) {
        this.id          = src.id;
        this.title       = src.title;
        this.desc        = src.desc;
        this.dtStart     = src.dtStart;
        this.dtEnd       = src.dtEnd;
        this.allDay      = src.allDay;
        this.location    = src.location;
        this.duration    = src.duration;
        this.rrule       = src.rrule;
        this.rdate       = src.rdate;
        this.begin       = src.begin;
        this.end         = src.end;
        this.startDay    = src.startDay;
        this.endDay      = src.endDay;
        this.startMinute = src.startMinute;
        this.endMinute   = src.endMinute;
    }

    /**
     * Rebuilds dtStart and dtEnd from the startDay and endDay Julian days and the minute-of-day
     * columns. For example, startMinute 570 gives 09:30, because 570 / 60 = 9 and 570 % 60 = 30.
     * Seconds are set to zero.
     */
    public void adjustLocalTimezone() {
    // DBから取得した時間を端末の設定タイムゾーンから取得するよう変換
        Calendar sCal = CalendarDateUtils.julianDayToCalendar(this.startDay);
        Calendar eCal = CalendarDateUtils.julianDayToCalendar(this.endDay);
        sCal.set(Calendar.HOUR_OF_DAY, this.startMinute / 60);
        sCal.set(Calendar.MINUTE,      this.startMinute % 60);
        sCal.set(Calendar.SECOND, 0);
        eCal.set(Calendar.HOUR_OF_DAY, this.endMinute / 60);
        eCal.set(Calendar.MINUTE,      this.endMinute % 60);
        eCal.set(Calendar.SECOND, 0);
        this.dtStart = sCal.getTimeInMillis();
        this.dtEnd   = eCal.getTimeInMillis();
    }

    /**
     * month is 0-based. The method returns null for an event that fits in one calendar day.
     * Otherwise it returns one copy per calendar day whose month matches. Start and end are
     * ordered first, so the day count does not depend on which one is later.
     */
    public List<MyEventModel> splitMultiDayEvent(int month) {
        Calendar start = Calendar.getInstance();
        Calendar end   = Calendar.getInstance();
        start.setTimeInMillis(this.dtStart);
        end.setTimeInMillis(this.dtEnd);
        Calendar rangeStart;
        Calendar rangeEnd;
        if (start.after(end)) {
            rangeStart = (Calendar)end.clone();
            rangeEnd   = (Calendar)start.clone();
        }
        else {
            rangeStart = (Calendar)start.clone();
            rangeEnd   = (Calendar)end.clone();
        }

        rangeStart.set(Calendar.HOUR_OF_DAY, 0);
        rangeStart.set(Calendar.MINUTE,      0);
        rangeStart.set(Calendar.SECOND,      0);
        rangeStart.set(Calendar.MILLISECOND, 0);
        long sb = rangeStart.getTimeInMillis();
        rangeEnd.set(Calendar.HOUR_OF_DAY, 23);
        rangeEnd.set(Calendar.MINUTE,      59);
        rangeEnd.set(Calendar.SECOND,      59);
        rangeEnd.set(Calendar.MILLISECOND, 999);
        long eb = rangeEnd.getTimeInMillis();
        // The range runs from midnight of the first day to 23:59:59.999 of the last day, so the
        // difference is N days minus 1 ms. Integer division gives N-1 and the remainder adds 1.
        // For example, a start on day 3 at 10:00 and an end on day 5 at 14:00 gives 2 + 1 = 3
        // days.
        long wkDiffTime = Math.abs(eb - sb);
        long diffDays = wkDiffTime / (1000 * 60 * 60 * 24);
        if (wkDiffTime % (1000 * 60 * 60 * 24) > 0) {
            diffDays += 1;
        }
        // null, not an empty list, tells getMyEventsForMonth to keep this event unchanged.
        if (diffDays == 1) {
            return null;
        }

        List<MyEventModel> newlist = new ArrayList<>();

        for (int idx = 0; idx < diffDays; ++idx) {
            Calendar sc = (Calendar) start.clone();
            // The first piece keeps the original start time. Each later piece starts at midnight
            // of the day idx days after the start.
            if (idx > 0) {
                sc.add(Calendar.DAY_OF_MONTH, idx);
                sc.set(Calendar.HOUR_OF_DAY, 0);
                sc.set(Calendar.MINUTE,      0);
                sc.set(Calendar.SECOND,      0);
                sc.set(Calendar.MILLISECOND, 0);
            }

            // Days in other months are skipped, but the loop goes on, so a piece at the end of the
            // month still gets its later days checked.
            if (sc.get(Calendar.MONTH) != month) {
                continue;
            }

            Calendar ec = (Calendar) sc.clone();
            // The last piece ends at the original end time, and the others end at 23:59:59.999. If
            // an event ends exactly at 00:00, the last piece runs from 00:00 to 00:00, and isValid
            // drops it.
            if (idx == diffDays-1) {
                ec.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
                ec.set(Calendar.MINUTE,      end.get(Calendar.MINUTE));
                ec.set(Calendar.SECOND,      end.get(Calendar.SECOND));
                ec.set(Calendar.MILLISECOND, end.get(Calendar.MILLISECOND));
            }
            else {
                ec.set(Calendar.HOUR_OF_DAY, 23);
                ec.set(Calendar.MINUTE,      59);
                ec.set(Calendar.SECOND,      59);
                ec.set(Calendar.MILLISECOND, 999);
            }

            MyEventModel newmodel = new MyEventModel();
            newmodel.copy(this);
            newmodel.dtStart = sc.getTimeInMillis();
            newmodel.dtEnd   = ec.getTimeInMillis();
            Calendar dayCal = Calendar.getInstance();
            dayCal.setTimeInMillis(newmodel.dtStart);
            newmodel.setDay(dayCal.get(Calendar.DAY_OF_MONTH));
            if (newmodel.isValid()) {
                newlist.add(newmodel);
            }
        }

        return newlist;
    }

    /**
     * Gives EventItem the start time as this item's time.
     */
    @Override
    public long getTimeInMillis() {
        return this.dtStart;
    }

    /**
     * The check compares start and end only to the minute. They are valid if the formatted strings
     * differ, or if they match but the time is not 00:00. substring(11, 16) takes the HH:mm part
     * of "yyyy-MM-dd HH:mm". For example, start and end both at 09:15 on the same day are valid,
     * but both at 00:00 are not.
     */
    public boolean isValid() {
        String dStart = CalendarDateUtils.format(this.dtStart, "yyyy-MM-dd HH:mm");
        String dEnd   = CalendarDateUtils.format(this.dtEnd,   "yyyy-MM-dd HH:mm");
        String sTime  = dStart.substring(11, 11+5);
        if (! dStart.equals(dEnd)) {
            // 開始日時と終了日時が異なる場合は有効
            return true;
        }
        if (sTime.equals("00:00") == false) {
            return true;
        }
        // 開始左右が同じでさらに時刻が 00:00 の場合、非有効とする
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder("MyEventModel(dtStart: ").append(CalendarDateUtils.format(this.dtStart, "yyyy-MM-dd HH:mm:ss")).append(", dtEnd: ").append(CalendarDateUtils.format(this.dtEnd, "yyyy-MM-dd HH:mm:ss")).append(", title: ").append(this.title).append(")").toString();
    }
}
