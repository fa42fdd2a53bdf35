/*
 * A header row in an event list, identified only by its dayTime string. equals and hashCode use
 * dayTime alone, so two headers with the same dayTime are equal whatever int they were built with.
 * Their time value is always 0.
 */
package emtg.viewmodel;


import java.util.Objects;

import jp.co.jalmevel.emtgapp.model.EventItem;

public final class HeaderEventItem extends EventItem {
    public String dayTime;

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HeaderEventItem that = (HeaderEventItem) o;
        // This object's dayTime must be non-null. A null dayTime on the other object just yields
        // false.
        return dayTime.equals(that.dayTime);
    }

    @Override
    public long getTimeInMillis() {
        return 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(dayTime);
    }

    @Override
    public String toString() {
        return new StringBuilder("HeaderEventItem{dayTime='").append(dayTime).append("'}").toString();
    }

    public HeaderEventItem(int i) {
        super(i);
    }
}
