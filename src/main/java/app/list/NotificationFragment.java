/*
 * Notification and member list fragment. tryStartLoading fetches a page of members on an IO thread
 * and delivers the result on the main thread to a WhiteListPresenter2 whose view is this fragment;
 * the results come back through showMembers and showError. Both methods build DataItem rows, with
 * a leading null-member row when the adapter is empty, and then replace or append the adapter's
 * items. Notification bundles, from the arguments at view creation or later through
 * onNotification, are routed by type to a list screen or to a URL handler.
 */
package app.list;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

import app.player.TabPageHost;
import app.player.BaseListFragment;
import app.player.VideoListAdapter;
import app.links.RefreshEvents;
import app.links.AppSettings;
import listing.ListVisibility;
import app.contract.MemberListView;
import app.contract.NotificationTarget;
import app.listeners.SimpleWebFragment;
import app.listeners.WebContentFragment;
import emtg.viewmodel.MemberMapper;
import app.presenter.ApiResultConsumer;
import app.presenter.CallbackConsumer;
import app.presenter.DispatchConsumer;
import app.presenter.WhiteListCompleteAction;
import app.presenter.WhiteListPresenter2;

public class NotificationFragment extends BaseListFragment implements MemberListView, NotificationTarget {

    public static final int FIRST_PAGE = 0;

    /**
     * Presenter from the latest load; onDetach sets its view to null, detaching this fragment from
     * it.
     */
    public WhiteListPresenter2 memberViewModel;

    public NotificationListAdapter adapter2;

    @Override
    public final VideoListAdapter createAdapter(LayoutInflater layoutInflater) {
        NotificationListAdapter listAdapter = new NotificationListAdapter(getContext().getApplicationContext(), layoutInflater);
        // Rows use the first-visible animation mode in a single column.
        listAdapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        this.adapter2 = listAdapter;

        listAdapter.columns = 1;

        CallbackAdapter adapter = new CallbackAdapter(this, 0);
        listAdapter.title = adapter;

        return listAdapter;
    }

    @Override
    public final void showError(RefreshEvents.RefreshEvent refreshEvent) {
        // An error on the first page drops the existing rows before the placeholders are added.
        if (this.page == FIRST_PAGE) {
            this.adapter2.clearItemDataList();
        }

        this.stopRefreshing();

        ArrayList itemDataList = new ArrayList<>();

        // one header row followed by ten placeholder rows
        MemberMapper.MemberInfo member = new MemberMapper.MemberInfo();
        // Positions continue from the current item count, e.g. with 0 items the rows get positions
        // 1 through 11.
        int count = this.adapter2.items.size();
        int position;

        itemDataList.add(new DataItem(null, position = count + 1));

        for (int i = 0; i < 10; i++) {
            itemDataList.add(new DataItem(member, ++position));
        }

        // An empty adapter has its items replaced; otherwise the placeholder rows are appended.
        if (count == 0) {
            this.adapter2.replaceItems(itemDataList);
        } else {
            this.adapter2.appendItems(itemDataList);
        }
    }

    @Override
    public void onPageSelected(int p1) {
    }

    @Override
    public final boolean tryStartLoading() {
        // A true from the base class makes this return false without starting a request.
        boolean superResult = super.tryStartLoading();
        if (superResult) {
            return false;
        }

        EMTGApplication emtgApplication = (EMTGApplication) this.getActivity().getApplication();
        EmtgDataAcquirer acquirer = emtgApplication.getDataAcquirer();

        WhiteListPresenter2 memberViewModel = new WhiteListPresenter2();
        this.memberViewModel = memberViewModel;
        memberViewModel.view = this;

        String pageLabel = this.getPageLabel();
        // The page label is sent one lower, e.g. label 1 is sent as page 0; a non-numeric label
        // throws NumberFormatException.
        int parseInt = Integer.parseInt(pageLabel) - 1;
        String string = String.valueOf(parseInt);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", string);

        // Network work runs on the IO scheduler; results, errors and completion reach the
        // presenter's consumers on the main thread.
        acquirer.getMemberObservable("v2", hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultConsumer(memberViewModel, 1), new DispatchConsumer(memberViewModel, 0),
                        new WhiteListCompleteAction(memberViewModel), new CallbackConsumer(memberViewModel, 1));
        // Every request started here reports true.
        return true;
    }

    public final void handleNotification(String type, String arg2) {
        // A null type would make this switch throw; both callers check type and URL for null
        // first.
        switch (type) {
            case "BLOG":
                Class clazz = NewsListFragment.class;
                // Each list type opens a PagedListFragment subclass, passing the notification type
                // as its argument.
                pushFragment(PagedListFragment.newInstance(clazz, type));
                break;
            case "GALLERY":
                Class classGallery = PhotoListFragment.class;
                pushFragment(PagedListFragment.newInstance(classGallery, type));
                break;
            case "MOVIE":
            case "RADIO":
                Class classMovieRadio = ContentListFragment.class;
                pushFragment(PagedListFragment.newInstance(classMovieRadio, type));
                break;
            default:
                // Any other type needs a URL; an empty one does nothing.
                if (TextUtils.isEmpty(arg2)) {
                    break;
                }
                Uri uri = Uri.parse(arg2);
                ArrayList registeredUrlList = AppSettings.instance.getUrlPatterns();
                // Registered URL patterns get the first chance; only if none of them handles the
                // URI is a plain web screen presented from the bottom.
                boolean boolResult = WebContentFragment.handleUrl(this.getContext(), registeredUrlList, uri, 0, Boolean.TRUE);
                if (!boolResult) {
                    presentFragment(SimpleWebFragment.newInstance(arg2, null, null), TabPageHost.SlideAnimation.SLIDE_BOTTOM, false);
                }
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        // The page size is set before the first load, so showMembers can compare each result's
        // size with it.
        this.pageSize = 3;

        Bundle args = this.getArguments();
        if (args != null) {
            String type = args.getString("NF_TYPE");
            String arg2 = args.getString("NF_TYPE_URL_KEY");

            // A notification is routed only when both type and URL are present.
            if (type != null && arg2 != null) {
                handleNotification(type, arg2);
            }
        }

        // Loading starts on every view creation, after any pending notification has been routed.
        this.tryStartLoading();
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (this.memberViewModel != null) {
            WhiteListPresenter2 presenter = this.memberViewModel;
            presenter.view = null;
        }
    }

    @Override
    public final void onNotification(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        String s = bundle.getString("NF_TYPE");
        String s2 = bundle.getString("NF_TYPE_URL_KEY");

        if (s == null || s2 == null) {
            return;
        }

        handleNotification(s, s2);
    }

    @Override
    public final void showMembers(MemberMapper memberMapper) {
        // First-page results replace any existing rows.
        if (this.page == FIRST_PAGE && this.adapter2.items.size() > 0) {
            this.adapter2.clearItemDataList();
        }

        int i = memberMapper.items.size();
        int i2 = this.pageSize;
        boolean eq = (i == i2);
        // More pages are expected only when a full page of 3 arrived, e.g. 2 members ends paging;
        // null entries count here but produce no row.
        this.hasMore = eq;

        ArrayList items = memberMapper.items;

        ArrayList itemDataList = new ArrayList<>();

        int iter = this.adapter2.items.size();

        int size = this.adapter2.items.size();
        if (size == 0) {
            // An empty adapter gets a leading row with no member first, so the first member sits
            // at position 2.
            DataItem dataItem = new DataItem(null, ++iter);
            itemDataList.add(dataItem);
        }

        for (int i3 = 0; i3 < items.size(); i3++) {
            MemberMapper.MemberInfo info = (MemberMapper.MemberInfo) items.get(i3);
            if (info != null) {
                DataItem dataItem = new DataItem(info, ++iter);
                itemDataList.add(dataItem);
            }
        }

        int size1 = this.adapter2.items.size();
        if (size1 == 0) {
            VideoListAdapter listAdapter = this.adapter2;
            listAdapter.replaceItems(itemDataList);
        } else {
            VideoListAdapter listAdapter = this.adapter2;
            listAdapter.appendItems(itemDataList);
        }

        // The page counter advances after the rows are applied, then the refresh indicator stops.
        nextPage();
        stopRefreshing();
    }
}
