/*
 * Builds and shows a dated list that mixes the user's own events (MyEventModel) with past schedule
 * entries (NewsInfo), with optional date headers. rebuildItems fills items2 from myEvents and
 * pastEvents, adds the headers when includeEvents is set, sorts everything with MultiComparator,
 * and can ask the calendar fragment's list to scroll toward today. The RecyclerView then calls
 * getItemViewType, onCreateViewHolder and onBindViewHolder. The item type (1, 2 or 3) picks the
 * binding, and binding writes the date text, a formatted time range and a click listener. myEvents
 * and pastEvents must be set, and rebuildItems must run, before the adapter is asked for its
 * count, because items2 has no value until then.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiComparator;
import app.databinding.EventItemBinding;
import app.databinding.HeaderDateBinding;
import app.databinding.NewsItemBinding;
import app.logging.Logger2;
import app.player.ClickDispatcher;
import app.player.VideoListAdapter;
import app.schedule.ScheduleClickListener;
import app.text.TagErrorMessages;
import util.CalendarDateUtils;

import emtg.viewmodel.HeaderEventItem;
import emtg.viewmodel.NewsInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import jp.co.jalmevel.emtgapp.model.EventItem;
import jp.co.jalmevel.emtgapp.model.MyEventModel;

public final class EventListAdapter extends VideoListAdapter
{
    /**
     * Holds the news-row binding used for NewsInfo items: view type 3 and any view type not
     * otherwise matched.
     */
    public final class ScheduleViewHolder extends RecyclerView.ViewHolder
    {
        public final NewsItemBinding binding;
        public final EventListAdapter owner = EventListAdapter.this;

        public ScheduleViewHolder(NewsItemBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the binding for the date-header rows made for view type 1.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder
    {
        public final HeaderDateBinding binding;

        public DateViewHolder(HeaderDateBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the binding for a row showing one of the user's own MyEventModel entries (view type
     * 2).
     */
    public final class EventViewHolder extends RecyclerView.ViewHolder
    {
        public final EventItemBinding binding;
        public final EventListAdapter owner = EventListAdapter.this;

        public EventViewHolder(EventItemBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * When true, rebuildItems adds date headers ahead of the raw items; when false, only myEvents
     * and pastEvents are listed.
     */
    public boolean includeEvents;
    /**
     * Rows as displayed, in sorted order, mixing HeaderEventItem, MyEventModel and NewsInfo
     * objects. Each bind method casts by position, and rebuildItems replaces the whole list.
     */
    public ArrayList items2;
    public List<MyEventModel> myEvents;
    /**
     * Raw list; rebuildItems iterates it as NewsInfo, so every element must be one.
     */
    public ArrayList pastEvents;
    /**
     * Used only to reach the fragment's list view for scrolling; when null, the scroll is skipped.
     */
    public CalendarFragment.Callback callback2;

    /**
     * Cuts characters 11 to 16 (the HH:mm part) from each "yyyy-MM-dd HH:mm:ss"-style string and
     * joins them. A start ending in 09:30:00 and an end ending in 11:00:00 give "09:30 - 11:00". A
     * null start, or a start shorter than 16 characters, gives an empty string.
     */
    public static String formatTimeRange(EventListAdapter adapter, String startTime, String endTime)
    {
        String re = "";

        if (startTime != null && startTime.length() >= 16)
        {
            // Without an end time the range runs to the end of the start day.
            if (endTime == null || endTime.length() == 0)
                endTime = startTime.substring(0, 11) + "23:59:59";

            // A non-empty end shorter than 16 characters leaves the result empty.
            if (endTime.length() >= 16)
            {
                // Any '-' inside the five-character slice becomes ':', so a time written as 09-30
                // still shows as 09:30.
                re = TagErrorMessages.concat(startTime.substring(11, 16).replace("-", ":")
                    , " - "
                    , endTime.substring(11, 16).replace("-", ":")
                );

                // A span from 00:00 to 23:59 is replaced by the fixed label below. An empty end
                // combined with a midnight start takes this path, because the end is filled in as
                // 23:59:59.
                if (re.equals("00:00 - 23:59"))
                    return "終日";
            }
        }

        return re;
    }

    @Override
    public final int getItemCount()
    {
        return items2.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Every entry in items2 must be an EventItem. Its type is the value onCreateViewHolder
        // switches on.
        return ((EventItem) items2.get(position)).getItemType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The branch is chosen by the holder's class, which onCreateViewHolder fixed from the view
        // type.
        if (holder instanceof DateViewHolder)
        {
            // dayTime is split on whitespace. "A B" puts "A" in dateText and "B" in subText, and
            // tokens after the second are ignored.
            String[] parts = ((HeaderEventItem) items2.get(position)).dayTime.split("\\s+");

            HeaderDateBinding dateBinding = ((DateViewHolder) holder).binding;
            dateBinding.dateText.setText(parts[0]);

            if (parts.length > 1)
            {
                dateBinding.subText.setText(parts[1]);
            }
            return;
        }

        if (holder instanceof EventViewHolder)
        {
            EventViewHolder eventHolder = (EventViewHolder) holder;

            MyEventModel event = (MyEventModel) items2.get(position);

            // Both dates are formatted to the 19-character pattern whose HH:mm sits at positions
            // 11 to 16, the slice formatTimeRange reads.
            String startTime = CalendarDateUtils.format(event.dtStart, "yyyy-MM-dd HH:mm:ss");
            String endTime = CalendarDateUtils.format(event.dtEnd, "yyyy-MM-dd HH:mm:ss");
            String timeRange = EventListAdapter.formatTimeRange(this, startTime, endTime);

            EventItemBinding eventItemBinding = eventHolder.binding;
            eventItemBinding.timeText.setText(timeRange);

            String eventTitle = event.title;
            eventItemBinding.titleText.setText(eventTitle);

            // A new listener is attached on every bind, so a recycled row reports the event it
            // currently shows.
            ClickDispatcher eventClickListener = new ClickDispatcher(2, eventHolder, event);
            eventHolder.itemView.setOnClickListener(eventClickListener);
            return;
        }

        // Any holder that is neither a date nor an event holder is treated as a news row. Its item
        // must be a NewsInfo, or the cast throws ClassCastException.
        ScheduleViewHolder scheduleHolder = (ScheduleViewHolder) holder;

        NewsInfo info = (NewsInfo) items2.get(position);

        NewsItemBinding newsItemBinding = scheduleHolder.binding;
        newsItemBinding.titleText.setText(info.title);

        // News times are passed through as stored strings, so they must already carry HH:mm at
        // positions 11 to 16.
        String startTime = info.eventStartTime;

        String endTime = info.eventEndTime;

        newsItemBinding.timeText.setText(formatTimeRange(this, startTime, endTime));

        String message = new StringBuilder().
            append("[Schedule] position ").
            append(position).
            append(", thumnail: ").
            append(info.getThumbnail()).
            toString();

        Logger2.log(3, "[MQLog]", message);

        scheduleHolder.itemView.setOnClickListener(new ScheduleClickListener(3, scheduleHolder, info));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());

        // Types 1, 2 and 3 map to the header, event and news bindings; any other type falls
        // through to the news binding at the end.
        if (viewType == 1)
        {
            int bindingId = HeaderDateBinding.BINDING_ID;

            DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;

            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches the holder's view itself.
            HeaderDateBinding binding = (HeaderDateBinding) ViewDataBinding.inflateInternal(inflater, 2131623986, group, false, null);
            return new DateViewHolder(binding);
        }

        if (viewType == 2)
        {
            int bindingId = EventItemBinding.BINDING_ID;

            DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;

            EventItemBinding binding = (EventItemBinding) ViewDataBinding.inflateInternal(inflater, 2131623987, group, false, null);
            return new EventViewHolder(binding);
        }

        if (viewType == 3)
        {
            int bindingId = NewsItemBinding.BINDING_ID;

            DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;

            NewsItemBinding binding = (NewsItemBinding) ViewDataBinding.inflateInternal(inflater, 2131623985, group, false, null);
            return new ScheduleViewHolder(binding);
        }

        int bindingId = NewsItemBinding.BINDING_ID;

        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;

        NewsItemBinding binding = (NewsItemBinding) ViewDataBinding.inflateInternal(inflater, 2131623985, group, false, null);
        return new ScheduleViewHolder(binding);
    }

    /**
     * Rebuilds items2 from scratch, then optionally scrolls. Headers are added only when
     * includeEvents is set. Both raw lists are always added, and the final order comes entirely
     * from the sort.
     */
    public final void rebuildItems(boolean scrollToToday)
    {
        this.items2 = new ArrayList();

        if (this.includeEvents)
        {
            // Headers pass through a HashSet, so headers that HeaderEventItem's equals treats as
            // equal appear once. The set's arbitrary order does not matter because of the sort
            // below.
            HashSet set = new HashSet();

            for (MyEventModel eventModel : myEvents)
            {
                HeaderEventItem headerEventItem = new HeaderEventItem(1);
                headerEventItem.setDay(eventModel.getDay());
                headerEventItem.dayTime = CalendarDateUtils.formatDay(eventModel.dtStart);
                set.add(headerEventItem);
            }

            for (NewsInfo info : (ArrayList<NewsInfo>)this.pastEvents)
            {
                HeaderEventItem headerEventItem = new HeaderEventItem(1);
                headerEventItem.setDay(info.getDay());

                int month, day;
                day = 0;

                // The year, month and day come from the start time; the time of day is cleared.
                Calendar calendar = Calendar.getInstance();
                String startTime = info.eventStartTime;
                calendar.clear();
                // eventStartTime must begin "yyyy-MM-dd". A non-numeric year or month throws
                // NumberFormatException out of rebuildItems; only a bad day is caught.
                calendar.set(Calendar.YEAR, Integer.parseInt(startTime.substring(0, 4)));
                month = Integer.parseInt(startTime.substring(5, 7));

                try
                {
                    day = Integer.parseInt(startTime.substring(8, 10));
                }
                catch (Throwable ignored)
                {
                    // Calendar is lenient by default, so day 0 resolves to the last day of the
                    // previous month. A month of 03 with a bad day therefore becomes the last day
                    // of February.
                    day = 0;
                }

                // Calendar months are zero-based, so "05" is stored as 4.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                // Past entries get header text from the same formatter used for the user's events,
                // here fed the parsed start date at midnight.
                headerEventItem.dayTime = CalendarDateUtils.formatDay(calendar.getTimeInMillis());
                set.add(headerEventItem);
            }

            this.items2.addAll(set);
        }

        this.items2.addAll(this.myEvents);
        this.items2.addAll(this.pastEvents);

        Collections.sort(this.items2, new MultiComparator(3));

        if (!scrollToToday)
            return;

        // Field 5 of Calendar is DAY_OF_MONTH. Only the day number is compared, not month or year:
        // on the 15th, the first item whose getDay() is 15 or more becomes the target.
        int today = Calendar.getInstance().get(5);
        // When no item qualifies, the target is the last row; an empty list gives -1.
        int targetPosition = this.items2.size() - 1;

        for (int i = 0; i < items2.size(); i++)
        {
            int day = ((EventItem) items2.get(i)).getDay();
            if (day >= today)
            {
                targetPosition = i;
                break;
            }
        }

        // A target of 0 (already the top) or -1 (empty list) causes no scroll.
        if (targetPosition > 0)
        {
            CalendarFragment.Callback callback = this.callback2;
            if (callback == null) return;
            callback.fragment.binding2.listView.scrollToPosition(targetPosition);
        }
    }

    public EventListAdapter(Context context, LayoutInflater inflater)
    {
        super(context, inflater);
    }
}
