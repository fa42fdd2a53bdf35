/*
 * Loads the members' blog posts through BlogListPresenter and turns each answer into rows of one
 * FeedAdapter. tryStartLoading builds the presenter, asks for the writers when the drop-down is
 * not yet filled, then requests a page. The presenter answers through showBlogs, onEmpty or
 * showNoData, and showError. Rows are numbered on from the rows already in the adapter, and
 * onItemPicked looks a tapped row up by that number to open its detail page. Paging state (page,
 * pageSize, hasMore, loading) and the drop-down's items and filterKey are inherited.
 */
package app.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.contract.BlogListView;
import app.dispatch.TabSelectListener;
import app.links.RefreshEvents;
import app.player.PagedListFragment;
import app.player.VideoListAdapter;
import app.presenter.BlogListPresenter;
import emtg.viewmodel.BlogListViewModel;
import emtg.viewmodel.BlogSubCategoryModel;
import emtg.viewmodel.Category;
import io.reactivex.functions.Consumer;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import listing.ListVisibility;

/**
 * BLOG tab: the members' blog posts page by page, newest first, with the writer drop-down above
 * the list. Writer "2" stands for all writers.
 */
public class BlogFragment extends PagedListFragment implements BlogListView {
    /**
     * loadBlogs sends this as the writer id whenever filterKey is null.
     */
    public static final String ALL_WRITERS = "2";

    /**
     * Null until tryStartLoading builds it; requireOverride checks for that.
     */
    public BlogListPresenter presenter;
    /**
     * Built once and reused, so a later createAdapter call returns the same adapter with its rows.
     */
    public FeedAdapter feedAdapter = null;
    /**
     * Stays empty when the "title_name" argument is missing.
     */
    public String title = "";

    @Override
    public final VideoListAdapter createAdapter(LayoutInflater inflater) {
        if (feedAdapter != null) {
            return feedAdapter;
        }
        feedAdapter = new FeedAdapter(getContext().getApplicationContext(), inflater);
        feedAdapter.title = title;
        feedAdapter.columns = 1;
        feedAdapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        return feedAdapter;
    }

    @Override
    public final String getCategoryName() {
        return title;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString("title_name") != null) {
            title = arguments.getString("title_name");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tryStartLoading();
        return view;
    }

    @Override
    public final boolean tryStartLoading() {
        // When the inherited check returns true, nothing is built or requested and false is
        // returned; otherwise a new presenter replaces any earlier one.
        if (super.tryStartLoading()) {
            return false;
        }
        presenter = new BlogListPresenter(((EMTGApplication) getActivity().getApplication()).getAcquirer());
        presenter.view = this;
        // The writers are asked for until the drop-down holds more than ALL.
        if (items.size() < 2) {
            // showWriters is wrapped and stored on the presenter before fetchSubCategory is
            // called.
            presenter.disposable = new TabSelectListener((Consumer<Object>) this::showWriters, 0);
            presenter.fetchSubCategory();
        }
        // The page is requested whether or not the writers were asked for.
        loadBlogs();
        return true;
    }

    /** The drop-down lists ALL, then each writer as served; null (the fetch failed) leaves ALL alone. */
    public final void showWriters(Object model) {
        if (model == null) {
            return;
        }
        // Clearing first means a second answer replaces the writers instead of adding them twice.
        items.clear();
        items.add(new Category(null, "ALL"));
        items.addAll(((BlogSubCategoryModel) model).mCategory);
        filterAdapter.notifyDataSetChanged();
    }

    /** Requests the current page for the writer chosen in the drop-down. */
    public final void loadBlogs() {
        // For example, filterKey "15" requests writer "15", and a null filterKey requests "2".
        String writerId = filterKey != null ? filterKey : ALL_WRITERS;
        presenter.loadBlogs(writerId, getPageLabel(), String.valueOf(pageSize));
    }

    /** Another writer was chosen: the list starts again from its first page. */
    @Override
    public final void requireOverride() {
        if (presenter == null) {
            tryStartLoading();
            return;
        }
        // A presenter already exists, so it is reused and the list is marked as loading before the
        // request.
        loading = true;
        loadBlogs();
    }

    @Override
    public final void showBlogs(BlogListViewModel viewModel) {
        // Clearing before the rows are built makes numbering start at 1 on the first page.
        if (page == FIRST_PAGE) {
            feedAdapter.clearItemDataList();
        }
        ArrayList infos = viewModel.getInfoList();
        if (infos == null) {
            infos = new ArrayList();
        }
        // A full page means more may follow: with pageSize 20, 20 posts set true and 13 set false.
        // A null list counts as empty.
        hasMore = infos.size() == pageSize;
        ArrayList<BlogItemModel> rows = new ArrayList<>();
        // Numbers continue from the rows already shown: with 20 rows, new rows get 21, 22 and so
        // on. Null entries are skipped and use no number.
        int index = feedAdapter.items.size();
        for (Object info : infos) {
            if (info != null) {
                rows.add(new BlogItemModel((BlogListViewModel.BlogInfo) info, ++index));
            }
        }
        if (!rows.isEmpty()) {
            if (page == FIRST_PAGE) {
                feedAdapter.replaceItems(rows);
            } else {
                feedAdapter.appendItems(rows);
            }
            // The page only moves on when at least one row arrived, so a page of nulls is asked
            // for again.
            nextPage();
        }
        stopRefreshing();
    }

    /** A failed first page shows ten placeholder rows. */
    @Override
    public final void onLoadCompleted(RefreshEvents.RefreshEvent refreshEvent) {
        // Only a failed first page gets placeholders, numbered 1 to 10; a failed later page keeps
        // the rows already loaded.
        if (page == FIRST_PAGE) {
            ArrayList<BlogItemModel> rows = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                rows.add(new BlogItemModel(null, i));
            }
            feedAdapter.replaceItems(rows);
        }
        stopRefreshing();
    }

    @Override
    public final void onEmpty() {
        // Stops further paging.
        hasMore = false;
        stopRefreshing();
    }

    @Override
    public final void showNoData() {
        onEmpty();
    }

    @Override
    public final void showError(RefreshEvents.RefreshEvent error) {
        onLoadCompleted(error);
    }

    @Override
    public final void onItemPicked(int index) {
        // A linear search by row number. Placeholder rows have null data and are passed over, so
        // tapping one does nothing.
        for (Object row : feedAdapter.items) {
            BlogItemModel item = (BlogItemModel) row;
            if (item.index == index && item.data != null) {
                trackScreen(item.data.detailUrl);
                return;
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The presenter no longer holds this detached fragment as its view.
        if (presenter != null) {
            presenter.view = null;
        }
    }
}
