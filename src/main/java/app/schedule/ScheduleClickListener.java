package app.schedule;

import android.view.View;

import app.feed.CalendarFragment;
import app.feed.EventListAdapter;
import emtg.viewmodel.NewsInfo;

/**
 * Click on a fan-club schedule row of the month view (kind 3): opens the schedule's detail page.
 * Nothing opens while the adapter has no callback or the schedule has no link.
 */
public final class ScheduleClickListener implements View.OnClickListener {
    public final int kind;
    public final EventListAdapter.ScheduleViewHolder holder;
    public final NewsInfo info;

    public ScheduleClickListener(int kind, EventListAdapter.ScheduleViewHolder holder, NewsInfo info) {
        this.kind = kind;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        CalendarFragment.Callback callback = holder.owner.callback2;
        if (callback != null && info.detailUrl != null) {
            callback.fragment.trackScreen(info.detailUrl);
        }
    }
}
