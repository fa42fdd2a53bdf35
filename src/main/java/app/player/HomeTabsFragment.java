/*
 * Hosts the home screen's horizontally paged tabs. The tab list comes from the menu held by
 * AppSettings, each tab gets a TabContainerFragment page, and a ViewPager2 shows those pages
 * through TabPagerAdapter. The tabs list, the fragments list and the visibilities array are read
 * with the same index: loadTabs fills tabs, and onCreateView or resetTabs then builds fragments
 * and visibilities from it. When a page is selected, PageChangeCallback calls updateTabTitles,
 * which rewrites the header's centre, neighbour and outer titles using wrap-around indices and
 * tells each list page whether it is shown. During a drag the same callback slides and crossfades
 * those titles, and the bottom bar is shown only on the HOME tab.
 */
package app.player;

import app.dispatch.ActionRunnable;

import app.listeners.ActionClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.NavigationClickListener;

import app.list.ViewClickDispatcher;

import listing.ListVisibility;
import app.navigation.PageCallback;
import app.navigation.PagedFragment;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MainTabsBinding;

import app.feed.ContentsFragment;
import app.feed.BlogFragment;
import app.feed.HomeFragment;
import app.feed.HomeFragment2;
import app.listeners.WebPageFragment;
import app.listeners.MovieWebFragment;

import app.links.AppSettings;

import emtg.viewmodel.MenuViewModel;

import app.logging.Logger2;

import compat.PermissionUtil;

public class HomeTabsFragment extends BaseFragment2 implements PageCallback, PagedFragment
{
    /**
     * Set in onCreateView. resetTabs stops after loadTabs while this is null, but the other
     * methods that touch views dereference it without a check, so they need the view to exist.
     */
    public MainTabsBinding binding;
    /**
     * Page fragments, one per tab, in the same order as tabs. The adapter serves this list
     * directly, and resetTabs attaches a new adapter after refilling it.
     */
    public final ArrayList<? super Fragment> fragments;
    /**
     * Index of the page last passed to updateTabTitles. It is saved as current_position, and the
     * scroll callback compares it with the scroll position to tell the drag direction.
     */
    public int currentPosition;
    public static final int DEFAULT_POSITION = 0;
    /**
     * One-shot listener that runs the title bar's entrance animation. On its first call it removes
     * itself and is set back to null.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final ConnectivityReceiver connectivityReceiver;
    /**
     * The menuFlag value seen by the last loadTabs. onVisibilityChanged reloads the tabs when
     * AppSettings holds a different value.
     */
    public int cachedFlag;
    /**
     * True until HOME is first selected. That first selection shows the bottom bar through a
     * delayed runnable instead of showBottomBar.
     */
    public boolean firstVisit;
    public final PageChangeCallback pageChangeCallback;
    /**
     * Tabs parsed from the home menu, in menu order. Names that map to no TabType are left out, so
     * this list can be shorter than the menu.
     */
    public final ArrayList<TabType> tabs;
    /**
     * Per-page animation state for the video lists, one entry per page. Each entry starts as
     * VISIBLE_FIRST_ANIME and becomes VISIBLE_NO_ANIME once its page is shown; the starting page
     * gets VISIBLE_NO_ANIME from the outset.
     */
    public ListVisibility[] visibilities;

    public HomeTabsFragment() {
        fragments = new ArrayList<>();
        currentPosition = 0;
        layoutListener = null;
        connectivityReceiver = new ConnectivityReceiver();
        cachedFlag = 0;
        firstVisit = true;
        pageChangeCallback = new PageChangeCallback();
        tabs = new ArrayList<>();
        visibilities = null;
    }

    /**
     * Fallback for menu names that TabType.valueOf rejects. "MEMBER BLOG" maps to BLOG and the
     * other listed names map to their constants; any other name gives null, which callers drop or
     * turn into -1.
     */
    public static TabType parseTabType(final String nameStr)
    {
        final TabType type;
        switch (nameStr) {
            case "MOVIE": {
                type = TabType.MOVIE;
                break;
            }
            case "SHORT": {
                type = TabType.SHORT;
                break;
            }
            case "MOMENT": {
                type = TabType.MOMENT;
                break;
            }
            case "MEMBER BLOG":
                type = TabType.BLOG;
                break;
            case "VIDEO":
                type = TabType.VIDEO;
                break;
            default:
                type = null;
                break;
        }
        return type;
    }

    /**
     * Maps a menu entry to its tab id by normalising the name: each "!" or space becomes "_", and
     * the ∞ and ’ characters are removed before valueOf. For example, "MEMBER BLOG" becomes
     * MEMBER_BLOG, valueOf throws, the name is logged, and parseTabType returns BLOG, so the
     * result is 1. A name that neither path knows gives -1.
     */
    public static int resolveTabId(final MenuViewModel.MenuInfo tabInfo)
    {
        TabType type;

        try {
            type = TabType.valueOf(tabInfo.name.replaceAll("!| ", "_").replaceAll("\u221e|\u2019", ""));
        } catch (IllegalArgumentException e) {
            Logger2.instance.e("Unknown name: " + tabInfo.name, new Object[0]);
            type = parseTabType(tabInfo.name);
        }
        if (type != null) {
            return type.tabId;
        }
        return -1;
    }

    /**
     * Builds a page wrapper for the tab. The fragment class, the title and, when set, the url are
     * passed as arguments under create_class, title_name and load_url.
     */
    public static TabContainerFragment createPageFragment(final TabType tabType)
    {
        final TabContainerFragment fragment = new TabContainerFragment<>();
        final Bundle args = new Bundle();
        args.putSerializable("create_class", tabType.fragmentClass);
        args.putString("title_name", tabType.title);
        fragment.setArguments(args);
        if (tabType.url != null) {
            // The arguments were set just above, so the existing bundle is reused and load_url is
            // added to it.
            final Bundle tmpArgs = (fragment.getArguments() == null) ? new Bundle() : fragment.getArguments();
            tmpArgs.putString("load_url", tabType.url);
            fragment.setArguments(tmpArgs);
        }
        return fragment;
    }

    /**
     * Rebuilds tabs from the home menus and records menuFlag, so onVisibilityChanged can detect
     * later menu changes. Only tabs changes here; the pages and the pager are rebuilt by
     * onCreateView or resetTabs.
     */
    public final void loadTabs()
    {
        this.tabs.clear();
        final AppSettings settings = AppSettings.instance;
        if (settings.menuViewModel == null) {
            // No menu is set yet, so the default menu is applied before the home menus are read.
            AppSettings.applyMenu(MenuViewModel.loadDefaultMenu(), true);
        }
        final List<MenuViewModel.MenuInfo> menuInfos = settings.menuViewModel.getHomeMenus();
        this.cachedFlag = settings.menuFlag;
        for (int i = 0; i < menuInfos.size(); ++i) {
            String title = "";
            boolean flagged = false;
            String url = "";
            TabType type = null;
            try {
                title = menuInfos.get(i).name;
                flagged = menuInfos.get(i).membersOnly;
                url = menuInfos.get(i).url;
                // Uses the same normalisation as resolveTabId. On failure the catch falls back to
                // parseTabType with the title read so far.
                type = TabType.valueOf(title.replaceAll("!| ", "_").replaceAll("\u221e|\u2019", ""));
            }
            catch (IllegalArgumentException e) {
                Logger2.instance.e("Unknown name: " + title, new Object[0]);
                type = parseTabType(title);
            }
            if (type != null) {
                // TabType constants are single shared instances, so these writes change the title,
                // flag and url everywhere the constant is used. A type listed twice appears twice
                // in tabs, and both entries carry the later entry's values.
                type.title = title;
                type.flagged = flagged;
                if (url == null) {
                    // A null url becomes empty, so every loaded type has a non-null url and
                    // createPageFragment adds load_url for it.
                    url = "";
                }
                type.url = url;
                this.tabs.add(type);
            }
        }
    }

    /**
     * Reloads the tabs from the menu and builds their pages again, for example after a login
     * changed which tabs and pages the member sees. The pager goes back to the HOME tab.
     */
    public final void resetTabs() {
        loadTabs();
        // Before the view exists, only tabs is refreshed; onCreateView later builds the pages from
        // it.
        if (this.binding == null) {
            return;
        }
        this.fragments.clear();
        for (int i = 0; i < this.tabs.size(); ++i) {
            this.fragments.add(createPageFragment(this.tabs.get(i)));
        }
        final int homeIndex = findHomeIndex();
        // Fresh state for every page: the HOME page starts without a first-show animation, and
        // every other page will animate once.
        this.visibilities = new ListVisibility[this.fragments.size()];
        for (int i = 0; i < this.visibilities.length; ++i) {
            this.visibilities[i] = (i == homeIndex) ? ListVisibility.VISIBLE_NO_ANIME : ListVisibility.VISIBLE_FIRST_ANIME;
        }
        this.binding.header.indicator.setIndicatorSize(this.tabs.size());
        // A new adapter is attached rather than notifying the old one, because the fragments list
        // was replaced.
        this.binding.viewPager.setAdapter(new TabPagerAdapter(this.getActivity().getSupportFragmentManager(), this.getActivity().getLifecycle()));
        this.updateTabTitles(homeIndex);
        this.resetTabIndicators();
        this.binding.header.indicator.setCurrentIndex(homeIndex);
        this.binding.viewPager.setCurrentItem(homeIndex, false);
    }

    /**
     * Splits the two-word blog title over two lines for the side tab labels; every other label is
     * returned unchanged.
     */
    public static String wrapLabel(String label) {
        if (label.equals("MEMBER BLOG"))
            return "MEMBER\nBLOG"; 
        return label;
    }

    /**
     * Redraws the header for the page at position and updates page visibility. Titles are read
     * from tabs using indices computed from fragments.size(), so tabs must hold at least that many
     * entries.
     */
    public final void updateTabTitles(int position) {
        /* *******************************
        this: app.player.HomeTabsFragment
        position: The new Tab position
        ******************************* */

        if (this.binding.header == null)
            return; 
        ArrayList<? super Fragment> arrayList = this.fragments;
        /** 현재 Tab Fragment length get */
        int size = arrayList.size();
        if (size <= 0)
            return; 
        
        /* *******************************
       fragmentContainer: Current Tab 정보
       ******************************* */
        Fragment fragmentContainer = (Fragment)arrayList.get(Math.min(position, size - 1));
        // Forces the shown page to redraw. A position past the end is clamped to the last page,
        // both here and for the centre index below.
        if (fragmentContainer.getView() != null)
            fragmentContainer.getView().invalidate(); 

        int center = position;
        if (size <= position) {
            center = size - 1;
        }

        /* *******************************
       center: Current pager index
         prev: Pre pager index
         next: Next pager index
     prevPrev: Out Left pager index
     nextNext: Out Right pager index
       (양 끝에서는 반대편으로 순환)
       ******************************* */

        int prev = center - 1;
        // Neighbour indices wrap around both ends. With 5 pages and position 0: center 0, prev 4,
        // next 1, prevPrev 3, nextNext 2. With a single page, all five indices are 0.
        if (prev < 0) {
            prev += size;
        }
        int next = center + 1;
        if (size <= next) {
            next -= size;
        }
        int prevPrev = prev - 1;
        if (prevPrev < 0) {
            prevPrev += size;
        }
        int nextNext = next + 1;
        if (size <= nextNext) {
            nextNext -= size;
        }


        /* *******************************
        title: Current pager Tab title
         lt: Pre pager Tab title
         rt: Next pager Tab title
       outL: Out Left pager Tab title
       outR: Out Right pager Tab title
       ******************************* */

        String title = this.tabs.get(center).title;
        String lt = this.tabs.get(prev).title;
        String rt = this.tabs.get(next).title;
        String outL = this.tabs.get(prevPrev).title;
        String outR = this.tabs.get(nextNext).title;
        // The titles HOME, NEWS and VIDEO get one set of text and background colours, and every
        // other title gets another set; the match is made on the tab's menu title.
        if (title.equals("HOME") || title.equals("NEWS") || title.equals("VIDEO")) {
            /* *******************************
            Home/News/Video Tab
            ******************************* */
            this.binding.header.titleText.setTextColor(getResources().getColor(2131099897));
            this.binding.header.previousTitleText.setTextColor(getResources().getColor(2131099897));
            this.binding.header.nextTitleText.setTextColor(getResources().getColor(2131099897));
            this.binding.header.leftTabs.label.setTextColor(getResources().getColor(2131099897));
            this.binding.header.leftTabs.backwardLabel.setTextColor(getResources().getColor(2131099897));
            this.binding.header.leftTabs.forwardLabel.setTextColor(getResources().getColor(2131099897));
            this.binding.header.rightTabs.label.setTextColor(getResources().getColor(2131099897));
            this.binding.header.rightTabs.backwardLabel.setTextColor(getResources().getColor(2131099897));
            this.binding.header.rightTabs.forwardLabel.setTextColor(getResources().getColor(2131099897));
            this.binding.header.titleBackground.setBackgroundColor(getResources().getColor(2131099763));
        } else {
            /* *******************************
            Reset
            ******************************* */
            this.binding.header.titleText.setTextColor(getResources().getColor(2131099763));
            this.binding.header.previousTitleText.setTextColor(getResources().getColor(2131099763));
            this.binding.header.nextTitleText.setTextColor(getResources().getColor(2131099763));
            this.binding.header.leftTabs.label.setTextColor(getResources().getColor(2131099763));
            this.binding.header.rightTabs.label.setTextColor(getResources().getColor(2131099763));
            this.binding.header.leftTabs.backwardLabel.setTextColor(getResources().getColor(2131099763));
            this.binding.header.leftTabs.forwardLabel.setTextColor(getResources().getColor(2131099763));
            this.binding.header.rightTabs.backwardLabel.setTextColor(getResources().getColor(2131099763));
            this.binding.header.rightTabs.forwardLabel.setTextColor(getResources().getColor(2131099763));
            this.binding.header.titleBackground.setBackgroundColor(getResources().getColor(2131099896));
        }

        /* *******************************
        Tab title Update(String type)
        ******************************* */

        this.binding.header.titleText.setText(title);
        this.binding.header.previousTitleText.setText(lt);
        this.binding.header.nextTitleText.setText(rt);

        // The left group holds the previous title, the one before it and the current title; the
        // right group holds the next title, the current title and the one after next. After a move
        // right, the left forward label and right forward label become the new neighbours; after a
        // move left, the backward labels do.
        this.binding.header.leftTabs.label.setText(wrapLabel(lt));
        this.binding.header.leftTabs.backwardLabel.setText(wrapLabel(outL));
        this.binding.header.leftTabs.forwardLabel.setText(wrapLabel(title));
        this.binding.header.rightTabs.label.setText(wrapLabel(rt));
        this.binding.header.rightTabs.backwardLabel.setText(wrapLabel(title));
        this.binding.header.rightTabs.forwardLabel.setText(wrapLabel(outR));

        tabAt(position);
        // Recorded as the page that currentPage and the scroll callback measure from.
        this.currentPosition = position;

        /* *******************************
        currentFragment: 선택된 Tab의 page
        ******************************* */

        if (!arrayList.isEmpty()) {
            // The selected page is remembered and handled after the loop, so every other list page
            // is first told it is hidden.
            PagedListFragment currentFragment
                    = null;
            int i;
            for (i = 0; i < arrayList.size(); i++) {
                // Pages whose host is null or not a PagedListFragment are skipped.
                TabPageHost page = ((TabContainerFragment)arrayList.get(i)).host;
                if (page != null && page instanceof PagedListFragment) {
                    /* *******************************
                    contains Fragments(Home/blog etc.)
                    ******************************* */
                    boolean visibleFlag = (i == position);
                    PagedListFragment pageFragment = (PagedListFragment) page;
                    if (visibleFlag) {
                        currentFragment = pageFragment;
                        continue;
                    }

                    pageFragment.setPageVisible(visibleFlag);
                    if (visibleFlag) {
                        ListVisibility visibility = this.visibilities[i];
                        if (visibility == ListVisibility.VISIBLE_FIRST_ANIME) {
                            this.visibilities[i] = ListVisibility.VISIBLE_NO_ANIME;
                        }

                        VideoListAdapter adapter = pageFragment.adapter;
                        if (adapter.visibility != ListVisibility.VISIBLE_NO_ANIME) {
                            adapter.notifyDataSetChanged();
                        }

                        adapter.visibility = visibility;
                    }
                }
            }

            if (currentFragment != null) {
                currentFragment.setPageVisible(true);
                // The adapter receives the value read before this update. A page's first selection
                // therefore animates (VISIBLE_FIRST_ANIME) and later selections do not. The list
                // is refreshed only when the adapter was not already in VISIBLE_NO_ANIME.
                ListVisibility visibility = this.visibilities[position];
                if (visibility == ListVisibility.VISIBLE_FIRST_ANIME) {
                    this.visibilities[position] = ListVisibility.VISIBLE_NO_ANIME;
                }

                VideoListAdapter adapter = currentFragment.adapter;
                if (adapter.visibility != ListVisibility.VISIBLE_NO_ANIME) {
                    adapter.notifyDataSetChanged();
                }

                adapter.visibility = visibility;
            }
        }
    }

    /**
     * Returns the list page hosted at currentPosition. It returns null when the index is past the
     * list or the page hosts something else; the PagedFragment methods below forward to this page.
     */
    public final PagedListFragment currentPage() {
        ArrayList<? super Fragment> arrayList = this.fragments;
        int i = this.currentPosition;
        if (arrayList != null && !arrayList.isEmpty() && arrayList.size() > i) {
            TabPageHost tabPageHost = ((TabContainerFragment)arrayList.get(i)).host;
            if (tabPageHost != null && tabPageHost instanceof PagedListFragment)
                return (PagedListFragment)tabPageHost; 
        } 
        return null;
    }

    /**
     * Slides the bar sideways by a fixed offset with zero duration, so it leaves at once.
     * HideBarListener then sets it to GONE when the animation ends.
     */
    public final void hideBottomBar() {
        // The same offset is used by showBottomBar, so the bar hides and returns along one path.
        int i = getResources().getDimensionPixelSize(2131165386) * 120;
        this.binding.bottomBar.setTranslationX(0.0F);
        /** Hide Tabbar로 애니메이션 */
        ViewPropertyAnimator viewPropertyAnimator = this.binding.bottomBar.animate().translationX(i).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(0L);
        /**
         * [Tab Bar를 사라지게 하기 위한 리스너]
         * { app.player.HideBarListener }
         */
        viewPropertyAnimator.setListener(new HideBarListener(this));
        viewPropertyAnimator.start();
    }

    /**
     * Moves the bar in from the hide offset to 0, over 700 ms when b is true and at once
     * otherwise. The bar becomes VISIBLE when the animation starts, undoing the GONE set by
     * HideBarListener.
     */
    public final void showBottomBar(final boolean b) {
        long duration;
        if (b) {
            duration = 700L;
        }
        else {
            duration = 0L;
        }
        final int n = getResources().getDimensionPixelSize(2131165386) * 120;
        this.binding.bottomBar.setTranslationX((float)n);
        final ViewPropertyAnimator setListener = this.binding.bottomBar.animate().translationX(0.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration);
        setListener.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animator) {
            }
            
            @Override
            public void onAnimationEnd(final Animator animator) {
            }
            
            @Override
            public void onAnimationRepeat(final Animator animator) {
            }
            
            @Override
            public void onAnimationStart(final Animator animator) {
                HomeTabsFragment.this.binding.bottomBar.setVisibility(View.VISIBLE);
            }
        });
        setListener.start();
    }

    /**
     * Returns the header to rest: the neighbour titles are hidden and each side group shows only
     * its middle label. It runs after each title update because a drag leaves partial alphas
     * behind.
     */
    public final void resetTabIndicators() {
        this.binding.header.previousTitleText.setAlpha(0.0f);
        this.binding.header.nextTitleText.setAlpha(0.0f);
        this.binding.header.leftTabs.label.setAlpha(1.0f);
        this.binding.header.leftTabs.backwardLabel.setAlpha(0.0f);
        this.binding.header.leftTabs.forwardLabel.setAlpha(0.0f);
        this.binding.header.rightTabs.label.setAlpha(1.0f);
        this.binding.header.rightTabs.backwardLabel.setAlpha(0.0f);
        this.binding.header.rightTabs.forwardLabel.setAlpha(0.0f);
    }

    /**
     * Returns the index of the first HOME tab, or 0 when the menu has none.
     */
    public final int findHomeIndex() {
        for (int i = 0; i < this.tabs.size(); ++i) {
            if (this.tabs.get(i) == TabType.HOME) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Chooses a page by tabId, not by index. With BLOG (id 1) at index 3, selectTab(1, true)
     * scrolls to page 3 with animation. An id not found in tabs leaves the pager unchanged.
     */
    public final void selectTab(final int n, final boolean b) {
        if (this.tabs != null && !this.tabs.isEmpty()) {
            for (int i = 0; i < this.tabs.size(); ++i) {
                if (this.tabs.get(i).tabId == n) {
                    this.binding.viewPager.setCurrentItem(i, b);
                    return;
                }
            }
        }
    }

    /**
     * Moves the pager with ViewPager2's default smooth scroll. An index outside tabs is ignored,
     * and so is any index when tabs is empty.
     */
    public final void setCurrentTab(final int currentItem) {
        if (this.tabs != null && !this.tabs.isEmpty() && currentItem >= 0 && currentItem < this.tabs.size()) {
            this.binding.viewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Index checked at the upper end only: an index at or past the end yields INVALID, whose
     * flagged value is false, so the flag comparison in onPageScrolled still gets a value.
     */
    public final TabType tabAt(final int n) {
        TabType tabType = TabType.INVALID;
        if (n < this.tabs.size()) {
            tabType = this.tabs.get(n);
        }
        return tabType;
    }

    /**
     * Unchecked lookup; an index outside tabs throws from ArrayList.
     */
    public final TabType typeAt(final int i)
    {
        return this.tabs.get(i);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Tabs are loaded here, before onCreate and onCreateView, so onCreateView can build the
        // pages and find the HOME index from them.
        this.loadTabs();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        /* *******************************
          [Android M Permission Check]
        ******************************* */

        String[] permissions = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

        for(int index = 0; index < permissions.length; ++index) {
            String permission = permissions[index];

            /** permission 허용 여부 check */
            if(PermissionUtil.checkSelfPermission(this.getContext(), permission) != 0 ) {

                if(!this.preferences.getCalendarPermissionNeverAskAgain()) {
                    this.requestPermissions(
                            new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}
                            , 5);
                }
                return;
            }
        }

        // Reached only when both permissions are granted, so the never-ask-again preference is
        // cleared.
        this.preferences.setCalendarPermissionNeverAskAgain(false);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle savedState)
    {
        int currentTab;

        // A fresh start opens on the HOME tab; a recreated view returns to the position saved by
        // onSaveInstanceState.
        if(savedState == null) {
            /** Main 시작시 Home tab index로 Set */
            currentTab = this.findHomeIndex();
        } else {
            /* *******************************
             tab index get
            ******************************* */
            currentTab = savedState.getInt("current_position");
        }

        this.binding = MainTabsBinding.inflate(layoutInflater, viewGroup, false);
        // The bar starts hidden; onPageSelected shows it once HOME is selected.
        this.hideBottomBar();

        if(savedState != null)
        {
            this.fragments.clear();
            ArrayList<String> tags = savedState.getStringArrayList("fragment_tags");

             /* *******************************
             Fragment Tags check
             !! fragment_tags !!
             tab info Get FragmentManager/Bundle(fragment_tags)
             ******************************* */

            if(tags != null && !tags.isEmpty())
            {
                for (int i = 0; i < tags.size(); i++) {

                    /** [0번째 부터]Fragment_tags Get*/
                    String tag = tags.get(i);
                    TabContainerFragment restored;

                    // A saved tag is reused when the activity's FragmentManager still holds that
                    // fragment. Otherwise a new page is built for the tab at that index, and a tag
                    // past the end of tabs adds nothing.
                    if (!TextUtils.isEmpty(tag) && (restored = (TabContainerFragment)
                            this.getActivity().getSupportFragmentManager().findFragmentByTag(tag))
                            != null) {

                        this.fragments.add(restored);

                    } else if (i < this.tabs.size()) {
                        /* *******************************
                         Fragment 초기화(Not Bundle)
                        ******************************* */
                        this.fragments.add(createPageFragment(this.tabs.get(i)));
                    }
                }
            }
            else
            {
                // No tags were saved, so every page is built new.
                for (int i = 0; i < this.tabs.size(); i++) {
                    /* *******************************
                     모든 Fragment 초기화(default)
                    ******************************* */
                    this.fragments.add(createPageFragment(this.tabs.get(i)));
                }
            }
        }
        else
        {
            /*******
             * Fragment 초기화
             ********/
            for (int i = 0; i < this.tabs.size(); ++i) {
                this.fragments.add(createPageFragment(this.tabs.get(i)));
            }
        }

        /*******
         * Tab 동영상 ListVisibility value 배열
         ********/
        int count = this.fragments.size();
        // The starting page gets VISIBLE_NO_ANIME and the others get VISIBLE_FIRST_ANIME. The
        // entrance listener below then sets the starting page's adapter to VISIBLE_FIRST_ANIME
        // directly.
        this.visibilities = new ListVisibility[count];

        for(int i = 0; i < count; ++i) {
            if(i == currentTab) {
                this.visibilities[i] = ListVisibility.VISIBLE_NO_ANIME;
            } else {
                this.visibilities[i] = ListVisibility.VISIBLE_FIRST_ANIME;
            }
        }

        /*******
        * Binding 시작
        ********/
        this.updateTabTitles(currentTab);
        this.resetTabIndicators();
        // The adapter is bound to the activity's FragmentManager and lifecycle, the same manager
        // that the restore above searches by tag.
        final TabPagerAdapter pagerAdapter = new TabPagerAdapter(this.getActivity().getSupportFragmentManager(), this.getActivity().getLifecycle());
        this.binding.header.indicator.setIndicatorSize(this.tabs.size());

        /*******
         * TabPagerAdapter pagerAdapter = fragments 목록을 page로 제공
         ********/
        this.binding.viewPager.setAdapter(pagerAdapter);
        // Page changes drive the title updates, the drag animation and the bottom bar through
        // PageChangeCallback.
        this.binding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);      // 페이지가 바뀌면
        this.binding.header.indicator.setCurrentIndex(currentTab);

        this.binding.header.leftTabs.clickArea.setOnClickListener(new ActionClickListener(this,10));
        this.binding.header.rightTabs.clickArea.setOnClickListener(new NavigationClickListener(this, 7));
        this.binding.header.headerButton.setOnClickListener(new ClickDispatcher(this, 10));

        // Runs once, after the first layout, when the title bar's height is known. The bar starts
        // one height above its place and slides down over 750 ms, and the listener unregisters
        // itself. The starting page's video adapter is then set to VISIBLE_FIRST_ANIME, when that
        // page already hosts a PagedListFragment with a VideoListAdapter.
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final HomeTabsFragment instance = HomeTabsFragment.this;
                final View titleBar = instance.binding.header.titleBar;
                titleBar.setTranslationY(titleBar.getHeight() * -1);
                instance.binding.header.titleBar.animate().translationY(0.0f).setDuration(750L).start();
                HomeTabsFragment.this.binding.header.titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(HomeTabsFragment.this.layoutListener);
                HomeTabsFragment.this.layoutListener = null;
                // currentTab is clamped to the last page, in case a saved position lies past the
                // rebuilt list.
                final TabPageHost page = ((TabContainerFragment)HomeTabsFragment.this.fragments.get(Math.min(currentTab, HomeTabsFragment.this.fragments.size() - 1))).host;
                if (page instanceof PagedListFragment) {
                    final PagedListFragment pagedListFragment = (PagedListFragment)page;
                    final RecyclerView.Adapter adapter = pagedListFragment.getRecyclerView().getAdapter();
                    if (adapter instanceof VideoListAdapter) {
                        ((VideoListAdapter)adapter).visibility = ListVisibility.VISIBLE_FIRST_ANIME;
                    }
                }
            }
        };

        this.binding.header.titleBar.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        this.binding.viewPager.setVisibility(View.VISIBLE);
        // The position is set now and set again from the pager's message queue, after the work
        // already queued ahead of it.
        this.binding.viewPager.setCurrentItem(currentTab);
        this.binding.actionButton.setOnClickListener(new ViewClickDispatcher(this, 10));
        // Keeps up to two pages on each side of the current one created.
        this.binding.viewPager.setOffscreenPageLimit(2);
        this.binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                HomeTabsFragment.this.binding.viewPager.setCurrentItem(currentTab);
            }
        });
        return this.binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for connectivity broadcasts only while resumed. onPause unregisters the same
        // receiver, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(this.connectivityReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(this.connectivityReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves each page's fragment tag in tab order under fragment_tags for the restore in
        // onCreateView, and also saves each tag under its fragment class name. NEWS and VIDEO
        // share a class, so that key keeps the later tag.
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<? super Fragment> arrayList1 = this.fragments;
        ArrayList<TabType> arrayList2 = this.tabs;
        if (arrayList1 != null && arrayList1.size() > 0) {
            for (int i = 0; i < arrayList2.size(); i++) {
                String str = arrayList2.get(i).fragmentClass.toString();
                TabContainerFragment tabContainerFragment = (TabContainerFragment)arrayList1.get(i);
                arrayList.add(tabContainerFragment.getTag());
                outState.putSerializable(str, tabContainerFragment.getTag());
            } 
            if (!arrayList.isEmpty())
                outState.putStringArrayList("fragment_tags", arrayList); 
        }
        // Saved even when no pages exist; onCreateView reads it as the starting tab.
        outState.putInt("current_position", this.currentPosition);
    }

    @Override
    public void refreshCurrentPage() {
        // Forwarded to the current list page, if there is one; the connectivity receiver also
        // calls this.
        PagedListFragment pagedListFragment = currentPage();
        if (pagedListFragment != null)
            pagedListFragment.refreshCurrentPage(); 
    }

    @Override
    public void setUserVisible(boolean visible) {
        PagedListFragment pagedListFragment = currentPage();
        if (pagedListFragment != null)
            pagedListFragment.setUserVisible(visible); 
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        PagedListFragment pagedListFragment = currentPage();
        if (pagedListFragment != null) {
            // When the menu flag has changed since loadTabs, the tabs are reloaded and the titles
            // redrawn as the view becomes visible. Unlike resetTabs, this does not rebuild the
            // page fragments.
            if (visible && this.cachedFlag != AppSettings.instance.menuFlag) {
                loadTabs();
                updateTabTitles(this.currentPosition);
            } 
            pagedListFragment.onVisibilityChanged(visible);
        } 
    }

    @Override
    public void onHidden() {}

    @Override
    public void onResumeTab() {}

    @Override
    public void onTabChanged(int position) {}

    /**
     * Tracks one drag at a time: the start of a drag arms the scroll handler, which then uses only
     * the first scroll report that follows.
     */
    public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final HomeTabsFragment fragment = HomeTabsFragment.this;
        private boolean dragging;

        private PageChangeCallback() {
            this.dragging = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // ViewPager2 state 0 is idle and 1 is dragging. When a drag starts, the neighbour
            // titles become visible for the slide.
            if (state == 0) {
                this.dragging = false;
            } else if (state == 1) {
                this.dragging = true;
                HomeTabsFragment.this.binding.header.previousTitleText.setAlpha(1.0F);
                HomeTabsFragment.this.binding.header.nextTitleText.setAlpha(1.0F);
            }
        }

        @Override
        public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
            super.onPageScrolled(position, offset, offsetPixels);
            // dragging is cleared at once, so the slide and crossfade below are computed only from
            // the first scroll report of each drag.
            if (!this.dragging) {
                return;
            }
            this.dragging = false;
            final HomeTabsFragment this0 = HomeTabsFragment.this;
            final int size = this0.fragments.size();   // tabSize
            
            /* *******************************
             1. currentPosition: Scroll 전 currentTab
             2. position: 현재 scroll 중인 page
             3. size: Size
            ******************************* */

            boolean isRightTab;
            int targetTab;
            // *********** Scroll Tab는 오른쪽으로 계속 진행 중
            if (this0.currentPosition == position && position == size - 1 && offset == 0.0f && offsetPixels == 0) {
                final ArrayList<TabType> tabs = this0.tabs;
                if (tabs != null && !tabs.isEmpty()) {
                    final int tabCount = tabs.size();
                    targetTab = this0.currentPosition + 1; // 다음번 Index Target
                    if (tabCount <= targetTab) {
                        targetTab -= tabCount;
                    }
                }
                else {
                    targetTab = 0;
                }
                this0.setCurrentTab(targetTab);
                return;
            }
            // *********** Scroll Tab는 왼쪽으로 화면 left사라지..
            else if (this0.currentPosition == position && position == 0 && offset == 0.0f && offsetPixels == 0) {
                final ArrayList<TabType> tabs2 = this0.tabs;
                if (tabs2 != null && !tabs2.isEmpty()) {
                    final int tabCount = tabs2.size();
                    final int previous = this0.currentPosition - 1;
                    if (previous < 0) {
                        targetTab = tabCount + previous; ///현재 0페이지 일시 -1여서 tab_size - 1
                    }
                    else {
                        targetTab = previous;
                    }
                }
                else {
                    targetTab = 0;
                }
                this0.setCurrentTab(targetTab);
                return;
            }
            
            /* *******************************
             heightPx: Title text height
            ******************************* */

            final int heightPx = this0.binding.header.titleText.getMeasuredHeight();
            int targetIndex;
            // ViewPager2 reports the left page of the pair in view. A position equal to
            // currentPosition therefore means moving to the next page, and a smaller one means
            // moving to the previous page; targetIndex wraps in both cases.
            if (this0.currentPosition == position) {
                isRightTab = true;
                targetTab = this0.currentPosition + 1;
                if (targetTab <= this0.tabs.size() - 1) {
                    targetIndex = targetTab;
                } else {
                    targetIndex = 0;
                }
            }
            else {
                isRightTab = false;
                targetIndex = this0.currentPosition - 1;
                if (targetIndex < 0) {
                    targetIndex = this0.tabs.size() - 1;
                }
            }
            float translation;
            float labelAlpha;
            float incomingAlpha;
            // Titles shift by offset times the title height. Moving right with height 40 and
            // offset 0.25, the title moves to -10, the previous title to -50 and the next title to
            // 30; the side labels fade to 0.75 and the incoming labels reach 0.25. Moving left,
            // offset 0.75 gives incoming 0.25, translation 10 and label alpha 0.75.
            if (isRightTab) {
                translation = heightPx * offset * -1.0f;
                labelAlpha = 1.0f - offset;
                incomingAlpha = offset;
            }
            else {
                incomingAlpha = 1.0f - offset;
                translation = heightPx * incomingAlpha;
                labelAlpha = offset;
            }
            this0.binding.header.titleText.setY(translation);
            this0.binding.header.previousTitleText.setY(translation - heightPx);
            this0.binding.header.nextTitleText.setY(translation + heightPx);

            // ****** 좌,우측 Tab
            if (isRightTab) {
                this0.binding.header.leftTabs.label.setAlpha(labelAlpha);
                this0.binding.header.leftTabs.forwardLabel.setAlpha(incomingAlpha);
                this0.binding.header.rightTabs.label.setAlpha(labelAlpha);
                this0.binding.header.rightTabs.forwardLabel.setAlpha(incomingAlpha);
            }
            else {
                this0.binding.header.leftTabs.label.setAlpha(labelAlpha);
                this0.binding.header.leftTabs.backwardLabel.setAlpha(incomingAlpha);
                this0.binding.header.rightTabs.label.setAlpha(labelAlpha);
                this0.binding.header.rightTabs.backwardLabel.setAlpha(incomingAlpha);
            }

            // **************************** Title background color change
            final TabType tabAt = this0.tabAt(this0.currentPosition);
            // The background changes only when the current and target tabs differ in their
            // members-only flag. The colour chosen depends on the current tab's flag.
            if (tabAt.flagged != this0.tabAt(targetIndex).flagged) {
                if (this0.tabAt(this0.currentPosition).flagged) {
                    this0.binding.header.titleBackground.setBackgroundColor(this0.getResources().getColor(2131099896));
                }
                else {
                    this0.binding.header.titleBackground.setBackgroundColor(this0.getResources().getColor(2131099763));
                }
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            super.onPageSelected(position);

            /* *******************************
            this0: app.player/HomeTabsFragment
            ******************************* */

            final HomeTabsFragment this0 = HomeTabsFragment.this;
            // A selection first redraws the titles and page visibility, then returns the header to
            // rest and moves the indicator.
            this0.updateTabTitles(position);

            this0.resetTabIndicators();

            /* *******************************
            Tab indicator
            ******************************* */
            this0.binding.header.indicator.setCurrentIndex(position);

            // **************************** Home이면 Bottom Bar 표시, 그 외에는 숨기기
            if (this0.typeAt(position) == TabType.HOME) {
                if (this0.firstVisit) {
                    Handler handler = new Handler();
                    handler.postDelayed(new ActionRunnable(this, 22), 500L);
                    this0.firstVisit = false;
                } else {
                    this0.showBottomBar(false);
                }
            } else {
                this0.hideBottomBar();
            }
        }
    }

    /**
     * Known tab kinds, each with its page fragment class and the numeric id used by selectTab and
     * resolveTabId. The title, flagged and url fields are filled in by loadTabs and shared by
     * every use of a constant.
     */
    public enum TabType
    {
        HOME(HomeFragment.class, 0),
        BLOG(BlogFragment.class, 1),
        MOMENT(WebPageFragment.class, 2),
        NEWS(HomeFragment2.class, 3),
        VIDEO(HomeFragment2.class, 4),
        MOVIE(ContentsFragment.class, 5),
        SHORT(MovieWebFragment.class, 6),
        /**
         * Returned by tabAt for indices past the end; it has no fragment class.
         */
        INVALID((Class)null, -1);

        public final int tabId;
        public final Class fragmentClass;
        public String title;
        public boolean flagged;
        /**
         * Stays null until loadTabs assigns it, so createPageFragment adds load_url only after
         * that.
         */
        public String url;

        TabType(final Class fragmentClass, final int tabId) {
            this.tabId = tabId;
            this.fragmentClass = fragmentClass;
            this.title = "";
            this.flagged = false;
        }
    }

    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity-change broadcasts refresh the current page; a null context skips
            // the check.
            if (context != null)
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
                    HomeTabsFragment.this.refreshCurrentPage();
        }
    }

    /**
     * Serves the fragments list by position, so its item count follows fragments.size().
     */
    public final class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public int getItemCount() {
            return HomeTabsFragment.this.fragments.size();
        }

        @Override
        public Fragment createFragment(int position) {
            // Hands out the instance already stored at that index.
            return (Fragment)HomeTabsFragment.this.fragments.get(position);
        }
    }
}
