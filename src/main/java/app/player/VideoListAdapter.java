/*
 * Holds the items of a recycler list of video entries and sizes each entry from the parent width
 * and the column count. It counts how many entries fit the first screen, which limits the
 * staggered slide-in animation. It keeps a cache of player views keyed by position. play hands a
 * cached view and its URL to a single PlaybackController held in a static field and shared by all
 * instances, and starts it only when both autoPlay and playbackEnabled are set. releaseAll empties
 * the cache and frees the shared controller, while releasePlayerForView drops one entry.
 */
package app.player;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.jalmevel.emtgapp.R;
import app.core.ItemEventListener;
import listing.ListVisibility;
import app.logging.Logger2;
import app.playback.PlaybackController;

/**
 * 動画再生用アダプター
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //表示数計算用の親ビュー
    public ViewGroup container;

    //リスナー
    public ItemEventListener listener = null;
    public PagedListFragment.ScreenFragmentCallback callback = null;

    public Context context = null;
    public LayoutInflater inflater = null;

    //データ配列
    public final ArrayList<ItemModel> items = new ArrayList<ItemModel>();

    /**
     * Must be set above zero before the first onCreateViewHolder, which divides the parent width
     * by it.
     */
    public int columns = 0;
    /**
     * Zero means the width is not yet computed; until then calcItemHeight returns 0 for every
     * entry.
     */
    public int itemWidth = 0;

    public int playingPosition = -1;
    public int pendingPosition = -1;
    public int focusedPosition = -1;
    public int animDuration = 0;
    public int screenHeight = 0;
    /**
     * Highest position whose slide-in has finished; -1 lets every position animate again after a
     * clear or replace.
     */
    public int lastAnimatedPosition = -1;
    public ListVisibility visibility = ListVisibility.INVISIBLE;//画面非表示状態

    //自動再生フラグ
    public boolean autoPlay = true;
    /**
     * Position of the last item passed to play, set even when playback does not start.
     */
    public int currentPosition = -1;
    public boolean playbackEnabled = false;
    /**
     * Set once play reaches the controller; releaseAll uses it to decide whether the shared
     * controller is in use.
     */
    public boolean playing = false;
    /** Whether the page that shows the list is resumed. */
    public boolean resumed = false;
    public int visibleItemCount = 0;

    /**
     * Keyed by adapter position; a ConcurrentHashMap lets releaseAll remove keys while iterating
     * its key set.
     */
    public final ConcurrentHashMap<Integer, PlayerItem> playerByPosition = new ConcurrentHashMap<Integer, PlayerItem>();
    public static final class PlayerItem {

        public StyledPlayerView playerView;
        public String mediaUrl;
        public int position;


    }

    /**
     * Makes the view visible with no on-screen controls and with zoom resizing, which fills the
     * view and crops any overflow. The returned item is not cached until it is passed to
     * cachePlayer.
     */
    public static PlayerItem createPlayerItem(StyledPlayerView playerView, String mediaUrl, int position) {
        playerView.setVisibility(View.VISIBLE);
        playerView.setUseController(false);

        playerView.hideController();

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setSoundEffectsEnabled(false);

        final PlayerItem item = new PlayerItem();
        item.playerView = playerView;
        item.mediaUrl = mediaUrl;
        item.position = position;

        return item;
    }

    public static void setPlaceholderImage(ViewGroup itemView, ImageView imageView, int resId) {
        // A resId of 0 picks a placeholder from the view's shape: a 300x300 view gets the _11
        // image, and any non-square view gets the _13 image.
        if (resId == 0) {
            if (itemView.getHeight() != itemView.getWidth()) {
                resId = R.drawable.video_place_holder_13;
            } else {
                resId = R.drawable.video_place_holder_11;
            }
        }
        imageView.setImageResource(resId);
    }

    public VideoListAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        Resources res = context.getResources();
        this.animDuration = res.getInteger(R.integer.home_v4_animation_duration);
        // Screen height in pixels is the starting offset below which entries begin their slide-in.
        this.screenHeight = res.getDisplayMetrics().heightPixels;
    }


    public static class Size2 {
        public final int width;
        public final int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final Size2 size;

        public ItemViewHolder(View itemView, Size2 size) {
            super(itemView);
            this.size = size;
        }
    }

    public void appendItems(ArrayList<? extends ItemModel> itemlist) {
        if (itemlist.isEmpty()) {
            return;
        }

        int startPos = this.items.size();
        // endPos is the count of new items, not an end index: with 10 held and 5 appended, range
        // 10..14 is reported as inserted.
        int endPos = itemlist.size();

        this.items.addAll(itemlist);
        if (startPos > 0) {
            int itemCount = endPos;
            notifyItemRangeInserted(startPos, itemCount);
        } else {
            //最初のロード時のみ、置き換えなのでnotifyDataSetChanged
            notifyDataSetChanged();
        }
        if (startPos == 0) {
            updateVisibleCount();
        }
    }

    /**
     * アイテムの高さ
     */
    public final int calcItemHeight(ItemModel item) {
        int width = this.itemWidth;
        // Example: itemWidth 360, height scale 1 and video ratio 0.5625 give 360, then 202.5
        // truncated to 202.
        int height = width * item.getHeightScale();
        if (item.isVideo()) {
            //動画画面比率で再計算
            double videoRatio = item.getVideoRatio();
            height = (int) (height * videoRatio);
        }
        return height;
    }

    /**
     * The visible count and the views are left as they are; callers notify the adapter themselves.
     */
    public final void clearItemDataList() {
        currentPosition = -1;
        lastAnimatedPosition = -1;
        items.clear();
    }

    public final ItemModel getItem(int position) {
        // A position at or past the end gives null, while a negative position throws.
        return items.isEmpty() ? null : position < items.size() ? items.get(position) : null;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public final PlayerItem getPlayerItem(int position) {
        return playerByPosition.get(position);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        context = null;
        inflater = null;
    }

    /**
     * Unlike appendItems, this always refreshes the whole list and recounts the visible entries.
     */
    public void replaceItems(ArrayList<? extends ItemModel> items) {
        lastAnimatedPosition = -1;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        updateVisibleCount();
    }

    @Override
    public int getItemCount() {
        // While INVISIBLE the list shows nothing, and updateVisibleCount returns early in that
        // state.
        return visibility == ListVisibility.INVISIBLE
                ? 0
                : items.size();
    }

    public static PlaybackController playbackController;

    @Override
    public int getItemViewType(int position) {
        int itemCount = items.size();
        return 0;
    }

    public final void onPositionChanged(int position) {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * リサイクルされたビューのプレイヤーを非表示にし、キャッシュから外す。
     */
    public final void releasePlayerForView(View view) {
        // Finds the cache entry by view identity, not by position, and stops at the first match.
        // If that entry is the current one, currentItem is cleared so a later play of it is not
        // skipped. The shared controller keeps running.
        Logger2.DEFAULT.d("onViewRecycledMoveContent", new Object[0]);

        if (view == null) {
            return;
        }

        final View exoPlayerView = view.findViewById(R.id.item_player);
        if (exoPlayerView == null) {
            return;
        }

        exoPlayerView.setVisibility(View.INVISIBLE);


        for (Integer position : playerByPosition.keySet()) {
            final PlayerItem item = playerByPosition.get(position);
            if (item.playerView != exoPlayerView) {
                continue;
            }

            if (currentItem != null && currentItem.equals(item)) {
                currentItem = null;
            }

            this.playerByPosition.remove(item.position);
            break;
        }


    }

    //指定位置のプレイヤーで再生する
    public final void playAt(int position) {
        // Does nothing when no player is cached at that position.
        play(getPlayerItem(position));
    }

    //再生する
    public final void play(PlayerItem item) {
        if (item == null) {
            return;
        }

        this.currentPosition = item.position;
        // The same item already current returns here, so repeated calls do not restart it.
        if (currentItem != null && currentItem.equals(item)) {
            return;
        }

        // The item is recorded before the autoPlay check, so a later play of the same item returns
        // at the check above without starting playback.
        currentItem = item;
        if (!autoPlay || !playbackEnabled) {
            return;
        }

        if (playbackController != null) {
            playbackController.play(context, item.playerView, item.mediaUrl, 0
                    , true, true, 0);
        } else {
            //なくなることも考慮
            playbackController = new PlaybackController();
            playbackController.play(context, item.playerView, item.mediaUrl, 0
                    , true, true, 0);
        }
        playing = true;
        onPlayStarted(item);
    }

    /**
     * Empty hook, called after playing is set true.
     */
    public void onPlayStarted(PlayerItem item) {

    }

    public final void releaseAll() {
        // A list that has cached no player and started none leaves the shared controller alone:
        // another list may be playing on it.
        if (playerByPosition.isEmpty() && !playing) {
            return;
        }

        for (Integer position : playerByPosition.keySet()) {
            playerByPosition.remove(position);
        }

        if (playbackController != null) {
            playbackController.release();
            // Nulling the field makes the next play create a fresh controller.
            playbackController = null;
        }
        playing = false;
    }

    public PlayerItem currentItem = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        container = parent;
        //---画面サイズを考慮し、アイテムの幅を設定する。
        if (itemWidth <= 0) {
            // Example: width 1082 with 3 columns gives itemWidth 360 with a residue of 2, so 1 is
            // added to each side; width 1081 gives a residue of 1, so 0 is added on the left and 1
            // on the right. This runs only while itemWidth is not yet set.
            itemWidth = parent.getMeasuredWidth() / columns;
            int residueW = (parent.getMeasuredWidth()) % columns;
            if (residueW > 0) {
                //アイテムの幅を整数で処理している為、左右の余白は均等にする
                //あまりは全て右に片寄るので均衡にわけ、余りが出たら右へ
                int rightLeftFixW = residueW / 2 + residueW % 2;
                parent.setPadding(
                        parent.getPaddingLeft() + residueW / 2
                        , parent.getPaddingTop()
                        , parent.getPaddingRight() + rightLeftFixW
                        , parent.getPaddingBottom()
                );
            }
        }

        // The first view creation is where container becomes known, so this is the first point the
        // count can succeed.
        if (visibleItemCount == 0) {
            updateVisibleCount();
        }
        return null;
    }

    /**
     * アイテムの高さから、画面に表示される数をあらかじめカウントしておく。<br/>
     * アニメーションに関係がある。<br/>
     */
    public void updateVisibleCount() {
        // Adds entry heights until they reach the container height, and counts the entry that
        // crosses the edge. Example: frame 1000 with entries of 400 counts 400, 800, then 1200,
        // which breaks at 3.
        if (getItemCount() == 0 || container == null) {
            return;
        }
        int frameHeight = container.getHeight();
        visibleItemCount = 0;
        for (int i = 0, currentHeight = 0, height = 0; i < items.size(); currentHeight += height, i++) {
            height = calcItemHeight(getItem(i));
            visibleItemCount += 1;
            if ((currentHeight + height) >= frameHeight) {
                break;
            }
        }
    }

    //正弦曲線と二次曲線を掛け合わせた補間
    public static final class SineEaseOutInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(float value) {
            // sin(90°·t) scaled by (1−t)²+1 gives 0 at t=0 and 1 at t=1; at t=0.5 it is about
            // 0.707×1.25 ≈ 0.88, which rises fast early and settles at the end.
            return (float)
                (
                    Math.sin(Math.toRadians(value * 90.0f))

                   *((1.0f - value) * (1.0f - value)
                  + 1.0f)
                );
        }
    }

    public final void animateItemIn(View view, int order, int position) {
        // Animates only during the first show, only for positions past lastAnimatedPosition, and
        // only up to the visible count. The first position beyond that count switches the list to
        // VISIBLE_NO_ANIME, which ends the animation for every later entry.
        if (visibility != ListVisibility.VISIBLE_FIRST_ANIME) {
            return;
        }

        if (position >  lastAnimatedPosition) {
            int visible = getVisibleItemCount();
            if (visible >= position) {
                view.setTranslationY(screenHeight);
                ViewPropertyAnimator viewPropertyAnimator = view.animate()
                    .translationY(0)
                    .setInterpolator(new SineEaseOutInterpolator())
                    .setDuration(animDuration)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            VideoListAdapter adapter = VideoListAdapter.this;
                            // Only raises the mark, so animations that end out of order never
                            // lower it.
                            if (adapter.lastAnimatedPosition < position) {
                                adapter.lastAnimatedPosition = position;
                            }
                            view.setTranslationY(0);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });

                if (order == 0) {
                    viewPropertyAnimator.setStartDelay(0);
                } else if (order > 0) {
                    // The stagger scales with position: position 3 starts after 300 ms. An order
                    // below zero leaves the start delay unset.
                    viewPropertyAnimator.setStartDelay(position * 100);
                }
            } else {
                visibility = ListVisibility.VISIBLE_NO_ANIME;
            }
        }
    }

    public final void cachePlayer(PlayerItem item) {
        // The newest item for a position always replaces any earlier one.
        if (getPlayerItem(item.position) == null) {
            this.playerByPosition.put(item.position, item);
        } else {
            this.playerByPosition.remove(item.position);
            this.playerByPosition.put(item.position, item);
        }
    }


}
