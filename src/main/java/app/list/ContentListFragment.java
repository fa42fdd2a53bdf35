/*
 * Shows a paged grid of movie entries that can play inline video. loadData asks a MoviePresenter
 * for one page through fetchMovies, and refresh events, resets and new view models are all passed
 * on to loadWith. Each ContentViewHolder fills a thumbnail card and, in the MOVIE category, caches
 * a player with the shared adapter. When scrolling settles, onScrolledTo picks which adapter
 * position to play from the first visible item and the scroll direction, keeping that item's
 * position and offset between calls.
 */
package app.list;

import app.contract.MovieListView;
import app.contract.Presenter;

import app.presenter.MoviePresenter;

import app.player.BaseListFragment;
import app.player.ItemModel;
import app.player.VideoListAdapter;

import app.feed.ContentsItem;

import app.links.RefreshEvents;

import util.CalendarDateUtils;

import emtg.viewmodel.BaseInfo;
import emtg.viewmodel.MovieListViewModel;
import emtg.viewmodel.ThumbnailInfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import jp.co.jalmevel.emtgapp.utils.ImageLoader;

import app.databinding.PlayerThumbnailBindingBase;

public class ContentListFragment extends PagedListFragment implements MovieListView {
    public static final int FIRST_PAGE = 0;
    /**
     * Index of the first visible item and its top offset in pixels, saved after each idle-scroll
     * decision; both start at 0 and are compared with the next idle state to find movement and its
     * direction.
     */
    public int lastFirstVisible = 0;
    public int lastTop = 0;

    @Override
    public final void onSectionLoaded(RefreshEvents.RefreshEvent refreshEvent) {
        // Each of the three entry points fills only the loadWith argument it has and leaves the
        // other null.
        loadWith(refreshEvent.message, null);
    }

    @Override
    public final void onReset() {
        loadWith(null, null);
    }

    @Override
    public final void onDataChanged(MovieListViewModel movieListViewModel) {
        loadWith(null, movieListViewModel);
    }

    /**
     * スクロール停止時、先頭に見えている要素の位置とスクロール方向から再生する要素を決める
     *
     * @param newState state
     */
    @Override
    public final void onScrolledTo(int newState) {
        // Acts only once scrolling stops, since 0 is RecyclerView's idle state, so the playing
        // item changes at most once per gesture.
        if (newState == 0) {
            final RecyclerView layoutManager = binding.recyclerView;
            final RecyclerView.LayoutManager lm = layoutManager.getLayoutManager();
            if (lm instanceof GridLayoutManager && layoutManager.getChildCount() > 0) {
                View topView = layoutManager.getChildAt(0);
                final int index = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
                final int top = topView.getTop();
                // The same first item at the same offset means the list has not moved since the
                // last decision, so no player is started and the saved state is kept.
                if (lastFirstVisible == index && lastTop == top) {
                    return;
                }
                // The scroll went toward the start when the first visible index dropped, or stayed
                // the same while its top moved down.
                boolean goIndexUp = lastFirstVisible >= index
                        && (index < lastFirstVisible || lastTop < top);
                final int height = topView.getMeasuredHeight();
                // The top item counts as mostly visible when its visible part, top + height, is
                // over half its height. For example, with height 400 and top -150 that is 250 >
                // 200, so index plays; with top -250 it is 150, so index + 1 plays.
                final int specialHeight = height / 2;
                if (goIndexUp) {
                    if (specialHeight < top + height) {
                        adapter.playAt(index);
                    } else {
                        adapter.playAt(index + 1);
                    }
                } else {
                    // count is the last adapter position. Toward the end, playback moves one or
                    // two items ahead, clamped to count. For example, with count 5, index 4 and
                    // the top item mostly hidden, index + 2 = 6 exceeds 5, so position 5 plays.
                    final int count = adapter.getItemCount() - 1;
                    if (count == index) {
                        adapter.playAt(index);
                    } else if (specialHeight < top + height) {
                        if (count < index + 1) {
                            adapter.playAt(count);
                        } else {
                            adapter.playAt(index + 1);
                        }
                    } else {
                        if (count < index + 2) {
                            adapter.playAt(count);
                        } else {
                            adapter.playAt(index + 2);
                        }
                    }
                }
                lastFirstVisible = index;
                lastTop = top;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Keeps the adapter's resumed flag in step with the fragment lifecycle.
        adapter.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        adapter.resumed = true;
    }

    @Override
    public final Presenter createRepository() {
        return new MoviePresenter(application.getDataAcquirer());
    }

    @Override
    public final ItemModel createItemModel(final BaseInfo baseInfo, final int position) {
        return new ContentsItem((MovieListViewModel.MovieInfo) baseInfo, position);
    }

    @Override
    public final ItemModel createPlaceholderModel(final int position) {
        return new ContentsItem(null, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        if (categoryName.equals("MOVIE")) {
            // For MOVIE lists the parent's bottom padding becomes its height minus 0.6388889 of
            // its width; 1080 wide and 1920 high gives 1920 - 690 = 1230.
            parent.setPadding(0, 0, 0, (parent.getHeight() - (int) (parent.getWidth() * 0.6388889f)));
        }
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final PlayerThumbnailBindingBase binding = (PlayerThumbnailBindingBase) ViewDataBinding.inflateInternal(inflater, 2131624269, parent, false, null);
        return new ContentViewHolder(binding);
    }

    @Override
    public final void loadData(final Presenter repository) {
        String pageStr;
        String limitStr;
        if (categoryName.equals("RADIO")) {
            pageStr = getPageLabel();
            limitStr = "10";
        } else {
            pageStr = getPageLabel();
            limitStr = "10";
        }
        final String categoryId = "-1";

        final MoviePresenter moviePresenter = (MoviePresenter) repository;
        // Page, limit and category id all go to the presenter as strings in one option map.
        final HashMap<String, Object> options = new HashMap<>();
        options.put("page", pageStr);
        options.put("limit", limitStr);
        options.put("category_id", categoryId);

        moviePresenter.fetchMovies(options);
    }

    /**
     * Binds one MovieInfo into a thumbnail card and, for MOVIE lists, registers an inline player
     * for its position with the fragment's adapter.
     */
    public final class ContentViewHolder extends BindingViewHolder<PlayerThumbnailBindingBase, MovieListViewModel.MovieInfo> {
        public ContentViewHolder(PlayerThumbnailBindingBase binding) {
            super(binding);
        }

        /**
         * このホルダーを持つフラグメント
         */
        public final BaseListFragment getOuter() {
            return ContentListFragment.this;
        }

        @Override
        public final void bind(final int position, final ViewDataBinding binding, final ThumbnailInfo item) {
            final PlayerThumbnailBindingBase b = (PlayerThumbnailBindingBase) binding;
            final MovieListViewModel.MovieInfo data = (MovieListViewModel.MovieInfo) item;
            b.titleText.setText(data.title);
            CalendarDateUtils.setDate(b.dateText, data.startTime);
            // The category label is hidden when the name is null or empty, so a recycled holder
            // shows no stale text.
            if (!TextUtils.isEmpty(data.categoryName)) {
                b.categoryText.setText(data.categoryName);
                b.categoryText.setVisibility(View.VISIBLE);
            } else {
                b.categoryText.setVisibility(View.GONE);
            }
            // Hides the placeholder and shows the overlay and thumbnail, so a holder reused from a
            // placeholder row shows real content.
            b.thumbnailLayout.placeholderView.setVisibility(View.GONE);
            b.thumbnailLayout.overlayView.setVisibility(View.VISIBLE);
            b.thumbnailLayout.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.load(b.thumbnailLayout.thumbnail, data.getThumbnail(), 2131230955);
            if (categoryName.equals("MOVIE")) {
                final String playerUrl = data.playerUrl;
                if (!TextUtils.isEmpty(playerUrl)) {
                    final VideoListAdapter.PlayerItem playerItem = VideoListAdapter.createPlayerItem(b.playerContainer, playerUrl, position);
                    // isStart is read before cachePlayer, so it tells whether this position had no
                    // cached player yet. Playback starts when a cached position is bound again, or
                    // when position 0 is bound for the first time; other first binds wait for
                    // onScrolledTo.
                    final boolean isStart = adapter.getPlayerItem(position) == null;
                    adapter.cachePlayer(playerItem);
                    if ((position == 0 && isStart) || !isStart) {
                        adapter.play(playerItem);
                    } else {
                        b.thumbnailLayout.thumbnail.setVisibility(View.VISIBLE);
                    }
                } else {
                    b.thumbnailLayout.thumbnail.setVisibility(View.VISIBLE);
                }
            } else {
                b.thumbnailLayout.thumbnail.setVisibility(View.VISIBLE);
            }
            // With kind 0, SelectClickListener passes this movie's detailUrl to the fragment's
            // trackScreen.
            itemView.setOnClickListener(new SelectClickListener(0, this, data));
        }
    }
}
