/*
 * Gives each ItemModel one of four view types by its class and whether it carries data, inflates
 * one of three layouts, and binds a title, a date and a thumbnail. Movie rows with a player URL
 * get a player item cached on the adapter. The first row starts when it is first bound.
 * onPlayStarted then swaps the thumbnail for the player, and onViewRecycled releases the player of
 * a view that goes back to the pool. Every bound row gets a click listener that carries its
 * number.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.player.ItemModel;
import app.player.VideoListAdapter;
import emtg.viewmodel.BlogListViewModel;
import emtg.viewmodel.MovieListViewModel;
import emtg.viewmodel.NewsInfo;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.ImageLoader;
import util.CalendarDateUtils;

/**
 * Single-column feed of the NEWS, VIDEO, MOVIE and BLOG tabs. Rows without data are placeholders;
 * news and blog rows show a thumbnail under their title and date; movie rows play inline. A tap
 * reports the row's number (GridItem and BlogItemModel index, ContentsItem position).
 */
public final class FeedAdapter extends VideoListAdapter {
    /**
     * TYPE_PLACEHOLDER also covers any item of another class, or one whose data is null.
     */
    public static final int TYPE_PLACEHOLDER = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_BLOG = 3;

    public String title;

    public FeedAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemViewType(int position) {
        ItemModel item = getItem(position);
        // GridItem is tested on its item field, the other two on data.
        if (item instanceof GridItem && ((GridItem) item).item != null) {
            return TYPE_NEWS;
        }
        if (item instanceof ContentsItem && item.data != null) {
            return TYPE_MOVIE;
        }
        if (item instanceof BlogItemModel && item.data != null) {
            return TYPE_BLOG;
        }
        return TYPE_PLACEHOLDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder that super returns is not used; the one returned below is built here. News
        // and blog rows share a layout, and any other type gets the placeholder layout.
        super.onCreateViewHolder(parent, viewType);
        int layoutId;
        if (viewType == TYPE_MOVIE) {
            layoutId = R.layout.feed_movie_item;
        } else if (viewType == TYPE_NEWS || viewType == TYPE_BLOG) {
            layoutId = R.layout.feed_news_item;
        } else {
            layoutId = R.layout.feed_placeholder_item;
        }
        View view = inflater.inflate(layoutId, parent, false);
        return new ItemViewHolder(view, new Size2(viewType, layoutId));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemModel item = getItem(position);
        // For a null item the holder stays as it was and gets no click listener.
        if (item == null) {
            return;
        }
        View view = holder.itemView;
        view.getLayoutParams().height = calcItemHeight(item);
        // Rows report their index, but movie rows report their adapter position instead: a movie
        // at position 4 reports 4.
        int number = item.index;
        switch (getItemViewType(position)) {
            case TYPE_NEWS: {
                NewsInfo info = ((GridItem) item).item;
                bindText(view, info.title, info.startTime);
                ImageLoader.load((ImageView) view.findViewById(R.id.thumbnail_image), info.getThumbnail(), R.drawable.video_place_holder_13);
                break;
            }
            case TYPE_BLOG: {
                BlogListViewModel.BlogInfo info = ((BlogItemModel) item).data;
                bindText(view, info.title, info.startTime);
                ImageLoader.load((ImageView) view.findViewById(R.id.thumbnail_image), info.getThumbnail(), R.drawable.video_place_holder_13);
                break;
            }
            case TYPE_MOVIE: {
                MovieListViewModel.MovieInfo info = ((ContentsItem) item).data;
                number = item.position;
                bindText(view, info.title, info.startTime);
                ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
                // Made visible again because onPlayStarted may have hidden it on this recycled
                // view.
                thumbnail.setVisibility(View.VISIBLE);
                ImageLoader.load(thumbnail, info.getThumbnail(), R.drawable.video_place_holder_13);
                StyledPlayerView playerView = (StyledPlayerView) view.findViewById(R.id.item_player);
                if (!TextUtils.isEmpty(info.playerUrl)) {
                    // The first row starts playing when it is first shown; the others play once a
                    // scroll stops on them.
                    boolean isStart = getPlayerItem(position) == null;
                    PlayerItem playerItem = VideoListAdapter.createPlayerItem(playerView, info.playerUrl, position);
                    cachePlayer(playerItem);
                    if (position == 0 && isStart) {
                        play(playerItem);
                    }
                } else {
                    // INVISIBLE keeps the player's space, so the row height does not change.
                    playerView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            default: {
                VideoListAdapter.setPlaceholderImage((ViewGroup) view, (ImageView) view.findViewById(R.id.placeholder_image), 0);
                break;
            }
        }
        // A new listener is set on every bind, so a recycled view reports its current number.
        view.setOnClickListener(new ItemClickListener(this, number));
        // Runs for every type, placeholders included.
        animateItemIn(view, position, item.getType());
    }

    private static void bindText(View view, String title, String startTime) {
        ((TextView) view.findViewById(R.id.feed_title_text)).setText(title);
        CalendarDateUtils.setDate((TextView) view.findViewById(R.id.feed_date_text), startTime);
    }

    /** The player is shown over the thumbnail once it plays. */
    @Override
    public void onPlayStarted(PlayerItem item) {
        // With no parent, the thumbnail is left as it is and only the player is shown.
        View parent = (View) item.playerView.getParent();
        if (parent != null) {
            View thumbnail = parent.findViewById(R.id.thumbnail_image);
            if (thumbnail != null) {
                thumbnail.setVisibility(View.GONE);
            }
        }
        item.playerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The base work runs first, then the player tied to this view is released.
        releasePlayerForView(holder.itemView);
    }
}
