package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.contract.TopView;
import app.links.RefreshEvents;
import app.player.HomeTabsFragment;
import app.player.PagedListFragment;
import app.player.VideoListAdapter;
import app.presenter.TopPresenter;
import emtg.viewmodel.TopListViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import listing.ListVisibility;

/**
 * HOME tab: the top list as tiles of several kinds (see HomeAdapter), followed by the writers' row
 * when the answer has writers. The list is one page; a pull loads it again. Before the first answer,
 * and when the answer is empty or fails, placeholder tiles are shown.
 */
public class HomeFragment extends PagedListFragment implements TopView {
    /** Grid columns; every tile spans the full width. */
    public static final int COLUMNS = 3;
    public static final int PLACEHOLDER_COUNT = 5;

    public TopPresenter presenter;
    public HomeAdapter homeAdapter = null;
    public GridLayoutManager gridLayoutManager = null;
    /** The home pager this page belongs to. */
    public HomeTabsFragment fragment;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MainActivity) {
            fragment = ((MainActivity) getActivity()).getPagerFragment();
        }
    }

    @Override
    public final VideoListAdapter createAdapter(LayoutInflater inflater) {
        if (homeAdapter != null) {
            return homeAdapter;
        }
        homeAdapter = new HomeAdapter(getContext().getApplicationContext(), inflater);
        homeAdapter.columns = COLUMNS;
        homeAdapter.holder = this;
        homeAdapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        return homeAdapter;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getContext(), COLUMNS);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return COLUMNS;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (homeAdapter.items.isEmpty()) {
            showPlaceholders();
        }
        tryStartLoading();
        return view;
    }

    @Override
    public final boolean tryStartLoading() {
        if (super.tryStartLoading()) {
            return false;
        }
        presenter = new TopPresenter(((EMTGApplication) getActivity().getApplication()).getAcquirer());
        presenter.view = this;
        // The first page is requested without a page number, as the cached first view is.
        presenter.fetchTop(page == FIRST_PAGE ? "" : getPageLabel());
        return true;
    }

    @Override
    public final void showTops(TopListViewModel viewModel) {
        ArrayList<TopItem> rows = new ArrayList<>();
        int index = 0;
        if (viewModel.topInfos != null) {
            for (Object info : viewModel.topInfos) {
                rows.add(createTopItem((TopListViewModel.TopInfo) info, ++index));
            }
        }
        if (viewModel.fleetInfos != null && !viewModel.fleetInfos.isEmpty()) {
            TopItem fleetRow = new TopItem(null, 9, ++index);
            fleetRow.fleetInfos = viewModel.fleetInfos;
            rows.add(fleetRow);
        }
        hasMore = false;
        if (rows.isEmpty()) {
            onEmpty();
            return;
        }
        homeAdapter.clearItemDataList();
        homeAdapter.replaceItems(rows);
        nextPage();
        stopRefreshing();
    }

    /**
     * Picks the tile kind from the content: a playable movie, the next-live banner, the icon tile
     * (icon kind 7), a wide banner when the picture is wider than high, else the plain tile.
     */
    public static TopItem createTopItem(TopListViewModel.TopInfo info, int index) {
        int kind;
        if (!TextUtils.isEmpty(info.playerUrl)) {
            kind = 3;
        } else if (info.nextLiveExists) {
            kind = 6;
        } else if ("7".equals(info.iconKindId)) {
            kind = 8;
        } else if (info.width > 0.0f && info.height > 0.0f && info.width > info.height) {
            kind = 2;
        } else {
            kind = 1;
        }
        TopItem item = new TopItem(info, kind, index);
        if (kind == 8) {
            item.spanCount = COLUMNS;
            item.aspectRatio = (info.width > 0.0f && info.height > 0.0f) ? info.height / info.width : 0.5625f;
        }
        return item;
    }

    public final void showPlaceholders() {
        ArrayList<TopItem> rows = new ArrayList<>();
        for (int i = 1; i <= PLACEHOLDER_COUNT; i++) {
            rows.add(new TopItem(null, 10, i));
        }
        homeAdapter.replaceItems(rows);
    }

    @Override
    public final void onEmpty() {
        hasMore = false;
        if (homeAdapter.items.isEmpty()) {
            showPlaceholders();
        }
        stopRefreshing();
    }

    @Override
    public final void showEmpty() {
        onEmpty();
    }

    @Override
    public final void showError(RefreshEvents.RefreshEvent error) {
        onLoadCompleted(error);
    }

    @Override
    public final void showParseError() {
        onLoadCompleted(null);
    }

    /** A failed load keeps the tiles already shown, or shows placeholders. */
    @Override
    public final void onLoadCompleted(RefreshEvents.RefreshEvent refreshEvent) {
        hasMore = false;
        if (homeAdapter.items.isEmpty()) {
            showPlaceholders();
        }
        stopRefreshing();
    }

    @Override
    public final void onItemPicked(int index) {
        for (Object row : homeAdapter.items) {
            TopItem item = (TopItem) row;
            if (item.index == index && item.info != null) {
                trackScreen(item.info.detailUrl);
                return;
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.view = null;
        }
    }
}
