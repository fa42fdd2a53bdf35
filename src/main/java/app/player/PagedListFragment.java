/*
 * Fragment that shows a paged RecyclerView of video rows under a pull-to-refresh layout, with an
 * optional filter header built from the category list. Paging state lives in page, hasMore,
 * loading and refreshing. The scroll listener and pull-to-refresh set these flags through
 * tryStartLoading, and stopRefreshing clears them when a load finishes. Auto-play is decided from
 * the repository setting and the current network. Playback uses a PlaybackController held in a
 * static field of VideoListAdapter, so it is shared by every adapter. onPause schedules a stop of
 * playback five seconds later through the handler, and onResume cancels that stop, or restarts
 * playback if it already ran. The binding and adapter are created once and kept when the view is
 * recreated.
 */
package app.player;

import app.core.ItemEventListener;
import listing.ListVisibility;
import app.navigation.PageCallback;

import app.playback.PlaybackController;

import emtg.viewmodel.Category;

import app.feed.BlogFragment;

import app.links.RefreshEvents.RefreshEvent;

import app.logging.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

import app.databinding.BaseRefreshBinding;

public class PagedListFragment extends BaseFragment2 implements PageCallback {

    /**
     * Page numbers start at zero; getPageLabel adds one for display, so page 0 shows as "1".
     */
    public static final int FIRST_PAGE = 0;

    // ===================== 基本項目 =====================

    public BaseRefreshBinding binding;

    /**
     * Valid only after onCreateView has created the binding.
     */
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    public SwipeRefreshLayout refreshLayout;

    /**
     * Created in onCreate from the fragment's context.
     */
    public EmtgRepository repository;

    /**
     * Evaluated during construction, so an override of initialPage runs before the subclass's own
     * field initializers and sees their default values. resetPaging calls it again once the view
     * exists.
     */
    public int page = initialPage();
    public int initialPage() {
        return FIRST_PAGE;
    }

    /**
     * Only taps reach onItemPicked; clicks on a view and selection changes are ignored here.
     */
    public final ItemEventListener itemListener = new ItemEventListener() {
        @Override
        public void onItemTap(int position) {
            onItemPicked(position);
        }

        @Override
        public void onItemClick(int position, View view) {
        }

        @Override
        public void onItemSelectionChanged(int position, boolean isSelected) {
        }
    };
    public void onItemPicked(int position){};

    // ページング時に取得するデータ個数。
    public int pageSize = 10;
    /**
     * Cleared by subclasses when a page returns fewer items; while it is false, scrolling to the
     * end starts no load. resetPaging sets it back to true.
     */
    public boolean hasMore = true;

    /**
     * Created once in onCreateView. The scroll listener, updateAutoPlayState and
     * setAutoPlayEnabled dereference it without a null check, so they must not run before the view
     * exists.
     */
    public VideoListAdapter adapter = null;
    /**
     * Handed to the adapter as its callback, so rows can reach this fragment through getOuter.
     */
    public final ScreenFragmentCallback placeholderTag = new ScreenFragmentCallback();

    /**
     * The default is a vertical list. Subclasses may return a grid, but end-of-list paging in the
     * scroll listener works only for Linear and Grid layout managers.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        getContext();
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }
    public VideoListAdapter createAdapter(LayoutInflater inflater) {
        // Uses the application context, so the adapter does not hold onto the activity.
        return new VideoListAdapter(getContext().getApplicationContext(), inflater);
    }

    public void onLoadFinished() {
        stopRefreshing();
    }

    /**
     * loading is always cleared. refreshing is cleared only when a refresh layout exists, which is
     * the only case in which onRefresh sets it. Swipe is re-enabled because onRefresh turns it off
     * while a refresh runs.
     */
    public final void stopRefreshing() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            refreshing = false;
        }
    }
    public void onEmpty() {
    }
    /**
     * Any message stops auto-play. onPause posts what=1 with a delay and onResume removes it, so
     * playback stops only if the page stays paused for the full delay.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            stopAutoPlay();
            return true;
        }
    });

    /**
     * Does nothing unless the adapter has a current item and the shared controller still holds an
     * inner controller. Releasing it clears the static field for every adapter, and
     * autoPlayStopped tells onResume to start playback again.
     */
    public final synchronized void stopAutoPlay() {
        if(adapter == null || adapter.currentItem == null) {
            return;
        }
        if(VideoListAdapter.playbackController != null && VideoListAdapter.playbackController.controller != null) {
            VideoListAdapter.playbackController.release();
            VideoListAdapter.playbackController = null;
            autoPlayStopped = true;
        }
    }

    private boolean autoPlayStopped = false;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onScrolledTo(newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            // Counts only the rows attached to the RecyclerView, not the whole data set.
            int visibleItemCount = view.getChildCount();
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

            // Staggered grids leave the scroll-position fields alone and never trigger paging.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                return;
            } else {
                int totalItemCount;
                int firstVisibleItem;

                if (layoutManager instanceof GridLayoutManager) {
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                } else {
                    return;
                }

                if(adapter.playingPosition != firstVisibleItem) {
                    adapter.playingPosition = firstVisibleItem;
                }
                if(adapter.pendingPosition != visibleItemCount) {
                    adapter.pendingPosition = visibleItemCount;
                }
                if(adapter.focusedPosition != totalItemCount) {
                    adapter.focusedPosition = totalItemCount;
                }

                // Loads the next page when the last row becomes visible. For example, with first
                // visible 15, 5 children and 20 items in total, 15 + 5 == 20, so a load starts if
                // hasMore is true.
                if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore) {
                    tryStartLoading();
                }
            }
        }
    };

    /**
     * Receives the RecyclerView scroll state (idle, dragging or settling) for subclasses to react
     * to.
     */
    public void onScrolledTo(int status) {
    }

    /**
     * True only between a pull-started onRefresh and stopRefreshing.
     */
    public boolean refreshing = false;

    // ===================== Load futures. =====================

    // 画面での出力リスト
    public ArrayList<Category> items = new ArrayList<>();

    /**
     * Index into items of the current filter. It sets the header label and the initial bold row of
     * the FilterAdapter.
     */
    public int selectedIndex = 0;

    // Filter list.
    public FilterAdapter filterAdapter = null;
    /**
     * Built only once in onCreateView; a non-null filterList marks the header as already attached.
     */
    public TextView selectedLabel = null;
    public ListView filterList = null;

    /**
     * 新規読み込みを開始します。
     * @return 既にロード中の場合はtrue、新たにロード中にした場合はfalse
     */
    public boolean tryStartLoading() {
        // Only the flag is handled here: true means a load is already running and the caller
        // should start nothing; false means this call has just claimed the load.
        if (loading) {
            return true;
        }
        loading = true;
        return false;
    }

    public final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            PagedListFragment.this.onRefresh();
        }
    };

    /**
     * Ignored while a refresh or a load is in progress. Paging always goes back to the first page
     * before the reload.
     */
    public final void onRefresh() {
        if (refreshing) {
            return;
        }
        if (loading) {
            return;
        }
        resetPaging();

        // A pending reload runs quietly: the adapter's players are released, but no spinner is
        // shown and swipe stays enabled. The flag is then cleared, so only one reload is quiet.
        if(reloadPending) {
            if(adapter != null) {
                adapter.releaseAll();
            }
            reloadPending = false;
        } else {
            if (refreshLayout != null) {
                refreshing = true;
                refreshLayout.setRefreshing(true);
                refreshLayout.setEnabled(false);
                if (adapter != null) {
                    adapter.releaseAll();
                }
            }
        }
        // The adapter's visibility is changed only when tryStartLoading reports that a load was
        // already running.
        if (tryStartLoading()) {
            adapter.visibility = ListVisibility.VISIBLE_FIRST_ANIME;
        }
    }

    // ===================== lifecycle. =====================
    public String filterKey = null;
    public String getCategoryName() {
        return "ベース";
    }

    public void onFilterSelected(String filter) {
    }

    /**
     * Combines the given filter with this page's category name from getCategoryName.
     */
    public final void trackScreen(String filter) {
        openDetailUrl(filter, getCategoryName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new EmtgRepository(getContext());
        if (savedInstanceState != null) {
            // Restores visibility so that playbackEnabled is correct when the adapter is rebuilt.
            pageVisible = savedInstanceState.getBoolean(BUNDLE_PAGE_STATUS, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAll();
        }
    }

    public EmtgRepository.eMovieAutoPlayType autoPlayType;
    /**
     * AUTO_PLAY always plays. WIFI_ONLY plays only when the active network is Wi-Fi and connected
     * or connecting. A null type, any other value, or a detached fragment means no auto-play. The
     * adapter must already exist.
     */
    public final void updateAutoPlayState() {
        boolean autoPlay = false;
        if (autoPlayType != null) {
            switch (autoPlayType) {
                case AUTO_PLAY:
                    autoPlay = true;
                    break;
                case WIFI_ONLY: {
                    Context context = getContext();
                    if (context == null) {
                        break;
                    }
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        autoPlay = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        adapter.autoPlay = autoPlay;

        if (autoPlay) {
            // -1 means no current row; the size check keeps a notify from targeting a row that is
            // no longer in the list.
            if (adapter.currentPosition != -1) {
                if (adapter.currentPosition < adapter.items.size()) {
                    adapter.notifyItemChanged(adapter.currentPosition);
                }
            }
        } else {
            // Turning auto-play off releases the shared player and redraws the current row, so it
            // shows its stopped state.
            if (adapter.currentItem != null) {
                if (VideoListAdapter.playbackController != null) {
                    VideoListAdapter.playbackController.release();
                    VideoListAdapter.playbackController = null;
                }
                adapter.notifyItemChanged(adapter.currentItem.position);
            }
        }
    }

    /**
     * Reads the saved setting, with WIFI_ONLY's string as the default. When the fragment has no
     * context, the previous autoPlayType is kept, and the state is then re-applied.
     */
    public final void applyAutoPlaySetting() {
        if(adapter == null) {
            return;
        }

        Context context = getContext();
        if (context != null) {
            String defaultAutoPlayType = EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayStateString(context, EmtgRepository.eMovieAutoPlayType.WIFI_ONLY);
            autoPlayType = EmtgRepository.eMovieAutoPlayType.getMatchingType(context, repository.getMovieAutoPlaySettings(defaultAutoPlayType));
        }

        updateAutoPlayState();

        // Plays only when auto-play is allowed and the page is visible. The controller is created
        // if none exists, and the adapter is told which item started.
        if(adapter.autoPlay && adapter.playbackEnabled) {
            VideoListAdapter.PlayerItem playerItem = adapter.currentItem;
            if(playerItem != null) {
                if(VideoListAdapter.playbackController != null) {
                    VideoListAdapter.playbackController.play(adapter.context, playerItem.playerView, playerItem.mediaUrl, 0, true, true, 0);
                } else {
                    VideoListAdapter.playbackController = new PlaybackController();
                    VideoListAdapter.playbackController.play(adapter.context, playerItem.playerView, playerItem.mediaUrl, 0, true, true, 0);
                }
                adapter.onPlayStarted(adapter.currentItem);
            }
        }
    }

    // ===================== view. =====================

    public boolean pageVisible = false;

    /**
     * Saved-state key for pageVisible; the adapter's visibility is saved under
     * "view_visible_status".
     */
    private static final String BUNDLE_PAGE_STATUS = "current_page_status";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The binding outlives view destruction, so listeners, layout manager and adapter are
        // attached only on the first call. Later calls reuse the same view tree.
        if(binding == null) {
            binding = BaseRefreshBinding.inflate(inflater, container, false);
            binding.recyclerView.setLayoutManager(createLayoutManager());
            if(adapter == null) {
                adapter = createAdapter(inflater);
                adapter.listener = this.itemListener;
                // Playback starts enabled only if the page was already marked visible.
                adapter.playbackEnabled = pageVisible;
                adapter.callback = this.placeholderTag;
                binding.recyclerView.setAdapter(adapter);
            }
            binding.recyclerView.addOnScrollListener(scrollListener);
            binding.recyclerView.setOnTouchListener(new jp.co.melnoria.dzsdk.view.ModeTouchListener(this, 1));
            refreshLayout = binding.swipeRefreshLayout;
            refreshLayout.setOnRefreshListener(refreshListener);

        }

        if (savedInstanceState != null) {
            ListVisibility visibility = (ListVisibility) savedInstanceState.getSerializable("view_visible_status");
            if (visibility != null) {
                adapter.visibility = visibility;
            }
        }

        // Every new view starts again from the first page, and onBindingReady runs after that.
        resetPaging();

        Context context;

        onBindingReady(binding);

        View view = binding.getRoot();

        // hasHeader is true only for BlogFragment instances, so only they build the filter
        // spinner.
        if(hasHeader()) {
            context = view.getContext();
            FrameLayout spinnerPanel = view.findViewById(R.id.spinner);
            FrameLayout spinnerAnchor = view.findViewById(R.id.spinner_anchor);

            // 初期タイトル
            // レイアウト準備
            View spinner = View.inflate(context, R.layout.fragment_spinner, null);

            // タイトルラベル控え
            if (selectedLabel == null) {
                // Label lookup and theme colours happen only on the first build, because
                // selectedLabel is kept across view recreation.
                selectedLabel = (TextView) spinner.findViewById(R.id.title_label);
                RelativeLayout titleBox = (RelativeLayout) spinner.findViewById(R.id.title_box);
                ImageView triangle = (ImageView) spinner.findViewById(R.id.title_box_image);
                if(isDarkTheme()){
                    selectedLabel.setTextColor(getResources().getColor(R.color.white));
                    titleBox.setBackgroundColor(getResources().getColor(R.color.list_time));
                    triangle.setImageResource(R.drawable.spinner_triangle_darkmode);
                } else {
                    selectedLabel.setTextColor(getResources().getColor(R.color.base_text2));
                    titleBox.setBackgroundColor(getResources().getColor(R.color.white));
                    triangle.setImageResource(R.drawable.spinner_triangle_darkmode);
                }

            }

            RelativeLayout spinnerClick = (RelativeLayout) spinner.findViewById(R.id.spinner_click);

            // アンカー側レイアウト
            View tabLayout = View.inflate(context, R.layout.fragment_tab_layout, null);
            // The tab layout that holds the filter list starts out invisible.
            tabLayout.setVisibility(View.INVISIBLE);
            FrameLayout listLayout = tabLayout.findViewById(R.id.select_layout);
            LinearLayout container2 = (LinearLayout) tabLayout.findViewById(R.id.tab_container);
            ImageView cTriangle = (ImageView) tabLayout.findViewById(R.id.triangle_image);
            if(isDarkTheme()){
                container2.setBackgroundColor(getResources().getColor(R.color.list_time));
            } else {
                container2.setBackgroundColor(getResources().getColor(R.color.white));
            }
            cTriangle.setImageResource(R.drawable.ic_triangle_up);

            if (spinnerPanel != null) {

                if (selectedLabel != null) {
                    // An empty list gets one "ALL" category, so there is always an entry to show.
                    // Otherwise selectedIndex must be a valid index into items.
                    if (items.isEmpty()) {
                        items.add(new Category(null, "ALL"));
                        selectedLabel.setText(items.get(0).mName);
                    } else {
                        selectedLabel.setText(items.get(selectedIndex).mName);
                    }
                }

                // A null filterList means the header has not been attached yet, so the spinner's
                // click listener and view are added only once.
                if (filterList == null) {
                    spinnerClick.setOnClickListener(new jp.soltara.tixpluslib.ticket.SwitchClickListener(2, this, tabLayout));
                    spinnerPanel.addView(spinner);
                }

                if (spinnerAnchor != null && filterList == null) {
                    filterList = new ListView(context);
                    filterList.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    if (filterAdapter == null) {
                        // Reads items directly, so the list follows changes to it once notified.
                        filterAdapter = new FilterAdapter(context, selectedIndex);
                    }
                    filterList.setAdapter(filterAdapter);
                    filterList.setOnItemClickListener(new SpinnerItemClickListener(this, tabLayout));
                    listLayout.addView(filterList);

                    cTriangle.setOnClickListener(new ClickDispatcher(0, this, tabLayout));

                    spinnerAnchor.addView(tabLayout);
                }
            }

        }

        return view;
    }

    public void onBindingReady(BaseRefreshBinding binding) {

        // 継承クラス用
    }

    /**
     * hasHeader and isDarkTheme both test for BlogFragment; subclasses can override either one.
     */
    public boolean hasHeader() {
        // タイトル項目を表示するかどうか
        return this instanceof BlogFragment;
    }
    public boolean isDarkTheme(){
        return this instanceof BlogFragment;
    }


    public final class FilterAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        /**
         * Copied from selectedIndex when the adapter is created. After that it changes only
         * through direct assignment.
         */
        public int selectedPosition = 0;
        public final int layoutResId ;

        public FilterAdapter(Context context, int selectedPosition) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutResId = R.layout.list_item_spinner;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses convertView when one is offered; a new row is inflated without a parent.
                convertView = inflater.inflate(layoutResId, null);
            }
            final TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(items.get(position).mName);

            if(isDarkTheme()){
                text.setTextColor(getResources().getColor(R.color.white));
            } else {
                text.setTextColor(getResources().getColor(R.color.base_text2));
            }

            if (selectedPosition == position) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                text.setTypeface(Typeface.DEFAULT);
            }
            return convertView;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // removeMessages first, so repeated pauses leave only one stop pending, due 5,000 ms
        // later.
        if (pageVisible && handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageVisible && handler != null) {
            handler.removeMessages(1);
        }
        // Set by stopAutoPlay when the delayed stop ran during the pause; re-applying the setting
        // restarts playback on the current item.
        if (autoPlayStopped) {
            autoPlayStopped = false;
            applyAutoPlaySetting();
        }
    }

    @Override
    public void onPageReady(){
        // NOP

    }

    public void setPageVisible(boolean visible) {
        pageVisible = visible;
        if(adapter != null) {
            // The adapter may not exist yet; onCreateView then copies pageVisible into it.
            adapter.playbackEnabled = visible;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // NOP
    }

    public void onVisibilityChanged(boolean isVisible) {
        // 必要なページでオーバーライドする
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate (pageVisible) and onCreateView (visibility).
        outState.putBoolean(BUNDLE_PAGE_STATUS, pageVisible);
        if (adapter != null) {
            outState.putSerializable("view_visible_status", adapter.visibility);
        }
    }

    public void requireOverride() {
        String message = this.getClass().getSimpleName().concat(" must override this method.");
        // Only logs an error naming the runtime class; nothing is thrown.
        Logger2.instance.e(message, new Object[0]);
    }

    // loading in progress
    public boolean loading = false;

    /**
     * Leaves loading untouched; the caller still has to claim the load through tryStartLoading.
     */
    public final void resetPaging() {
        page = initialPage();
        hasMore = true;
    }

    /**
     * When true, the next onRefresh reloads without the spinner and then clears the flag.
     */
    public boolean reloadPending = false;

    public void onListReset() {
        // 継承クラス用
    }

    public final void nextPage() {
        page++;
    }

    public final String getPageLabel() {
        return String.valueOf(page + 1);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        // Requires the adapter to exist.
        adapter.playbackEnabled = enabled;
    }

    @Override
    public void onLoadStart() {

    }
    public void onLoadCompleted(RefreshEvent re) {
        stopRefreshing();
    }

    /** Loads the list again from the first page, as a pull does. */
    public final void reload() {
        // Goes through onRefresh, so it is ignored while a refresh or a load is already running.
        onRefresh();
    }

    public void refreshCurrentPage() {
        // Calls onRefresh, which resets paging and starts again from the first page.
        onRefresh();
    }

    /** Playback follows whether the user can see the page. */
    public void setUserVisible(boolean visible) {
        // Changes only the adapter's playbackEnabled; pageVisible and the pause/resume handling
        // stay as they were.
        setAutoPlayEnabled(visible);
    }

    /**
     * What the adapter's rows call back into: the page that shows them.
     */
    public final class ScreenFragmentCallback {
        public PagedListFragment getOuter() {
            return PagedListFragment.this;
        }
    }

}
