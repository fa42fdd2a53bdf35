/*
 * Shows a one-column list of movie entries loaded page by page through MoviePresenter, and plays
 * video for the row that sits best in view once scrolling stops. tryStartLoading builds and binds
 * the presenter, then loadPage asks for ten entries. onContentsLoaded adds them as ContentsItem
 * rows, numbered from 1, to both items3 and the adapter. With routeMode 1, or when onLoadFinished
 * runs, the first page shows ten placeholder rows instead. Autoplay starts or stops as visibility,
 * lifecycle and the autoplay setting change, and a bus subscription lasts from onAttach to
 * onDetach.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.BusEvent;
import app.bus.RxBus;
import app.callbacks.ContentsCallback;
import listing.ListVisibility;
import app.links.DeepLinkRouter;
import app.links.RefreshEvents;
import app.player.ItemModel;
import app.player.PagedListFragment;
import app.player.VideoListAdapter;
import app.presenter.MoviePresenter;
import app.presenter.PresenterResultConsumer;
import emtg.viewmodel.MovieListViewModel;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.jalmevel.emtgapp.EMTGApplication;

public class ContentsFragment extends PagedListFragment implements ContentsCallback {

    public static final int DEFAULT_PAGE = 0;

    public MoviePresenter presenter;

    public Disposable busSubscription;
    public GridLayoutManager layoutManager = null;
    public FeedAdapter adapter4 = null;
    /**
     * Holds the adapter's rows in the same order; their 1-based positions serve onItemPicked and
     * set the index limit in onScrolledTo.
     */
    public final ArrayList<ItemModel> items3 = new ArrayList<>();
    public final ArrayList<ItemModel> headerItems = new ArrayList<>();

    public String titleName = "";
    /**
     * First visible position and its top offset from the last idle state; onScrolledTo compares
     * against them to tell the direction of movement.
     */
    public int lastVisibleItem = 0;
    public int lastVisibleOffset = 0;

    public ContentsFragment() {
        new ArrayList<>();
    }

    @Override
    public final void onPageSelected(int newPage) {


    }

    @Override
    public final void onReloadRequested() {
        reload();
    }

    /**
     * Finds, by linear search, the row whose 1-based position equals the argument and tracks its
     * detail URL. Placeholders carry no movie and are skipped. Every row is cast to ContentsItem.
     */
    @Override
    public final void onItemPicked(int position) {
        ArrayList<ItemModel> feedItems = this.items3;
        ItemModel pickedItem = null;
        if (feedItems != null && !feedItems.isEmpty()) {
            for (int i = 0; i < feedItems.size(); i++) {
                ItemModel contentsItem = (ContentsItem) feedItems.get(i);
                if (contentsItem.position == position) {
                    pickedItem = contentsItem;
                    break;
                }
            }
        }
        if (pickedItem != null) {
            MovieListViewModel.MovieInfo movie = (MovieListViewModel.MovieInfo) pickedItem.data;
            if (movie != null) {
                trackScreen(movie.detailUrl);
            }
        }
    }

    @Override
    public final VideoListAdapter createAdapter(LayoutInflater inflater) {
        // An existing adapter is returned so a rebuilt view keeps its rows; a new one is seeded
        // from items3.
        FeedAdapter feedAdapter = this.adapter4;
        if (feedAdapter != null) {
            return feedAdapter;
        }
        FeedAdapter adapter = new FeedAdapter(getContext().getApplicationContext(), inflater);
        adapter.title = titleName;
        this.adapter4 = adapter;
        adapter.columns = 1;
        adapter.replaceItems(this.items3);
        this.adapter4.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        return this.adapter4;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        this.layoutManager = new GridLayoutManager(getContext(), 1);
        // Every row spans the single column; the item lookup does not change the result.
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                adapter4.getItem(position);
                return 1;
            }
        });
        return this.layoutManager;
    }

    @Override
    public final String getCategoryName() {
        return titleName;
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    @Override
    public final void onLoadCompleted(RefreshEvents.RefreshEvent refreshEvent) {
        // Only on the first page is the content replaced with ten placeholder rows. ++i numbers
        // them 1 to 10, each with view type 3 and no movie.
        if (this.page == 0) {
            int itemCount = 10;
            this.items3.clear();
            this.adapter4.clearItemDataList();
            this.headerItems.clear();
            ArrayList<ContentsItem> empty = new ArrayList<>();
            int i = 0;
            while (i < itemCount) {
                empty.add(new ContentsItem(null, ++i, 3));
            }
            this.items3.addAll(empty);
            this.adapter4.appendItems(empty);
            this.binding.listView.invalidate();
        }
        stopRefreshing();
    }

    @Override
    public final boolean isDarkTheme() {
        return true;
    }

    @Override
    public final void onLoadFinished() {
        onLoadCompleted(null);
    }

    @Override
    public final void requireOverride() {
        loadPage();
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {

        if (isVisible) {
            applyAutoPlaySetting();

            return;
        }
        stopAutoPlay();
    }

    @Override
    public final void setPageVisible(boolean visible) {
        super.setPageVisible(visible);
        if (visible) {
            applyAutoPlaySetting();
        } else {
            stopAutoPlay();
        }
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final boolean tryStartLoading() {
        // A true base result stops here and returns false.
        if (super.tryStartLoading()) {
            return false;
        }
        // A new presenter is made on each start that gets past the base check and is bound to this
        // fragment. loadPage uses it, so it must exist before requireOverride calls loadPage.
        this.presenter = new MoviePresenter(((EMTGApplication) getActivity().getApplication()).getAcquirer());
        this.presenter.view=this;
        String.valueOf(DeepLinkRouter.routeMode);
        // routeMode 1 skips the network and shows placeholders.
        if (DeepLinkRouter.routeMode != 1) {
            loadPage();
        } else {
            onLoadCompleted(RefreshEvents.create(null));
        }
        return true;
    }

    /**
     * Once the list is idle (state 0), chooses the row to play from which way the list moved since
     * the last idle state. The same position with the same offset means no movement, and nothing
     * changes.
     */
    @Override
    public final void onScrolledTo(int scrollState) {

        if (scrollState == 0) {
            RecyclerView recyclerView = binding.listView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if ((layoutManager instanceof GridLayoutManager) && recyclerView.getChildCount() > 0) {
                // 0: list moved towards the end, 1: list moved towards the start
                int scrollDirection = 0;
                View child = recyclerView.getChildAt(0);
                int firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int topOffset = child.getTop();
                // Position grew: towards the end. Position shrank, or same position with a larger
                // top offset: towards the start. Same position with a smaller offset: towards the
                // end.
                if (this.lastVisibleItem >= firstVisibleItem) {
                    if (firstVisibleItem >= this.lastVisibleItem) {
                        if (this.lastVisibleOffset >= topOffset) {
                            if (topOffset >= this.lastVisibleOffset) {
                                return;
                            }
                        } else {
                            scrollDirection = 1;
                        }
                    } else {
                        scrollDirection = 1;
                    }
                }
                int childHeight = child.getMeasuredHeight();
                // More than half of the first child shows when childHeight + topOffset exceeds
                // half its height. For example, height 400 and top -150 leave 250 visible, which
                // is above 200.
                int centerHeight = childHeight / 2;
                // Moving towards the start, the first visible row plays if more than half of it
                // shows, otherwise the next row plays.
                if (scrollDirection != 0) {
                    if (centerHeight < childHeight + topOffset) {
                        this.adapter4.playAt(firstVisibleItem);
                    } else {
                        this.adapter4.playAt(firstVisibleItem + 1);
                    }
                } else {
                    // Last playable index; rows one or two ahead are clamped to it. With 10 rows
                    // and no headers it is 9, so a first visible row 8 plays 9 whether mostly
                    // shown or not, instead of 10.
                    int lastIndex = this.items3.size() - this.headerItems.size() - 1;
                    if (lastIndex == firstVisibleItem) {
                        this.adapter4.playAt(firstVisibleItem);
                    } else if (centerHeight < childHeight + topOffset) {
                        int next = firstVisibleItem + 1;
                        if (lastIndex < next) {
                            this.adapter4.playAt(lastIndex);
                        } else {
                            this.adapter4.playAt(next);
                        }
                    } else {
                        int next = firstVisibleItem + 2;
                        if (lastIndex < next) {
                            this.adapter4.playAt(lastIndex);
                        } else {
                            this.adapter4.playAt(next);
                        }
                    }
                }
                // Saved only after a movement was seen, as the baseline for the next idle state.
                this.lastVisibleItem = firstVisibleItem;
                this.lastVisibleOffset = topOffset;
            }
        }
    }

    /**
     * The first page replaces all rows, placeholders included. Each movie becomes a view-type-1
     * row numbered after the rows already held, so with 10 rows the first new one is 11.
     */
    @Override
    public final void onContentsLoaded(MovieListViewModel viewModel) {
        int page = this.page;
        if (page == DEFAULT_PAGE) {
            this.items3.clear();
            this.adapter4.clearItemDataList();
            this.headerItems.clear();
        }
        ArrayList<ContentsItem> newItems = new ArrayList<>();
        int i = 0;
        while (i < viewModel.movieInfos.size()) {
            MovieListViewModel.MovieInfo movie = (MovieListViewModel.MovieInfo) viewModel.movieInfos.get(i);
            newItems.add(new ContentsItem(movie, this.items3.size() + newItems.size() + 1, 1));
            i++;
        }
        // An empty page changes no rows and leaves the page number as it is.
        if (!newItems.isEmpty()) {
            items3.addAll(newItems);
            adapter4.appendItems(newItems);
            binding.listView.invalidate();
            nextPage();
        }
        stopRefreshing();
    }

    @Override
    public final void setAutoPlayEnabled(boolean enabled) {
        // The flag lives on the base adapter and is set before playback is started or stopped.
        this.adapter.playbackEnabled = enabled;
        if (enabled) {
            applyAutoPlaySetting();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Requests one page of ten movies. A null filterKey counts as "-1", which means no category,
     * and the request then filters by contents_type_id 370 instead of category_id.
     */
    public final void loadPage() {
        MoviePresenter moviePresenter = this.presenter;
        String pageLabel = getPageLabel();
        String categoryId = this.filterKey;
        if (categoryId == null) {
            categoryId = "-1";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageLabel);
        params.put("limit", "10");
        if (!categoryId.equals("-1")) {
            params.put("category_id", categoryId);
            moviePresenter.fetchMovies(params);
        } else {
            params.put("contents_type_id", "370");
            moviePresenter.fetchMovies(params);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Listens for BusEvent on the shared bus while attached; onDetach disposes the
        // subscription.
        busSubscription = RxBus.instance.subject.ofType(BusEvent.class).subscribe(new PresenterResultConsumer(this,4));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Must be set before createAdapter makes a new adapter, since createAdapter copies
            // titleName into it.
            titleName = arguments.getString("title_name");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Loading starts as soon as the view exists.
        tryStartLoading();
        view.findViewById(2131427859).setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.view=null;
        }
        // Nulled after dispose so a second detach does nothing.
        if (busSubscription != null) {
            busSubscription.dispose();
            busSubscription = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback follows the lifecycle only while this page is the visible one.
        if (pageVisible) {
            stopAutoPlay();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pageVisible) {
            applyAutoPlaySetting();
        }
    }

    @Override
    public final void onRefresh2() {
    }
}
