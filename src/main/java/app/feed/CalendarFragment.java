/*
 * Shows one month of schedule entries and the user's own events in one list, with header labels
 * for the shown month and the months before and after it. onCreate fixes currentMonth, restored
 * from saved state when there is one, and its two neighbours. onCreateView builds the adapter and
 * calls refreshMonth, which empties the list and starts a load through tryStartLoading. An empty
 * list loads by zipping the news query with the month's MyEventModel query; once rows exist, only
 * presenter.fetchNews runs, and appendSchedules, a NewsCallback method, appends further entries.
 * Both result handlers keep only entries whose start date falls in currentMonth.
 */
package app.feed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickDispatcher;
import app.callbacks.NewsCallback;
import app.databinding.BaseDetailBinding;
import app.links.DeepLinkRouter;
import app.links.RefreshEvents;
import app.listeners.CallbackDispatcher2;
import app.listeners.MultiActionClickListener;
import app.list.ProductClickDispatcher;
import app.list.ViewClickDispatcher;
import app.logging.Logger2;
import app.player.ParamMap;
import app.player.PagedListFragment;
import app.presenter.ApiResultConsumer;
import app.presenter.DispatchConsumer;
import app.presenter.NewsPresenter;
import app.presenter.ResultConsumer;
import app.presenter.WhiteListSubscribeConsumer;
import emtg.viewmodel.NewsInfo;
import emtg.viewmodel.NewsListViewModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.co.melnoria.dzsdk.view.ModeTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.model.MyEventModel;

public class CalendarFragment extends PagedListFragment implements NewsCallback {
    public static final int DEFAULT_VALUE = 0;

    public NewsPresenter presenter;
    public BaseDetailBinding binding2;
    public EventListAdapter adapter3;
    /**
     * Month on screen; only its YEAR and MONTH fields feed requests, labels and filtering.
     * previousMonth and nextMonth are clones of it, offset by one month in onCreate.
     */
    public Calendar currentMonth;
    public Calendar previousMonth;
    public Calendar nextMonth;
    /**
     * When true, onStart queries the user's events for currentMonth again. onCreateView clears it
     * because refreshMonth already loads, and onStop sets it again so a later restart queries
     * again.
     */
    public boolean reloadOnStart = true;

    @Override
    public final void onPageSelected(int newpage) {

    }

    @Override
    public final boolean tryStartLoading() {
        // A true result from the base class makes this method return false without requesting
        // anything.
        if (super.tryStartLoading()) {
            return false;
        }
        String.valueOf(DeepLinkRouter.routeMode);
        // With routeMode 1 nothing is fetched and the refresh just ends.
        if (DeepLinkRouter.routeMode != 1) {
            // The plain news fetch is used only when no refresh is running and the adapter already
            // holds rows. After refreshMonth both lists are empty, so that call takes the zip
            // branch below.
            if (!refreshing && (adapter3.myEvents.size() != 0 || adapter3.pastEvents.size() != 0)) {
                presenter.fetchNews("v3", buildRequestParams());
            } else {
                NewsPresenter newsPresenter = this.presenter;
                ParamMap newsParams = buildRequestParams();
                // Runs the news query and the month's own-event query together on the io scheduler
                // and consumes the pair on the main thread. onErrorReturn turns a failure of
                // either side into an item instead of ending the zip. Calendar field 2 is MONTH,
                // which is zero-based, hence +1; field 1 is YEAR.
                Observable.zip(newsPresenter.acquirer.getNews("v3", newsParams).onErrorReturn(new ResponseMapper(this)), MyEventModel.getMyEventsForMonthObservable(getContext(), this.currentMonth.get(2) + 1, this.currentMonth.get(1), -1).onErrorReturn(new ResponseMapper(this)), new CallbackDispatcher2(this,16)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResultConsumer(this,6), new DispatchConsumer(this,5));
            }
        } else {
            RefreshEvents.create(null);
            stopRefreshing();
        }
        return true;
    }

    /**
     * Builds the query for one page of schedule entries in currentMonth: page label, limit,
     * category 2, order 4, and the month as yyyyMM, so the third month of a year ends in "03".
     */
    public final ParamMap buildRequestParams() {
        Date date = this.currentMonth.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Locale.US keeps the digits ASCII whatever the device locale.
        String format = new SimpleDateFormat("yyyyMM", Locale.US).format(calendar.getTime());
        ParamMap params = new ParamMap();
        params.put("page", getPageLabel());
        params.put("limit", pageSize);
        params.put("limit", Integer.valueOf(100));
        params.put("category_id[0]", Integer.valueOf(2));
        params.put("date", format);
        params.put("order", Integer.valueOf(4));
        return params;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built on the application's acquirer and pointed back at this fragment;
        // onDetach clears that reference.
        NewsPresenter newsPresenter = new NewsPresenter(((EMTGApplication) getActivity().getApplication()).getAcquirer());
        this.presenter = newsPresenter;
        newsPresenter.view=this;
    }

    public final void refreshMonth() {

        // Shows year.month with a two-digit month: month index 8 becomes "09", so the label reads
        // "<year>.09".
        binding2.infoText1.setText(String.format(Locale.US, "%d.%02d", new Object[]{Integer.valueOf(this.currentMonth.get(1)), Integer.valueOf(this.currentMonth.get(2) + 1)}));

        // Each neighbour label splits year and two-digit month into separate views.
        binding2.infoText5.setText(String.valueOf(this.previousMonth.get(1)));
        binding2.infoText4.setText(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(this.previousMonth.get(2) + 1)}));
        binding2.infoText3.setText(String.valueOf(this.nextMonth.get(1)));
        binding2.infoText2.setText(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(this.nextMonth.get(2) + 1)}));
        // Paging restarts and every adapter list is emptied before loading, so rows from the month
        // shown before never mix with the new month's rows.
        resetPaging();
        EventListAdapter eventListAdapter = this.adapter3;
        eventListAdapter.pastEvents.clear();
        eventListAdapter.myEvents.clear();
        eventListAdapter.items2.clear();
        eventListAdapter.notifyDataSetChanged();
        tryStartLoading();
    }

    /**
     * Removes in place every entry of viewModel.newsInfos whose start date lies outside
     * currentMonth, then returns that same list. The first seven characters, shaped "YYYY-MM",
     * lose their hyphen and are compared with currentMonth formatted as "YYYYMM".
     */
    public final ArrayList<NewsInfo> filterByMonth(NewsListViewModel viewModel) {
        ArrayList<NewsInfo> infos = viewModel.newsInfos;
        Iterator<NewsInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next().eventStartTime;
            // entries without a usable start date are dropped as well
            boolean remove = true;
            if (str != null && str.length() >= 7) {
                remove = !str.substring(0, 7).replace("-", "").contentEquals(DateFormat.format("yyyyMM", this.currentMonth));
            }
            if (remove) {
                iterator.remove();
            }
        }
        return infos;
    }

    /**
     * Takes a map keyed by the simple class names of NewsListViewModel and MyEventModel; each
     * inner map is read for a "data" or an "error" key. With a non-null error, only the refresh
     * indicator stops and the list is left as it was.
     */
    public final void onEventsLoaded(Object response, Throwable error) {
        stopRefreshing();
        if (error == null) {
            Map<String, Map<String, Object>> objectMap = (Map) response;
            Map<String, Object> scheduleMap = objectMap.get(NewsListViewModel.class.getSimpleName());
            Map<String, Object> calendarMap = objectMap.get(MyEventModel.class.getSimpleName());
            List<MyEventModel> calendars = new ArrayList<>();
            ArrayList<NewsInfo> filteredInfos = new ArrayList<>();
            // Only a successful schedule part advances paging; errors and empty answers are just
            // logged.
            if (scheduleMap != null) {
                if (scheduleMap.get("data") != null) {
                    filteredInfos = filterByMonth((NewsListViewModel) scheduleMap.get("data"));
                    nextPage();
                } else if (scheduleMap.get("error") != null) {
                    String message = "api get schedules --> error " + scheduleMap.get("error");
                    Object[] args = new Object[0];
                    Logger2.INSTANCE.e(message, args);
                    scheduleMap.get("error");
                } else {
                    Object[] args = new Object[0];
                    Logger2.INSTANCE.w("api get schedules --> no data", args);
                }
            }

            if (calendarMap != null) {
                if (calendarMap.get("data") != null) {
                    // Own events replace the empty default only when the "data" key is present.
                    calendars = (List<MyEventModel>) calendarMap.get("data");
                } else if (calendarMap.get("error") != null) {
                    String message = "api get schedules --> error " + calendarMap.get("error");
                    Object[] args = new Object[0];
                    Logger2.INSTANCE.e(message, args);
                    calendarMap.get("error");
                } else {
                    Object[] args = new Object[0];
                    Logger2.INSTANCE.w("api get schedules --> no data", args);
                }
            }


            boolean canModifyCalendar = false;
            EventListAdapter eventListAdapter = this.adapter3;
            // All three lists are replaced here, not appended to.
            eventListAdapter.pastEvents.clear();
            eventListAdapter.myEvents.clear();
            eventListAdapter.items2.clear();
            eventListAdapter.notifyDataSetChanged();
            // Compares the month field alone, not the year, to choose the flag passed to
            // rebuildItems.
            if (this.currentMonth.get(2) == Calendar.getInstance().get(2)) {
                canModifyCalendar = true;
            }
            eventListAdapter = this.adapter3;
            if (calendars != null) {
                eventListAdapter.myEvents = calendars;
            }
            eventListAdapter.pastEvents = filteredInfos;
            eventListAdapter.rebuildItems(canModifyCalendar);
            eventListAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public final void appendSchedules(NewsListViewModel viewModel) {
        // Entries are filtered to currentMonth and added after the existing ones. Paging moves on
        // even when filtering leaves nothing.
        ArrayList<NewsInfo> filteredInfos = filterByMonth(viewModel);
        EventListAdapter eventListAdapter = this.adapter3;

        eventListAdapter.pastEvents.addAll(filteredInfos);
        eventListAdapter.rebuildItems(false);
        eventListAdapter.notifyDataSetChanged();
        nextPage();
        stopRefreshing();
    }

    /** No further schedules: paging ends. */
    @Override
    public final void onEmpty() {
        this.hasMore = false;
        stopRefreshing();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from now; a saved month and year, written by onSaveInstanceState, replace those
        // two fields.
        this.currentMonth = Calendar.getInstance();
        if (savedInstanceState != null) {
            int month = savedInstanceState.getInt("currentMonth");
            int year = savedInstanceState.getInt("currentYear");
            this.currentMonth.set(Calendar.MONTH, month);
            this.currentMonth.set(Calendar.YEAR, year);
        }
        // Calendar.add carries across years, so month index 0 gives a previousMonth at index 11 of
        // the year before.
        this.previousMonth = (Calendar) this.currentMonth.clone();
        this.nextMonth = (Calendar) this.currentMonth.clone();
        this.previousMonth.add(2, -1);
        this.nextMonth.add(2, 1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        BaseDetailBinding basicContentDetailBinding = BaseDetailBinding.inflate(inflater, container, false);
        this.binding2 = basicContentDetailBinding;
        basicContentDetailBinding.nameText.setOnClickListener(new ViewClickDispatcher(this,11));
        this.binding2.subtitleText.setOnClickListener(new ProductClickDispatcher(this,10));
        this.binding2.secondLayout.setOnClickListener(new ActionClickDispatcher(this,9));
        this.binding2.firstLayout.setOnClickListener(new MultiActionClickListener(this,9));
        // The adapter starts with three empty lists, which refreshMonth and the result handlers
        // later clear or replace. It is also stored in the base class's adapter field.
        EventListAdapter eventListAdapter = new EventListAdapter(getContext(), inflater);
        eventListAdapter.includeEvents = true;
        eventListAdapter.myEvents = new ArrayList<>();
        eventListAdapter.pastEvents = new ArrayList<>();
        eventListAdapter.items2 = new ArrayList<>();
        final Callback calanderhRefresh=new Callback();
        eventListAdapter.callback2 =calanderhRefresh;
        this.adapter3 = eventListAdapter;
        RecyclerView recyclerView = this.binding2.listView;
        this.adapter = eventListAdapter;
        recyclerView.addOnScrollListener(this.scrollListener);
        recyclerView.setOnTouchListener(new ModeTouchListener(this,1));
        this.binding2.listView.setAdapter(this.adapter3);
        this.binding2.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Cleared before refreshMonth so the onStart that follows view creation does not query the
        // events a second time.
        this.reloadOnStart = false;
        refreshMonth();
        return this.binding2.getRoot();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        NewsPresenter newsPresenter = this.presenter;
        if (newsPresenter != null) {
            newsPresenter.view=null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves MONTH (field 2) and YEAR (field 1), which onCreate reads back.
        outState.putInt("currentMonth", this.currentMonth.get(2));
        outState.putInt("currentYear", this.currentMonth.get(1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.reloadOnStart) {
            MyEventModel.getMyEventsForMonthObservable(getContext(), this.currentMonth.get(2) + 1, this.currentMonth.get(1), -1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this,4), new WhiteListSubscribeConsumer(1));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.reloadOnStart = true;
    }

    /**
     * The adapter's way back to this screen, to scroll the list and to open an event.
     */
    public final class Callback {
        public final CalendarFragment fragment = CalendarFragment.this;
    }

    /**
     * Opens the system calendar at the event's start through the provider's time URI: the calendar
     * content URI plus "/time/<millis>". A null schedule or a dtStart of -1 falls back to the
     * current time.
     */
    public final void openInCalendar(MyEventModel schedule) {
        Context context = getContext();
        long beginMillis = schedule == null ? -1 : schedule.dtStart;
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        if (beginMillis == -1) {
            beginMillis = Calendar.getInstance().getTimeInMillis();
        }
        ContentUris.appendId(builder, beginMillis);
        DeepLinkRouter.startActivitySafely(context, new Intent("android.intent.action.VIEW").setData(builder.build()));
    }
}
