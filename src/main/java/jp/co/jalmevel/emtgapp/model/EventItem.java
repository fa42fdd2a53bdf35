/*
 * Base for entries in an event list: each entry carries one of the three view-type tags below and
 * a day number, and subclasses give a timestamp through getTimeInMillis.
 */
package jp.co.jalmevel.emtgapp.model;

import emtg.viewmodel.ThumbnailInfo;

public abstract class EventItem extends ThumbnailInfo {
    public static final int ITEM_VIEW_TYPE_HEADER = 1;
    public static final int ITEM_VIEW_TYPE_USER_EVENT = 2;
    public static final int ITEM_VIEW_TYPE_ARTIST_EVENT = 3;

    private int itemType;
    private int day;

    public EventItem() {
        // -1 marks both fields as not yet assigned; the tag constructor leaves only the day unset.
        this.itemType = -1;
        this.day = -1;
    }

    public EventItem(int itemType) {
        this.day = -1;
        this.itemType = itemType;
    }

    public int getDay() {
        return day;
    }

    public int getItemType() {
        return itemType;
    }

    public abstract long getTimeInMillis();

    public void setDay(int day) {
        this.day = day;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        return "EventItem{" +
                "itemType=" + itemType +
                ", day=" + day +
                '}';
    }
}
