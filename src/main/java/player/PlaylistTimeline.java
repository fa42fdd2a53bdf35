/*
 * Concatenates child timelines into one. A global window or period index is found by walking the
 * children, subtracting each child's count until the index falls inside one, then shifting that
 * child's answer by the counts of the children before it. getPeriod and getUidOfPeriod wrap period
 * uids as Pair(childIndex, childUid), and getIndexOfPeriod unwraps them, so all three must keep
 * the same pair form.
 */
package player;

import com.google.android.exoplayer2.Timeline;

/**
 * The timeline of a playlist: the windows and periods of its sources' timelines, one after the
 * other. Period uids are pairs of the source index and the child's uid.
 */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (Timeline t : timelines) count += t.getWindowCount();
        return count;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int firstPeriod = 0;
        for (int i = 0; i < timelines.length; i++) {
            final Timeline t = timelines[i];
            if (windowIndex < t.getWindowCount()) {
                t.getWindow(windowIndex, window, defaultPositionProjectionUs);
                // Period indices are local to the child; adding the periods of earlier children
                // makes them global. For example, if child 0 has 2 windows and 3 periods, window 2
                // is child 1's window 0 and its firstPeriodIndex grows by 3.
                window.firstPeriodIndex += firstPeriod;
                window.lastPeriodIndex += firstPeriod;
                return window;
            }
            windowIndex -= t.getWindowCount();
            firstPeriod += t.getPeriodCount();
        }
        // Reached when the index is at least getWindowCount(), which includes every index of an
        // empty playlist.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline t : timelines) count += t.getPeriodCount();
        return count;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int firstWindow = 0;
        for (int i = 0; i < timelines.length; i++) {
            final Timeline t = timelines[i];
            if (periodIndex < t.getPeriodCount()) {
                t.getPeriod(periodIndex, period, setIds);
                // The same shift in the other direction: if child 0 has 2 windows, a period of
                // child 1 gets windowIndex + 2.
                period.windowIndex += firstWindow;
                if (setIds) {
                    period.uid = android.util.Pair.create(i, period.uid);
                }
                return period;
            }
            periodIndex -= t.getPeriodCount();
            firstWindow += t.getWindowCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof android.util.Pair)) {
            // A uid not built by this class, a non-Integer source, or a source outside the array
            // gives -1 instead of throwing.
            return C_INDEX_UNSET;
        }
        final android.util.Pair<?, ?> pair = (android.util.Pair<?, ?>) uid;
        if (!(pair.first instanceof Integer)) {
            return C_INDEX_UNSET;
        }
        final int source = (Integer) pair.first;
        if (source < 0 || source >= timelines.length) {
            return C_INDEX_UNSET;
        }
        final int index = timelines[source].getIndexOfPeriod(pair.second);
        if (index == C_INDEX_UNSET) {
            return C_INDEX_UNSET;
        }
        int offset = 0;
        // For example, Pair(1, u), where child 1 holds u at index 1 and child 0 has 3 periods,
        // gives 3 + 1 = 4.
        for (int i = 0; i < source; i++) offset += timelines[i].getPeriodCount();
        return offset + index;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        for (int i = 0; i < timelines.length; i++) {
            final Timeline t = timelines[i];
            if (periodIndex < t.getPeriodCount()) {
                return android.util.Pair.create(i, t.getUidOfPeriod(periodIndex));
            }
            periodIndex -= t.getPeriodCount();
        }
        throw new IndexOutOfBoundsException();
    }

    private static final int C_INDEX_UNSET = -1;
}
