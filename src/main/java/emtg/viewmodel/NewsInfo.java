package emtg.viewmodel;


import java.io.Serializable;
import java.util.Calendar;

import jp.co.jalmevel.emtgapp.model.EventItem;

import lombok.Generated;

/**
 * お知らせ情報
 */
public final class NewsInfo extends EventItem implements Serializable {
    public String index, categoryName, title, body, startTime, endTime, eventStartTime, eventEndTime, place, detailUrl;

    @Generated
    public NewsInfo() {}

    @java.lang.Override
    public long getTimeInMillis() {
        int month;
        int dayOfMonth;
        int hour;
        int min;

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.parseInt(startTime.substring(0, 4)));
        month = Integer.parseInt(startTime.substring(5, 7));
        try {
            dayOfMonth = Integer.parseInt(startTime.substring(8, 10));
        } catch (Throwable th) {
            dayOfMonth = 0;
        }
        hour = Integer.parseInt(startTime.substring(11, 13));
        min = Integer.parseInt(startTime.substring(14, 16));
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);

        return calendar.getTimeInMillis();
    }

    @Override
    @Generated
    public final String toString() {
        return new StringBuilder("NewsInfo(mIndex=").append(index).append(", mCategoryName=").append(categoryName)
                .append(", mTitle=").append(title).append(", mBody=").append(body).append(", mStartTime=")
                .append(startTime).append(", mEndTime=").append(endTime).append(", mEventStartTime=")
                .append(eventStartTime).append(", mEventEndTime=").append(eventEndTime).append(", mPlace=")
                .append(place).append(", mDetailUrl=").append(detailUrl).append(")").toString();
    }

    public NewsInfo(int i) {}
}
