/*
 * Paged news list shown as a one-column grid. When tryStartLoading starts a load it builds a
 * NewsPresenter and requests a page whose category depends on the title, and the presenter reports
 * back through showNews, showNoData or showError. showNews wraps each NewsInfo in a GridItem
 * numbered after the items already present and advances the page only when something was added,
 * while a first-page load that ends without news fills the list with ten GridItems that carry no
 * news. The adapter is built once and reused, and onItemPicked passes the picked item's detail URL
 * to screen tracking.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.jalmevel.emtgapp.EMTGApplication;

import app.databinding.BaseRefreshBinding;
import app.links.DeepLinkRouter;
import app.links.RefreshEvents;
import listing.ListVisibility;
import app.contract.NewsView;
import app.player.PagedListFragment;
import app.player.VideoListAdapter;
import app.presenter.NewsPresenter;
import compat.PermissionUtil;
import emtg.viewmodel.NewsInfo;
import emtg.viewmodel.NewsListViewModel;

public class HomeFragment2
extends PagedListFragment
implements NewsView {
    public NewsPresenter apiRequest;
    public boolean useBackground = false;
    public GridLayoutManager gridLayoutManager = null;
    public FeedAdapter adapter5 = null;
    public String title = "";

    @Override
    public final void onPageSelected(int n) {
    }

    @Override
    public final void onItemPicked(int n) {
        // The item is looked up at n - 1; a picked item without news, such as the items
        // onLoadCompleted adds, tracks nothing.
        GridItem gridItem = (GridItem) this.adapter5.getItem(n - 1);
        if (gridItem != null) {
            NewsInfo item = gridItem.item;
            if (item != null) {
                this.trackScreen(item.detailUrl);
            }
        }
    }

    @Override
    public final VideoListAdapter createAdapter(LayoutInflater layoutInflater) {
        // Returns the existing adapter when there is one, so title, columns and visibility are
        // applied only when it is first built.
        FeedAdapter adapter5 = this.adapter5;
        if (adapter5 != null) {
            return adapter5;
        }
        Context applicationContext = this.getContext().getApplicationContext();
        String string2 = this.title;
        FeedAdapter feedAdapter = new FeedAdapter(applicationContext, layoutInflater);
        feedAdapter.title = string2;
        this.adapter5 = feedAdapter;
        // One column with VISIBLE_FIRST_ANIME visibility.
        feedAdapter.columns = 1;
        feedAdapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        return feedAdapter;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Span count 1 and every item spans 1, so each row holds exactly one item.
        this.gridLayoutManager = new GridLayoutManager(this.getContext(), 1);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public final int getSpanSize(int n) {
                HomeFragment2.this.adapter5.getItem(n);
                return 1;
            }
        });
        return this.gridLayoutManager;
    }

    @Override
    public final String getCategoryName() {
        return this.title;
    }

    @Override
    public final void onBindingReady(BaseRefreshBinding baseRefreshBinding) {
        if (this.useBackground) {
            // With the NF argument set, the content layout gets a background color from a color
            // resource.
            baseRefreshBinding.contentLayout.setBackgroundColor(PermissionUtil.getColor(this.getActivity(), 2131099701));
        }
    }

    @Override
    public final void onLoadCompleted(RefreshEvents.RefreshEvent refreshEvent) {
        // On the first page, a load that ends without news (an error, routeMode 1, or a null event
        // from onLoadFinished) replaces the list with ten GridItems that have no news; later pages
        // only stop refreshing.
        if (this.page == 0) {
            this.adapter5.clearItemDataList();
            ArrayList list = new ArrayList<>();
            int i = 0;
            while (i < 10) {
                // i is incremented before use, so the indices run from 1 through 10.
                list.add(new GridItem(null, ++i));
            }
            this.adapter5.appendItems(list);
            this.binding.listView.invalidate();
        }
        this.stopRefreshing();
    }

    @Override
    public final void onLoadFinished() {
        this.onLoadCompleted(null);
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final boolean tryStartLoading() {
        // A request starts only when the base check returns false; otherwise this returns false
        // without loading.
        if (super.tryStartLoading()) {
            return false;
        }
        // A new presenter is created for each load, with this fragment set as its view.
        this.apiRequest = new NewsPresenter(((EMTGApplication) this.getActivity().getApplication()).getAcquirer());
        this.apiRequest.view = this;
        // limit is the page size as text, and page comes from getPageLabel.
        String limit = String.valueOf(this.pageSize);
        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("page", this.getPageLabel());
        hashMap2.put("limit", limit);
        // Title VIDEO requests category 18; any other title requests category 1 unless
        // DeepLinkRouter.routeMode is 1, in which case no request is made and the load completes
        // at once.
        if (!this.title.equals("VIDEO")) {
            if (DeepLinkRouter.routeMode != 1) {
                hashMap2.put("category_id", "1");
                this.apiRequest.fetchNews("v1", hashMap2);
            } else {
                this.onLoadCompleted(RefreshEvents.create(null));
            }
        } else {
            hashMap2.put("category_id", "18");
            this.apiRequest.fetchNews("v1", hashMap2);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Arguments are read before super.onCreateView: createAdapter copies title only when it
        // first builds the adapter, and onBindingReady checks useBackground.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.title = arguments.getString("title_name");
            this.useBackground = arguments.getBoolean("NF", false);
        }
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.useBackground) {
            this.adapter5.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        }
        // Loading starts as soon as the view is created.
        this.tryStartLoading();
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        NewsPresenter newsPresenter = this.apiRequest;
        if (newsPresenter != null) {
            // Clears the presenter's reference to this fragment when it detaches.
            newsPresenter.view = null;
        }
    }

    @Override
    public final void showNews(NewsListViewModel newsListViewModel) {
        if (this.page == 0) {
            this.adapter5.clearItemDataList();
        }
        // More pages are expected only when a full page came back: with pageSize 20, 20 items keep
        // paging and 7 stop it.
        this.hasMore = newsListViewModel.newsInfos.size() == this.pageSize;
        ArrayList list = new ArrayList<>();
        // Indices continue from the current count: with 10 items present, new items get 11, 12 and
        // so on.
        int n = this.adapter5.getItemCount();
        for (int i = 0; i < newsListViewModel.newsInfos.size(); ++i) {
            list.add(new GridItem((NewsInfo) newsListViewModel.newsInfos.get(i), ++n));
        }
        // The page advances only when items were added, so an empty response does not move to the
        // next page.
        if (!list.isEmpty()) {
            this.adapter5.appendItems(list);
            this.nextPage();
        }
        this.stopRefreshing();
    }

    public final void onEmptyClick() {
    }

    /** The server has no news for the request: paging ends there. */
    @Override
    public final void showNoData() {
        this.hasMore = false;
        this.stopRefreshing();
    }

    @Override
    public final void showError(RefreshEvents.RefreshEvent refreshEvent) {
        // Errors go through onLoadCompleted, which on the first page fills the list with items
        // that have no news.
        this.onLoadCompleted(refreshEvent);
    }

}
