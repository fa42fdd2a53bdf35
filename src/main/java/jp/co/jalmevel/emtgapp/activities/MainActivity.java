/*
 * Runs the app's main screen: a bottom navigation bar over tab containers that getTabFragment
 * creates on first use in the pager container, with an overlay back stack in the main fragment
 * container for pushed pages, the startup page, the walkthrough and the splash. onCreate restores
 * state or pushes a StartupFragment, and onResume starts a version check whose result reaches
 * onVersionChecked. A clean result runs showWalkthroughOrStart, which pops the startup page and
 * either shows the walkthrough or calls startInitialScreen to select HOME. URLs from intents are
 * parked in pendingUrl by handleIntentUrl and routed by handlePendingUrl once the startup gate
 * opens, while the static pendingTicketAction steers selectTab toward the ticket tab. A back-stack
 * listener, active only between onStart and onStop, tracks the stack depth and tells tabs and
 * pages when they are covered, uncovered or shown.
 */
package jp.co.jalmevel.emtgapp.activities;

import app.dispatch.TabSelectListener;

import app.listeners.CallbackConsumer;
import app.listeners.ModalWebFragment;
import app.listeners.SimpleWebFragment;
import app.list.NotificationFragment;
import app.listeners.WebContentFragment;
import app.listeners.ReloadableWebFragment;

import app.presenter.AddPointPresenter;
import app.presenter.DefaultVersionFunction;
import app.presenter.PresenterResultConsumer;

import app.links.AnimationHelper;
import app.links.AppPreferences;
import app.links.AppSettings;
import app.links.DeepLinkRouter;
import app.links.DialogHelper;

import app.index.FragmentTransactions;

import app.tabs.BaseTabFragment;
import app.tabs.ShopTab;

import startup.AuthDialogListener;
import startup.StartupFragment;
import startup.StoreRedirectListener;

import app.player.HomeTabsFragment;
import app.player.PagedListFragment;
import app.player.SplashDialogFragment;
import app.player.TabContainerFragment;
import app.player.TabPageHost;

import app.feed.CalendarFragment;
import app.feed.HomeFragment;

import app.menu.MenuFragment;

import app.mypage.MyPageFragment;

import app.databinding.CoachViewBinding;
import app.databinding.MainBinding;

import app.coroutines.ForegroundFlags;

import emtg.viewmodel.VersionViewModel;

import app.contracts.BackPressable;
import app.contract.MainNavigator;
import app.navigation.NavigationHost;
import app.navigation.PageCallback;
import app.navigation.PagedFragment;
import app.navigation.RefreshableTab;
import app.navigation.ScrollToTopAware;

import app.base.BaseActivity;
import base.CoachViewClickListener;
import base.CoachViewDismissListener;
import base.CoachViewTapListener;
import base.GooglePlayErrorListener;

import app.bus.RxBus;
import app.events.RxEvent;

import ticket.TicketTabFragment;

import dialogs.CancelListener;

import media.hls.DispatchRunnable;
import media.hls.HkdfCompleteListener;

import app.logging.Logger2;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import icepick.Icepick;
import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;
import jp.quatedor.emtgecmodule.utility.ECModuleAnalyticsManager;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * The overridden entry points such as navigateTo, addFragment, showWebDialog, onLoginFinished,
 * onVersionChecked and showSplash are how fragments and the presenter drive navigation. All
 * fragment work goes through the single fragmentManager captured in the constructor.
 */
public class MainActivity extends BaseActivity implements MainNavigator, NavigationHost {
    public static final String TAG = "MainActivity";
    /**
     * The keys at 120 and 121 are written by onSaveInstanceState and read back in onCreate. The
     * tab is stored by its TabType id, not by its ordinal.
     */
    private static final String BUNDLE_EXTRA_TAB_ID = "save_instance_current_id";
    private static final String BUNDLE_EXTRA_VERSION_API_REQUEST_STATE = "save_instance_need_version_info_id";
    /**
     * The intent extras at 122 to 124 are read by handleIntentUrl and onResume, then removed at
     * the end of onResume so that a later resume does not act on them again.
     */
    private static final String INTENT_EXTRA_CUSTOM_SCHEME_URL = "equallove_custom_scheme";
    private static final String INTENT_EXTRA_NOTIFICATION_URL = "equallove_niotif_url";
    private static final String INTENT_EXTRA_TICKET_LOGIN = "equallove_show_login";
    /**
     * Static, so it outlives any one activity instance. It is set by navigateTo(Fragment, String),
     * and while it is non-null selectTab takes its ticket branch. selectTab clears it only once
     * the selected container has a host.
     */
    public static String pendingTicketAction;
    /**
     * Each tab container field is filled on demand by getTabFragment and found again by tag in
     * onCreate after recreation. A null field means that tab has not been built in this instance.
     */
    public TabContainerFragment mTabContainer_News;
    public TabContainerFragment mTabContainer_Shop;
    public EmtgRepository repository;
    /**
     * Receives this activity as its view in onCreate. onDestroy clears the view and the field, so
     * nothing may call it after destruction.
     */
    public AddPointPresenter updateChecker;
    public Disposable eventSubscription;
    public AnimationHelper animationHelper;
    public SoltaraHelper soltaraHelper;
    /**
     * Holds a URL from the intent until handlePendingUrl can route it. It is replaced by each new
     * intent that carries a URL.
     */
    public String pendingUrl;
    /**
     * The fragment the back-stack listener last saw on top. onCreate uses it to decide whether the
     * startup flow must run again after a restore.
     */
    public Fragment previousFragment;
    /**
     * Saved and restored by Icepick. When true, the next back-stack change only clears it and, if
     * the stack shrank, records the new depth and skips the rest of the listener.
     */
    @State
    boolean mIsShowingNoBackStackFragment;
    /**
     * Saved and restored by Icepick. The listener sets it after every change that is not skipped
     * early, to whether the top fragment is the StartupFragment.
     */
    @State
    boolean mOnBackStackChangedCauseHideSplash;
    public MainBinding binding;
    /**
     * The StartupFragment currently pushed, or found by tag after a restore.
     * showWalkthroughOrStart clears it when it leaves startup, and it does nothing while this is
     * null.
     */
    public StartupFragment topFragment;
    public TabContainerFragment mTabContainer_Top;
    public TabContainerFragment mTabContainer_Ticket;
    public TabContainerFragment mTabContainer_MyPage;
    public TabContainerFragment mTabContainer_Menu;
    /**
     * started is true from onStart to onStop, and resumed from onResume to onPause. ready turns
     * true when onCreate begins the startup flow and false when showWalkthroughOrStart leaves it.
     * handlePendingUrl routes URLs only while ready is false and started is true.
     */
    public boolean started = false;
    public boolean resumed = false;
    public boolean ready;
    public boolean showingWalkthrough;
    public final FragmentManager fragmentManager;
    /**
     * INVALID until a tab is chosen. startInitialScreen treats INVALID as a first start and
     * selects HOME. Any other value means a restored tab that only needs to be shown again.
     */
    public MainNavigator.TabType mCurrentTab;
    /**
     * Passed to StartupFragment as need_version_info and saved across recreation.
     * startInitialScreen clears it once the app has passed startup.
     */
    public boolean needVersionInfo;
    /**
     * The back-stack depth at the listener's last run. The listener compares the new depth with it
     * to tell a push from a pop.
     */
    public int backStackCount;
    /**
     * Registered in onStart and removed in onStop and onDestroy, so stack changes made while
     * stopped are never seen.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Non-null only while a splash shown by showSplash(true) is up. During that time onBackPressed
     * finishes the activity, and onResume repeats the version check.
     */
    public SplashDialogFragment mSplashFragment;

    public MainActivity() {
        new Handler();
        this.ready = false;
        this.showingWalkthrough = false;
        // Taken at construction and used for every transaction in this class.
        this.fragmentManager = getSupportFragmentManager();
        this.mCurrentTab = MainNavigator.TabType.INVALID;
        this.needVersionInfo = true;
        this.backStackCount = 0;
        // Runs after each back stack change. It sets the bottom bar's visibility from the new top
        // fragment, tells the covered or uncovered layer, records the depth and the top fragment,
        // and then calls onPageShown on the new top if it implements PageCallback.
        this.backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public final void onBackStackChanged() {
                String str = MainActivity.pendingTicketAction;
                MainActivity mainActivity = MainActivity.this;
                Fragment currentFragment = mainActivity.getCurrentFragment();
                int backStackEntryCount = mainActivity.fragmentManager.getBackStackEntryCount();
                // A change flagged by mIsShowingNoBackStackFragment that shrank the stack is
                // absorbed here. Only the depth is updated, and no visibility or cover callbacks
                // run.
                if (mainActivity.mIsShowingNoBackStackFragment) {
                    mainActivity.mIsShowingNoBackStackFragment = false;
                    if (mainActivity.backStackCount > backStackEntryCount) {
                        mainActivity.backStackCount = backStackEntryCount;
                        return;
                    }
                }
                // The values 0 and 8 are View.VISIBLE and View.GONE. A ScrollToTopAware page
                // chooses whether the bar shows, and every other page leaves it visible.
                if (currentFragment instanceof ScrollToTopAware) {
                    boolean visible = ((ScrollToTopAware) currentFragment).isBottomBarVisible();
                    mainActivity.binding.bottomNavigation.setVisibility(visible ? 0 : 8);
                } else {
                    mainActivity.binding.bottomNavigation.setVisibility(View.VISIBLE);
                }
                // Records whether the startup page is on top. It is passed to setCovered and saved
                // into mOnBackStackChangedCauseHideSplash at the end.
                boolean z = currentFragment instanceof StartupFragment;
                if (currentFragment != null) {
                    // The stack grew. Going from depth 0 to 1 covers the current tab container,
                    // and a SimpleWebFragment overlay also tells the paged host that an overlay is
                    // up. For example, pushing page A over a tab (0 to 1) covers the container.
                    // Pushing B over A (1 to 2) calls onCovered on A, the recorded
                    // previousFragment, if it is a RefreshableTab.
                    if (mainActivity.backStackCount < backStackEntryCount) {
                        if (1 >= backStackEntryCount) {
                            TabContainerFragment tabFragment = mainActivity.getTabFragment(mainActivity.mCurrentTab, null);
                            if (tabFragment != null) {
                                tabFragment.setCovered(true, z);
                            }
                            if (currentFragment instanceof SimpleWebFragment) {
                                TabContainerFragment tabFragment2 = mainActivity.getTabFragment(mainActivity.mCurrentTab, null);
                                if (tabFragment2 != null) {
                                    TabPageHost tabPageHost = tabFragment2.host;
                                    if (tabPageHost != null && (tabPageHost instanceof PagedFragment)) {
                                        ((PagedFragment) tabPageHost).onOverlayChanged(true);
                                    }
                                }
                            }
                        } else {
                            Fragment fragment = mainActivity.previousFragment;
                            if (fragment instanceof RefreshableTab) {
                                ((RefreshableTab) fragment).onCovered();
                            }
                        }
                    } else if (backStackEntryCount == 0 && (currentFragment instanceof TabPageHost)) {
                        TabPageHost tabPageHost2 = (TabPageHost) currentFragment;
                        if (tabPageHost2 instanceof PagedFragment) {
                            ((PagedFragment) tabPageHost2).onOverlayChanged(false);
                        }
                    }
                    mainActivity.backStackCount = backStackEntryCount;
                    mainActivity.previousFragment = currentFragment;
                } else if (mainActivity.backStackCount > backStackEntryCount) {
                    mainActivity.backStackCount = backStackEntryCount;
                    mainActivity.previousFragment = null;
                }
                if (currentFragment instanceof PageCallback) {
                    ((PageCallback) currentFragment).onPageShown();
                }
                mainActivity.mOnBackStackChangedCauseHideSplash = z;
            }
        };
        this.mSplashFragment = null;
    }

    /**
     * Builds a launcher-style intent that carries a notification URL. handleIntentUrl checks that
     * extra before every other source of a URL.
     */
    public static Intent newIntent(Context context, String str) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.putExtra(INTENT_EXTRA_NOTIFICATION_URL, str);
        return intent;
    }

    /**
     * Maps navigation items by ordinal, so reordering
     * CustomBottomNavigationViewBar.NavigationItemType changes the result. Ordinals 2 and 6, and
     * any above 7, give INVALID. For example, ordinal 3 gives SHOP.
     */
    public static MainNavigator.TabType tabFromNavItem(CustomBottomNavigationViewBar.NavigationItemType navigationItemType) {
        int ordinal = navigationItemType.ordinal();
        if (ordinal == 0) {
            return MainNavigator.TabType.MENU;
        }
        if (ordinal == 1) {
            return MainNavigator.TabType.NF;
        }
        if (ordinal == 3) {
            return MainNavigator.TabType.SHOP;
        }
        if (ordinal == 4) {
            return MainNavigator.TabType.TICKET;
        }
        if (ordinal == 5) {
            return MainNavigator.TabType.MY_PAGE;
        }
        if (ordinal == 7) {
            return MainNavigator.TabType.HOME;
        }
        navigationItemType.toString();
        return MainNavigator.TabType.INVALID;
    }

    /**
     * Toggles the coach-mark container, not the bar itself, and only once startInitialScreen has
     * added a coach view to it. The coach view stays visible only on HOME.
     */
    public final void updateTabBarVisibility(MainNavigator.TabType tabType) {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.coach_container);
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            if (tabType == MainNavigator.TabType.HOME) {
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                viewGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * z true adds the fragment; z false replaces the top. Either way the transaction is put on
     * the back stack with a null name.
     */
    public final void showFragmentWithTransition(Fragment fragment, MainNavigator.TransitionType transitionType, boolean z) {
        // Ordinals 1 to 4 choose the enter and pop-exit animations. The pop-exit resource is also
        // handed to AnimationHelper for the fragment, and any other ordinal keeps the default
        // transition. commit() throws if it runs after the state is saved, so callers must act
        // while the activity is active.
        FragmentManager fragmentManager2 = this.fragmentManager;
        FragmentTransaction begin = FragmentTransactions.begin(fragmentManager2, fragmentManager2);
        int ordinal = transitionType.ordinal();
        if (ordinal == 1) {
            AnimationHelper.applyAnimation(fragment, R.anim.slide_out_right);
            begin.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        } else if (ordinal == 2) {
            AnimationHelper.applyAnimation(fragment, R.anim.slide_out_bottom);
            begin.setCustomAnimations(R.anim.slide_in_bottom, 0, 0, R.anim.slide_out_bottom);
        } else if (ordinal == 3) {
            AnimationHelper.applyAnimation(fragment, R.anim.slide_out_left);
            begin.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_left);
        } else if (ordinal == 4) {
            AnimationHelper.applyAnimation(fragment, R.anim.menu_slide_in);
            begin.setCustomAnimations(R.anim.menu_slide_in, 0, 0, R.anim.menu_slide_in);
        }
        if (z) {
            begin.add(R.id.fragment_container, fragment, null);
        } else {
            begin.replace(R.id.fragment_container, fragment, null);
        }
        begin.addToBackStack(null);
        begin.commit();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // On the ticket tab, releasing the back key finishes the activity at once. The event is
        // consumed, so onBackPressed and the back stack are never consulted there.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && this.mCurrentTab == MainNavigator.TabType.TICKET) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void navigateTo(Fragment fragment, MainNavigator.TransitionType transitionType) {
        // Replaces the top of the main container, so the replaced page comes back only when this
        // entry is popped.
        showFragmentWithTransition(fragment, transitionType, false);
    }

    @Override
    public final void addFragment(Fragment fragment, MainNavigator.TransitionType transitionType) {
        // Adds the page over the current one, which stays attached beneath it.
        showFragmentWithTransition(fragment, transitionType, true);
    }

    /**
     * Tab containers go into the pager container without a back-stack entry, so back never removes
     * a tab. The class-name tag is what onCreate searches for after recreation. getTabFragment
     * passes its own tab type only for the menu container, so in practice only the menu slides in.
     */
    public final void addTabFragment(TabContainerFragment tabContainerFragment, Class cls, MainNavigator.TabType tabType) {
        FragmentManager fragmentManager2 = this.fragmentManager;
        FragmentTransaction begin = FragmentTransactions.begin(fragmentManager2, fragmentManager2);
        int ordinal = tabType.ordinal();
        if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
            begin.setCustomAnimations(0, 0, 0, 0);
        } else if (ordinal == 3) {
            begin.setCustomAnimations(R.anim.menu_slide_in, R.anim.menu_slide_out, 0, 0);
        } else if (ordinal == 4 || ordinal == 5) {
            begin.setCustomAnimations(0, 0, 0, 0);
        }
        begin.add(R.id.pager_container, tabContainerFragment, cls.getName());
        begin.commit();
    }

    /**
     * Uses a separate full-screen container with four-way slide animations and a back-stack entry
     * named after the class. commitAllowingStateLoss lets this run after the state is saved, at
     * the cost of the transaction being dropped if the activity is then recreated.
     */
    public final void showFullScreenFragment(CalendarFragment calendarFragment) {
        FragmentManager fragmentManager2 = this.fragmentManager;
        FragmentTransaction begin = FragmentTransactions.begin(fragmentManager2, fragmentManager2);
        begin.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        begin.replace(R.id.full_fragment_container, calendarFragment, calendarFragment.getClass().getSimpleName());
        begin.addToBackStack(calendarFragment.getClass().getSimpleName());
        begin.commitAllowingStateLoss();
    }

    /**
     * There are two paths. Ending the walkthrough marks the first launch as done, pops the
     * walkthrough page and starts the initial screen. An ordinary login rebuilds the home pager
     * tabs, sets ForegroundFlags to false and pops the top page.
     */
    @Override
    public final void onLoginFinished(String str) {
        boolean showingWalkthrough = this.showingWalkthrough;
        FragmentManager fragmentManager2 = this.fragmentManager;
        if (showingWalkthrough) {
            this.showingWalkthrough = false;
            this.repository.setFirstLaunch();
            if (fragmentManager2.getBackStackEntryCount() > 0) {
                fragmentManager2.popBackStack();
            }
            startInitialScreen();
        } else {
            TextUtils.isEmpty(str);
            HomeTabsFragment pagerFragment = getPagerFragment();
            if (pagerFragment != null) {
                pagerFragment.resetTabs();
            }
            ForegroundFlags.update(this, false);
            if (fragmentManager2.getBackStackEntryCount() > 0) {
                fragmentManager2.popBackStack();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results only when soltaraHelper holds a helper. Otherwise the result goes no
        // further than the base class.
        SoltaraHelper helper = this.soltaraHelper;
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is handled in this order: a showing splash finishes the activity; the overlay top
        // page may consume the press; a press while stopped is counted for onStart; otherwise the
        // top page is hidden and popped. With an empty stack, the tab container may consume the
        // press, and if it does not the activity finishes.
        if (this.mSplashFragment != null) {
            finish();
            return;
        }
        FragmentManager fragmentManager2 = this.fragmentManager;
        if (fragmentManager2.getBackStackEntryCount() > 0) {
            // If the main container is empty despite a non-empty stack, the current tab's page is
            // asked instead.
            Fragment findFragmentById = fragmentManager2.findFragmentById(R.id.fragment_container);
            if (findFragmentById == null) {
                findFragmentById = getCurrentFragment();
            }
            if (findFragmentById instanceof BackPressable && ((BackPressable) findFragmentById).onBackPressed()) {
            } else if (!this.started) {
                // While stopped, the pop is not done here. The press is counted in the repository
                // so that onStart can replay it.
                this.repository.addFragmentBackReqCnt("MainActivity");
            } else {
                this.animationHelper.hideFragment(this, findFragmentById);
                fragmentManager2.popBackStack();
            }
        } else {
            // getTabFragment creates the current container if it was never built. With INVALID it
            // returns null, and back then finishes the activity.
            TabContainerFragment tabFragment = getTabFragment(this.mCurrentTab, null);
            if (tabFragment != null && tabFragment.onBackPressed()) {
                tabFragment.toString();
            } else {
                finish();
            }
        }
    }

    /**
     * Returns the container for a tab by ordinal and creates it on first request. Creating it
     * commits an add at once, and the bundle is used only at that creation. Ordinals 0 to 5 map to
     * home pager, notifications, my page, menu, ticket and shop, and any other ordinal gives null.
     */
    public final TabContainerFragment getTabFragment(MainNavigator.TabType tabType, Bundle bundle) {
        int ordinal = tabType.ordinal();
        if (ordinal == 0) {
            if (this.mTabContainer_Top == null) {
                this.mTabContainer_Top = TabContainerFragment.create(bundle, HomeTabsFragment.class);
                addTabFragment(this.mTabContainer_Top, HomeTabsFragment.class, MainNavigator.TabType.INVALID);
            }
            return this.mTabContainer_Top;
        } else if (ordinal == 1) {
            if (this.mTabContainer_News == null) {
                this.mTabContainer_News = TabContainerFragment.create(bundle, NotificationFragment.class);
                addTabFragment(this.mTabContainer_News, NotificationFragment.class, MainNavigator.TabType.INVALID);
            }
            return this.mTabContainer_News;
        } else if (ordinal == 2) {
            if (this.mTabContainer_MyPage == null) {
                this.mTabContainer_MyPage = TabContainerFragment.create(bundle, MyPageFragment.class);
                addTabFragment(this.mTabContainer_MyPage, MyPageFragment.class, MainNavigator.TabType.INVALID);
            }
            return this.mTabContainer_MyPage;
        } else if (ordinal == 3) {
            if (this.mTabContainer_Menu == null) {
                this.mTabContainer_Menu = TabContainerFragment.create(bundle, MenuFragment.class);
                addTabFragment(this.mTabContainer_Menu, MenuFragment.class, tabType);
            }
            return this.mTabContainer_Menu;
        } else if (ordinal == 4) {
            if (this.mTabContainer_Ticket == null) {
                this.mTabContainer_Ticket = TabContainerFragment.create(bundle, TicketTabFragment.class);
                addTabFragment(this.mTabContainer_Ticket, TicketTabFragment.class, MainNavigator.TabType.INVALID);
            }
            return this.mTabContainer_Ticket;
        } else if (ordinal == 5) {
            if (this.mTabContainer_Shop == null) {
                this.mTabContainer_Shop = TabContainerFragment.create(bundle, ShopTab.class);
                addTabFragment(this.mTabContainer_Shop, ShopTab.class, MainNavigator.TabType.INVALID);
            }
            return this.mTabContainer_Shop;
        }
        return null;
    }

    /**
     * With overlay pages on the stack, returns the top of the main container, or null if that
     * container is empty. Otherwise it returns the current tab container's page fragment. It reads
     * the fields directly, so unlike getTabFragment it never creates a container.
     */
    public final Fragment getCurrentFragment() {
        FragmentManager fragmentManager2 = this.fragmentManager;
        TabPageHost tabPageHost = null;
        Fragment fragment;
        if (fragmentManager2.getBackStackEntryCount() > 0) {
            fragment = fragmentManager2.findFragmentById(R.id.fragment_container);
            if (fragment == null) {
                return null;
            }
        } else {
            fragment = null;
        }
        if (fragment == null) {
            int ordinal = this.mCurrentTab.ordinal();
            if (ordinal == 0) {
                tabPageHost = this.mTabContainer_Top;
            } else if (ordinal == 1) {
                tabPageHost = this.mTabContainer_News;
            } else if (ordinal == 2) {
                tabPageHost = this.mTabContainer_MyPage;
            } else if (ordinal == 3) {
                tabPageHost = this.mTabContainer_Menu;
            } else if (ordinal == 4) {
                tabPageHost = this.mTabContainer_Ticket;
            } else if (ordinal == 5) {
                tabPageHost = this.mTabContainer_Shop;
            }
            if (tabPageHost != null) {
                fragment = tabPageHost.getPageFragment();
            }
        }
        return fragment;
    }

    /**
     * Unless z forces it, selecting the tab already current does nothing. z2 records leaving SHOP
     * for another tab, which triggers the follow-up work at the end.
     */
    public final void selectTab(MainNavigator.TabType tabType, boolean z, Bundle bundle) {
        if (!z && this.mCurrentTab.equals(tabType)) {
            return;
        }
        MainNavigator.TabType tabType2 = this.mCurrentTab;
        MainNavigator.TabType tabType3 = MainNavigator.TabType.SHOP;
        boolean z2 = tabType2 == tabType3 && tabType != tabType3;
        FragmentManager fragmentManager2 = this.fragmentManager;
        int backStackEntryCount = fragmentManager2.getBackStackEntryCount();
        // Pops every overlay page, one popBackStack call per entry. The pops are queued, so the
        // stack is empty only after they run.
        if (backStackEntryCount > 0) {
            this.animationHelper.hideFragment(this, fragmentManager2.findFragmentById(R.id.fragment_container));
            while (backStackEntryCount > 0) {
                fragmentManager2.popBackStack();
                backStackEntryCount--;
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
        MainNavigator.TabType currentTab = this.mCurrentTab;
        MainNavigator.TabType menuTab = MainNavigator.TabType.MENU;
        int enterAnim;
        int exitAnim;
        // Opening the menu slides it in while the tab fades out, and leaving the menu does the
        // reverse. Switching between other tabs is not animated.
        if (tabType == menuTab) {
            enterAnim = R.anim.menu_slide_in;
            exitAnim = R.anim.tab_fade_out;
        } else if (currentTab == menuTab) {
            enterAnim = R.anim.tab_fade_in;
            exitAnim = R.anim.menu_slide_out;
        } else {
            enterAnim = 0;
            exitAnim = 0;
        }
        fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, 0, 0);
        MainNavigator.TabType homeTab = MainNavigator.TabType.HOME;
        BaseTabFragment shopFragment = null;
        TabContainerFragment tabContainerFragment;
        // Opening the menu hides the previous tab unless it is HOME, so home stays visible under
        // the menu. When leaving the menu for a tab other than HOME, home is hidden as well, since
        // it was left showing.
        if (tabType == menuTab) {
            MainNavigator.TabType previousTab = this.mCurrentTab;
            if (previousTab != homeTab) {
                tabContainerFragment = getTabFragment(previousTab, null);
            } else {
                tabContainerFragment = null;
            }
        } else {
            if (this.mCurrentTab == menuTab && tabType != homeTab) {
                TabContainerFragment homeFragment = getTabFragment(homeTab, null);
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
            }
            // In the ticket flow, the leaving tab's paged host is told it is no longer selected
            // before the switch.
            if (pendingTicketAction != null) {
                TabContainerFragment leavingTab = getTabFragment(this.mCurrentTab, null);
                TabPageHost tabPageHost = leavingTab != null ? leavingTab.host : null;
                if (tabPageHost != null && (tabPageHost instanceof PagedFragment)) {
                    ((PagedFragment) tabPageHost).onTabSelectionChanged(false);
                }
            }
            // When leaving the menu, this is the menu container itself, which gets hidden.
            tabContainerFragment = getTabFragment(this.mCurrentTab, null);
        }
        if (tabContainerFragment != null) {
            fragmentTransaction.hide(tabContainerFragment);
        }
        // The new tab becomes current before the show, so getTabFragment creates its container if
        // needed.
        this.mCurrentTab = tabType;
        this.binding.bottomNavigation.setCurrentItem(tabType.navigationItem);
        // Ticket flow: show and commit, then notify the page and the paged host.
        // pendingTicketAction is cleared only when the container has a host, so otherwise a later
        // call retries it.
        if (pendingTicketAction != null) {
            fragmentTransaction.show(getTabFragment(this.mCurrentTab, null));
            fragmentTransaction.commit();
            updateTabBarVisibility(this.mCurrentTab);
            TabContainerFragment tabFragment2 = getTabFragment(this.mCurrentTab, null);
            if (tabFragment2 != null) {
                Fragment pageFragment = tabFragment2.getPageFragment();
                if (pageFragment instanceof PageCallback) {
                    ((PageCallback) pageFragment).onPageShown();
                }
                TabPageHost tabPageHost2 = tabFragment2.host;
                if (tabPageHost2 != null) {
                    if (tabPageHost2 instanceof PagedFragment) {
                        ((PagedFragment) tabPageHost2).onTabSelectionChanged(true);
                    }
                    pendingTicketAction = null;
                }
            }
        } else {
            // Only this path passes the bundle on, and it applies only if the container is created
            // now. Entering SHOP lets its host handle a pending shop tab.
            fragmentTransaction.show(getTabFragment(this.mCurrentTab, bundle));
            fragmentTransaction.commit();
            updateTabBarVisibility(this.mCurrentTab);
            if (this.mCurrentTab == tabType3) {
                TabContainerFragment shopContainer = this.mTabContainer_Shop;
                if (shopContainer != null) {
                    TabPageHost tabPageHost3 = shopContainer.host;
                    if (tabPageHost3 instanceof ShopTab) {
                        shopFragment = (ShopTab) tabPageHost3;
                    }
                }
                if (shopFragment != null) {
                    shopFragment.handlePendingTab();
                }
            }
        }
        // After leaving SHOP, a return to HOME resets the home pager to its first tab. Either way
        // any pending deep link is dispatched and ForegroundFlags is set to true.
        if (z2) {
            if (tabType == homeTab) {
                HomeTabsFragment pagerFragment = getPagerFragment();
                if (pagerFragment != null) {
                    pagerFragment.selectTab(0, false);
                }
            }
            DeepLinkRouter.dispatchPending(this.updateChecker);
            ForegroundFlags.update(this, true);
        }
    }

    @Override
    public final void showWebDialog(Fragment fragment, String str) {
        // Wraps the page in a modal web page that keeps the given fragment as pendingFragment. It
        // then replaces the top with no animation and puts the modal on the back stack.
        ModalWebFragment newInstance = ModalWebFragment.newInstance(str, false);
        newInstance.pendingFragment = fragment;
        showFragmentWithTransition(newInstance, MainNavigator.TransitionType.NONE, false);
    }

    /**
     * Opens the TICKET tab on a ticket URL. Like a ticket deep link, the URL is stored where the
     * ticket page reads it (preferences "Ticket", key ticket_scheme_url) and kept in
     * pendingTicketAction, then the tab is selected.
     */
    @Override
    public final void navigateTo(Fragment fragment, String ticketUrl) {
        // commit() writes the URL synchronously, so it is stored before selectTab runs.
        getSharedPreferences("Ticket", Context.MODE_PRIVATE).edit().putString("ticket_scheme_url", ticketUrl).commit();
        pendingTicketAction = ticketUrl;
        // Forced selection, so this works even when TICKET is already the current tab.
        selectTab(MainNavigator.TabType.TICKET, true, null);
    }

    /**
     * Returns the home container's host only when it is a HomeTabsFragment. It never creates the
     * container, so it gives null before home is built.
     */
    public final HomeTabsFragment getPagerFragment() {
        TabContainerFragment tabContainerFragment = this.mTabContainer_Top;
        if (tabContainerFragment != null) {
            TabPageHost tabPageHost = tabContainerFragment.host;
            if (tabPageHost instanceof HomeTabsFragment) {
                return (HomeTabsFragment) tabPageHost;
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A window feature must be requested before the content view is set, so this precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(13);
        super.onCreate(bundle);
        // An IllegalStateException from the orientation request is ignored so that creation
        // continues.
        try {
            setRequestedOrientation(1);
        } catch (IllegalStateException unused) {
        }
        this.binding = (MainBinding) DataBindingUtil.setContentView(this, 2131623965);
        this.repository = new EmtgRepository(this);
        // A one-time settings migration. The done flag is set first, then a stored AUTO_PLAY
        // autoplay choice is lowered to WIFI_ONLY, and other choices are kept.
        if (!this.repository.isUpdatedMovieAutoPlaySetting()) {
            this.repository.setUpdatedMovieAutoPlaySetting();
            String movieAutoPlayDefaultString = EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayDefaultString(getApplicationContext());
            if (EmtgRepository.eMovieAutoPlayType.getMatchingType(getApplicationContext(),
                    this.repository.getMovieAutoPlaySettings(movieAutoPlayDefaultString))
                    .equals(EmtgRepository.eMovieAutoPlayType.AUTO_PLAY)) {
                this.repository.setMovieAutoPlaySettings(EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayStateString(getApplicationContext(),
                        EmtgRepository.eMovieAutoPlayType.WIFI_ONLY));
            }
        }
        this.animationHelper = new AnimationHelper(this);
        // The presenter gets both acquirers from the application and reports back to this activity
        // through its view field.
        this.updateChecker = new AddPointPresenter(((EMTGApplication) getApplication()).getDataAcquirer(), ((EMTGApplication) getApplication()).versionAcquirer);
        this.updateChecker.view = this;
        RxBus rxBus = RxBus.instance;
        CallbackConsumer callbackConsumer = new CallbackConsumer(this, 4);
        // RxEvent posts on the bus are delivered on the main thread to the callback consumer. The
        // subscription is disposed in onDestroy.
        this.eventSubscription = rxBus.bus.ofType(RxEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(callbackConsumer);
        this.binding.bottomNavigation.setOnTabSelectedListener(new TabSelectListener(this, 9));
        FragmentManager fragmentManager2 = this.fragmentManager;
        // Restore path. Icepick brings back the @State fields, and the saved tab id is matched
        // against each TabType's id in turn, falling to INVALID when no id matches. A missing key
        // reads as -1.
        if (bundle != null) {
            Icepick.restoreInstanceState(this, bundle);
            this.needVersionInfo = bundle.getBoolean(BUNDLE_EXTRA_VERSION_API_REQUEST_STATE, true);
            int tabId = bundle.getInt(BUNDLE_EXTRA_TAB_ID, -1);
            MainNavigator.TabType[] values = MainNavigator.TabType.values();
            int length = values.length;
            int i = 0;
            MainNavigator.TabType tabType;
            while (true) {
                if (i >= length) {
                    tabType = MainNavigator.TabType.INVALID;
                    break;
                }
                tabType = values[i];
                if (tabType.id == tabId) {
                    break;
                }
                i++;
            }
            this.mCurrentTab = tabType;
            this.binding.bottomNavigation.setCurrentItem(tabType.navigationItem);
            // Re-finds the startup page and every tab container by the tags that addTabFragment
            // and the startup push gave them, leaving null for those never built.
            this.topFragment = (StartupFragment) fragmentManager2.findFragmentByTag(StartupFragment.class.getName());
            this.mTabContainer_Top = (TabContainerFragment) fragmentManager2.findFragmentByTag(HomeTabsFragment.class.getName());
            this.mTabContainer_News = (TabContainerFragment) fragmentManager2.findFragmentByTag(NotificationFragment.class.getName());
            this.mTabContainer_MyPage = (TabContainerFragment) fragmentManager2.findFragmentByTag(MyPageFragment.class.getName());
            this.mTabContainer_Menu = (TabContainerFragment) fragmentManager2.findFragmentByTag(MenuFragment.class.getName());
            this.mTabContainer_Ticket = (TabContainerFragment) fragmentManager2.findFragmentByTag(TicketTabFragment.class.getName());
            this.mTabContainer_Shop = (TabContainerFragment) fragmentManager2.findFragmentByTag(ShopTab.class.getName());
            // Seeding the depth and top fragment keeps the listener from reading the restored
            // stack as a fresh push.
            this.backStackCount = fragmentManager2.getBackStackEntryCount();
            this.previousFragment = getCurrentFragment();
        } else {
            // Fresh start. The repository's back-press count for this activity is popped and
            // ignored here, unlike onStart, which replays it.
            this.repository.popFragmentBackReqCnt("MainActivity");
        }
        // Captures any URL from the launch intent before the startup decision, so it is parked in
        // pendingUrl.
        handleIntentUrl();
        Fragment previous = this.previousFragment;
        // After a restore with a page other than the startup page on top, startup is skipped and
        // ready stays false.
        if (previous != null) {
            StartupFragment startupFragment = this.topFragment;
            if (startupFragment == null || previous != startupFragment) {
                return;
            }
        }
        // The current tab container is hidden under the startup page. On a fresh launch
        // mCurrentTab is INVALID, so nothing is hidden.
        this.ready = true;
        TabContainerFragment tabFragment = getTabFragment(this.mCurrentTab, null);
        if (tabFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
            fragmentTransaction.hide(tabFragment);
            fragmentTransaction.commit();
        }
        // A startup page already in the main container is reused. Otherwise a stale one is removed
        // and a new one is pushed, with need_top_view_info true only when the current tab is HOME.
        if (fragmentManager2.findFragmentById(R.id.fragment_container) instanceof StartupFragment) {
        } else {
            if (this.topFragment != null) {
                StartupFragment startupFragment = this.topFragment;
                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                fragmentTransaction2.remove(startupFragment);
                fragmentTransaction2.commit();
            }
            boolean needVersionInfo = this.needVersionInfo;
            boolean equals = MainNavigator.TabType.HOME.equals(this.mCurrentTab);
            StartupFragment startupFragment2 = new StartupFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("need_version_info", needVersionInfo);
            bundle2.putBoolean("need_top_view_info", equals);
            startupFragment2.setArguments(bundle2);
            this.topFragment = startupFragment2;
            FragmentTransaction begin = FragmentTransactions.begin(fragmentManager2, fragmentManager2);
            // Tagged with its class name so that onCreate can find it again after recreation.
            begin.replace(R.id.fragment_container, startupFragment2, StartupFragment.class.getName());
            begin.addToBackStack(null);
            begin.commit();
        }
    }

    @Override
    public final void onVersionChecked(VersionViewModel versionViewModel) {
        // Results are checked in priority order. A forced update shows a dialog that cannot be
        // cancelled and has one button, which goes to the store listener. An optional update shows
        // a dialog with accept and decline buttons. Maintenance mode shows the splash.
        if (versionViewModel.shouldNeedsForceUpdate) {
            Logger2.instance.d("needs force update", new Object[0]);
            StoreRedirectListener storeRedirectListener = new StoreRedirectListener(this, 2);
            DialogHelper.AlertBuilder alertBuilder = new DialogHelper.AlertBuilder(this);
            alertBuilder.setMessage(2132017366);
            alertBuilder.params.cancelable = false;
            alertBuilder.setPositiveButton(2132017744, storeRedirectListener);
            alertBuilder.create().show();
        } else if (versionViewModel.shouldNoticeNewVersion) {
            Logger2.instance.d("notice new version", new Object[0]);
            AuthDialogListener authDialogListener = new AuthDialogListener(this, 3);
            CancelListener cancelListener = new CancelListener(1);
            DialogHelper.AlertBuilder alertBuilder2 = new DialogHelper.AlertBuilder(this);
            alertBuilder2.setMessage(2132017367);
            alertBuilder2.params.cancelable = false;
            alertBuilder2.setPositiveButton(2132017744, authDialogListener);
            alertBuilder2.setNegativeButton(2132017271, cancelListener);
            alertBuilder2.create().show();
        } else if (versionViewModel.maintenanceMode) {
            showSplash(true);
        } else {
            // The app is current. If startup is still pending and a splash is up, startup moves on
            // before the splash is removed.
            if (this.ready && this.mSplashFragment != null) {
                showWalkthroughOrStart();
            }
            showSplash(false);
            Logger2.instance.d("this app is latest", new Object[0]);
        }
    }

    @Override
    public final void showSplash(boolean isShow) {
        // Each true call builds a new splash and replaces the top with it, slid up from the bottom
        // and on the back stack. A false call removes it with a plain remove transaction.
        if (isShow) {
            this.mSplashFragment = new SplashDialogFragment();
            showFragmentWithTransition(this.mSplashFragment, MainNavigator.TransitionType.SLIDE_BOTTOM, false);
        } else if (this.mSplashFragment != null) {
            SplashDialogFragment splashDialogFragment = this.mSplashFragment;
            FragmentManager fragmentManager2 = this.fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
            fragmentTransaction.remove(splashDialogFragment);
            fragmentTransaction.commit();
            this.mSplashFragment = null;
        }
    }

    @Override
    public final void showWalkthroughOrStart() {
        // Does nothing without a startup page or while stopped, leaving ready unchanged so that a
        // later call can proceed.
        if (this.topFragment == null) {
            return;
        }
        boolean started = this.started;
        if (!started) {
            return;
        }
        // Leaving startup: ready turns false, which opens handlePendingUrl, and the startup entry
        // is popped.
        this.ready = false;
        if (started) {
            FragmentManager fragmentManager2 = this.fragmentManager;
            if (fragmentManager2.getBackStackEntryCount() > 0) {
                fragmentManager2.popBackStack();
            }
            this.topFragment = null;
            // On first launch the walkthrough web page replaces the top, and onLoginFinished later
            // ends it. Otherwise the app goes straight to the initial screen.
            if (this.repository.isFirstLaunch()) {
                ReloadableWebFragment reloadableWebFragment = new ReloadableWebFragment();
                reloadableWebFragment.setArguments(WebContentFragment.newInstance("https://sp.fanclub.example/feature/walkthrough", null, false, 2, null));
                showFragmentWithTransition(reloadableWebFragment, MainNavigator.TransitionType.NONE, false);
                this.showingWalkthrough = true;
            } else {
                startInitialScreen();
            }
        }
    }

    public final void startInitialScreen() {
        // Cleared so that a recreated activity does not ask the startup page for version info
        // again.
        this.needVersionInfo = false;
        // INVALID means first entry in this instance. It optionally shows the coach view, selects
        // HOME, checks Play services and requests the messaging token. A restored tab is just
        // shown again, since onCreate hid it.
        if (MainNavigator.TabType.INVALID.equals(this.mCurrentTab)) {
            if (this.repository.isCoachViewDisplayFlag()) {
                ViewGroup viewGroup = (ViewGroup) findViewById(R.id.coach_container);
                if (viewGroup != null) {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    CoachViewBinding inflate = (CoachViewBinding) DataBindingUtil.inflate(layoutInflater, 2131624095, null, false);
                    inflate.overlay.setAlpha(0.0f);
                    View overlay = inflate.overlay;
                    // The overlay fades in after a delay. A tap on the overlay or the close button
                    // hands it to a listener along with the container.
                    overlay.animate().alpha(100.0f).setInterpolator(new AccelerateInterpolator(3.0f)).setListener(new CoachViewClickListener(inflate)).setDuration(800L).setStartDelay(1500L);
                    int navigationItemIdListSize = this.binding.bottomNavigation.getNavigationItemIdListSize();
                    // The pointer sits over the middle of the first navigation item, less a
                    // dimension resource. For example, a width of 1080 and 5 items gives 1080/5/2
                    // = 108 pixels, minus that dimension, using integer division.
                    int offset = viewGroup.getMeasuredWidth() / navigationItemIdListSize / 2
                            - Math.round(getResources().getDimension(2131165304));
                    inflate.pointer.setTranslationX(offset);
                    viewGroup.addView(inflate.getRoot());
                    overlay.setOnClickListener(new CoachViewTapListener(this, inflate, viewGroup));
                    inflate.closeButton.setOnClickListener(new CoachViewDismissListener(this, inflate, viewGroup));
                }
            }
            selectTab(MainNavigator.TabType.HOME, false, null);
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            int isGooglePlayServicesAvailable = instance.isGooglePlayServicesAvailable(this);
            // A result other than 0 that the user can resolve brings up the Play services error
            // dialog with request code 9000, and unresolvable errors show nothing.
            if (isGooglePlayServicesAvailable != 0 && instance.isUserResolvableError(isGooglePlayServicesAvailable)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, isGooglePlayServicesAvailable, 9000, new GooglePlayErrorListener()).show();
            }
            // The token request completes asynchronously, and its result is handed to
            // HkdfCompleteListener.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new HkdfCompleteListener(this));
        } else {
            TabContainerFragment tabFragment = getTabFragment(this.mCurrentTab, null);
            if (tabFragment != null) {
                FragmentManager fragmentManager2 = this.fragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
                fragmentTransaction.show(tabFragment);
                fragmentTransaction.commit();
            }
        }
        // The startup gate is open now, so a URL parked during startup can be routed.
        handlePendingUrl();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so its callbacks no longer reach this destroyed activity.
        this.updateChecker.view = null;
        this.updateChecker = null;
        Disposable disposable = this.eventSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.eventSubscription = null;
        }
        this.fragmentManager.removeOnBackStackChangedListener(this.backStackListener);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent and handleIntentUrl see the new extras.
        setIntent(intent);
        handleIntentUrl();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set before applyPendingTabFlags, which does nothing unless resumed is true.
        this.resumed = true;
        applyPendingTabFlags();
        String uid = AppPreferences.getPreferences(getApplicationContext()).getString("APP-UID", "");
        String userKey = AppPreferences.getUserKey(getApplicationContext());
        // Copies the stored user id and key into AppSettings only when the id is non-empty.
        if (uid != null && !uid.equals("")) {
            AppSettings settings = AppSettings.instance;
            settings.userId = uid;
            settings.userKey = userKey;
        }
        String.valueOf(DeepLinkRouter.launchState);
        int launchState = DeepLinkRouter.launchState;
        // Runs only when the router's launch state is not 1 and the user is logged in. A pending
        // request of 1 dispatches the pending link and then resets, 2 only resets, and any other
        // value calls addPoint.
        if (launchState != 1 && AppSettings.isLoggedIn()) {
            int pendingRequest = DeepLinkRouter.pendingRequest;
            if (pendingRequest != 1) {
                if (pendingRequest != 2) {
                    this.updateChecker.addPoint();
                } else {
                    DeepLinkRouter.pendingRequest = 0;
                }
            } else {
                DeepLinkRouter.dispatchPending(this.updateChecker);
                DeepLinkRouter.pendingRequest = 0;
            }
        }
        // A new ticket helper is built and configured with the project code and the stamp endpoint
        // on every resume.
        SoltaraHelper helper = new SoltaraHelper(getSupportFragmentManager());
        helper.setValueProjectCode("YOUR_PROJECT_CODE");
        helper.stampTicketsDelay("https://api.ticketing.example/api/stamp_ticket_delay_for_app/YOUR_PROJECT_CODE");
        Intent launchIntent = getIntent();
        // Before startup, a ticket-login extra forces the ticket tab. Otherwise a pending ticket
        // action re-runs intent handling.
        if (!this.ready && launchIntent != null && launchIntent.getBooleanExtra(INTENT_EXTRA_TICKET_LOGIN, false)) {
            selectTab(MainNavigator.TabType.TICKET, true, null);
        } else if (pendingTicketAction != null) {
            handleIntentUrl();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Consumes the handled extras so that they act only once across resumes.
            intent.removeExtra(INTENT_EXTRA_CUSTOM_SCHEME_URL);
            intent.removeExtra(INTENT_EXTRA_NOTIFICATION_URL);
            intent.removeExtra(INTENT_EXTRA_TICKET_LOGIN);
        }
        // Repeats the version check while startup is pending or a splash is up. The fetch runs on
        // the io scheduler, errors become a default result through DefaultVersionFunction, and the
        // result reaches the presenter on the main thread.
        if (!this.ready || this.mSplashFragment != null) {
            AddPointPresenter presenter = this.updateChecker;
            presenter.versionAcquirer.getVersionObservable().subscribeOn(Schedulers.io()).onErrorReturn(new DefaultVersionFunction())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new PresenterResultConsumer(presenter, 0));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the @State flags, then the version flag and the tab id that onCreate reads back.
        Icepick.saveInstanceState(this, bundle);
        bundle.putBoolean(BUNDLE_EXTRA_VERSION_API_REQUEST_STATE, this.needVersionInfo);
        bundle.putInt(BUNDLE_EXTRA_TAB_ID, this.mCurrentTab.id);
    }

    @Override
    public final void onStart() {
        super.onStart();
        FragmentManager fragmentManager2 = this.fragmentManager;
        // Registered here and removed in onStop, so the listener is live only while the activity
        // is started.
        fragmentManager2.addOnBackStackChangedListener(this.backStackListener);
        this.started = true;
        // Replays back presses that arrived while the activity was stopped.
        int min = Math.min(this.repository.popFragmentBackReqCnt("MainActivity"), fragmentManager2.getBackStackEntryCount());
        for (int i = 0; i < min; i++) {
            fragmentManager2.popBackStack();
        }
        // Hands a DispatchRunnable bound to this activity to executor on each start.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 18);
        executor.execute(dispatchRunnable);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.fragmentManager.removeOnBackStackChangedListener(this.backStackListener);
        this.started = false;
        // Dismisses every dialog the tracker holds, and dispatches the pending deep link when the
        // router asks for it on stop.
        DialogHelper.tracker.dismissAll();
        if (DeepLinkRouter.dispatchOnStop) {
            DeepLinkRouter.dispatchPending(this.updateChecker);
        }
    }

    public final void openStoreListing() {
        String packageName = getPackageName();
        try {
            // Tries a store app through the market URI first and falls back to the web store page
            // when no app can handle it.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public final void applyPendingTabFlags() {
        // Does nothing unless the activity is resumed and the home pager exists. The refresh flag
        // is then read and cleared, so each request refreshes once.
        if (!this.resumed) {
            return;
        }
        HomeTabsFragment pagerFragment = getPagerFragment();
        if (pagerFragment == null) {
            return;
        }
        boolean z2 = ForegroundFlags.needsRefresh;
        ForegroundFlags.needsRefresh = false;
        if (z2) {
            // The reset-position flag is consumed too. If set, the pager jumps to the home index.
            // If not, a position beyond the reloaded tabs falls back to home. For example,
            // position 4 with 3 tabs becomes the home index.
            boolean z3 = ForegroundFlags.resetPosition;
            ForegroundFlags.resetPosition = false;
            pagerFragment.loadTabs();
            ArrayList<HomeTabsFragment.TabType> tabs = pagerFragment.tabs;
            if (z3) {
                int homeIndex = pagerFragment.currentPosition = pagerFragment.findHomeIndex();
                pagerFragment.binding.pager.setCurrentItem(homeIndex, false);
                pagerFragment.currentPosition = pagerFragment.binding.pager.getCurrentItem();
            } else if (pagerFragment.currentPosition >= tabs.size()) {
                pagerFragment.currentPosition = pagerFragment.findHomeIndex();
            }
            pagerFragment.updateTabTitles(pagerFragment.currentPosition);
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(pagerFragment.fragments);
            // Walks a copy of the page containers so that the loop is not affected by changes to
            // the pager's own list.
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                TabContainerFragment tabContainerFragment = (TabContainerFragment) arrayList.get(i2);
                BaseBundle arguments = tabContainerFragment.getArguments();
                String str = "";
                if (arguments != null) {
                    str = arguments.getString("title_name", "");
                }
                HomeTabsFragment.TabType tabType = HomeTabsFragment.TabType.INVALID;
                if (!TextUtils.isEmpty(str)) {
                    HomeTabsFragment.TabType parsed;
                    try {
                        // The saved title is turned into an enum name by replacing each '!' or
                        // space with '_' and dropping the infinity sign and right single quote.
                        // For example, "New Item!" becomes "New_Item_". A failed lookup falls back
                        // to parseTabType.
                        parsed = HomeTabsFragment.TabType.valueOf(str.replaceAll("!| ", "_").replaceAll("\u221e|\u2019", ""));
                    } catch (IllegalArgumentException unused) {
                        parsed = HomeTabsFragment.parseTabType(str);
                    }
                    // A parsed type counts only if it is among the freshly loaded tabs, and
                    // otherwise it stays INVALID.
                    if (parsed != null) {
                        Iterator<HomeTabsFragment.TabType> it = tabs.iterator();
                        while (it.hasNext()) {
                            if (it.next() == parsed) {
                                tabType = parsed;
                                break;
                            }
                        }
                    }
                }
                // Web tabs get the current URL written into their arguments so that a recreated
                // page loads it.
                if (tabType != HomeTabsFragment.TabType.INVALID && WebContentFragment.class.isAssignableFrom(tabType.fragmentClass)) {
                    BaseBundle arguments1 = tabContainerFragment.getArguments();
                    if (arguments1 != null) {
                        arguments1.putString("load_url", tabType.url);
                    }
                }
                TabPageHost tabPageHost = tabContainerFragment.host;
                // List hosts other than HomeFragment refresh. Web hosts load the tab's URL when
                // its type is known, and then reload.
                if (tabPageHost != null && (tabPageHost instanceof PagedListFragment)) {
                    PagedListFragment pagedListFragment = (PagedListFragment) tabPageHost;
                    if (!(pagedListFragment instanceof HomeFragment)) {
                        pagedListFragment.onRefresh();
                    }
                } else if (tabPageHost != null && (tabPageHost instanceof WebContentFragment)) {
                    WebContentFragment webContentFragment = (WebContentFragment) tabPageHost;
                    if (tabType != HomeTabsFragment.TabType.INVALID) {
                        webContentFragment.loadUrl(tabType.url);
                    }
                    webContentFragment.reload();
                }
            }
        }
    }

    /**
     * Synchronized on this activity. It routes only while ready is false and started is true, and
     * never on first launch. Otherwise pendingUrl is kept for a later call. After routing, both
     * the field and the stored custom scheme are cleared, so each URL routes once.
     */
    public final synchronized void handlePendingUrl() {
        if (this.pendingUrl == null) {
            return;
        }
        if (!this.ready && this.started) {
            if (this.repository.isFirstLaunch()) {
                return;
            }
            String str = this.pendingUrl;
            if (str != null) {
                DeepLinkRouter.routeUrl(this, str);
                this.pendingUrl = null;
                this.repository.clearCustomScheme();
            }
        }
    }

    public final void handleIntentUrl() {
        if (getIntent() != null) {
            // Sources are checked in this order: notification URL, custom-scheme URL, intent data,
            // pending ticket action, then the router's screen name. The first three park a URL,
            // and the ticket case selects the ticket tab. Both then go on to handlePendingUrl.
            if (getIntent().getStringExtra(INTENT_EXTRA_NOTIFICATION_URL) != null) {
                this.pendingUrl = getIntent().getStringExtra(INTENT_EXTRA_NOTIFICATION_URL);
            } else if (getIntent().getStringExtra(INTENT_EXTRA_CUSTOM_SCHEME_URL) != null) {
                this.pendingUrl = getIntent().getStringExtra(INTENT_EXTRA_CUSTOM_SCHEME_URL);
            } else if (getIntent().getDataString() != null) {
                this.pendingUrl = getIntent().getDataString();
            } else if (pendingTicketAction != null) {
                selectTab(MainNavigator.TabType.TICKET, true, null);
            } else {
                // With a screen name set, logs a push-open event with the router's original URL
                // and opens the shop tab. This path returns without trying handlePendingUrl.
                if (!TextUtils.isEmpty(DeepLinkRouter.screenName)) {
                    HashMap<String, Object> dataList = new HashMap<>();
                    dataList.put("link", DeepLinkRouter.originalUrl);
                    ECModuleAnalyticsManager.Companion.logEvent(ECModuleAnalyticsManager.fbEventList.pushOpen.getEvt(), dataList);
                    selectTab(MainNavigator.TabType.SHOP, true, null);
                }
                return;
            }
            handlePendingUrl();
        }
    }
}
