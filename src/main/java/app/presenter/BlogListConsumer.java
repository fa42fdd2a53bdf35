/*
 * Turns a blog response list into the state shown by BlogListPresenter's view. It either shows no
 * data or builds a BlogListViewModel of BlogInfo items tagged with the writer id the request used.
 * Each string field is passed through ForegroundFlags.asString before being stored.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.contract.BlogListView;

import emtg.viewmodel.BlogListViewModel;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;

import app.coroutines.ForegroundFlags;

public final class BlogListConsumer implements Consumer<List<EmtgBlogResponse>> {
    public final BlogListPresenter presenter;
    public final String writerId;

    public BlogListConsumer(BlogListPresenter presenter, String writerId) {
        this.presenter = presenter;
        this.writerId = writerId;
    }

    @Override
    public final void accept(List<EmtgBlogResponse> blogResponses) {
        // blogResponses must be non-null, since isEmpty is called on it directly.
        BlogListPresenter presenter = this.presenter;
        // A null first element means no data and shows the empty state. An empty list shows
        // the empty state as well.
        if (blogResponses.isEmpty() || blogResponses.get(0) == null) {
            BlogListView view = presenter.view;
            if (view != null) {
                view.showNoData();
            }
        } else {
            BlogListViewModel viewModel = new BlogListViewModel();
            // writerId is the value given to loadBlogs, including "2", for which no writer_id
            // filter was sent.
            viewModel.mTargetUid = writerId;
            viewModel.mBlogInfoArray = new ArrayList<>();
            if (!blogResponses.isEmpty()) {
                for (EmtgBlogResponse response : blogResponses) {
                    // Null entries after the first are skipped, so [a, null, b] yields two items;
                    // only a null first element switches to the empty state.
                    if (response != null) {
                        String index = ForegroundFlags.asString(response.getIndex());
                        String title = ForegroundFlags.asString(response.getTitle());
                        String startTime = ForegroundFlags.asString(response.getStartTime());
                        String detailUrl = ForegroundFlags.asString(response.getDetailUrl());
                        String nickname = ForegroundFlags.asString(response.getNickname());
                        BlogListViewModel.BlogInfo item = new BlogListViewModel.BlogInfo();
                        item.index = index;
                        item.title = title;
                        item.startTime = startTime;
                        item.detailUrl = detailUrl;
                        item.nickname = nickname;
                        item.setThumbnail(ForegroundFlags.asString(response.getThumbnail()));
                        viewModel.mBlogInfoArray.add(item);
                    }
                }
            }
            // The view is read after the model is built; if detachView has run, it is null and the
            // result is dropped.
            BlogListView view = presenter.view;
            if (view != null) {
                view.showBlogs(viewModel);
            }
        }
    }
}
