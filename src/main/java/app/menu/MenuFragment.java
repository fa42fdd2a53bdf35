/*
 * Builds the menu screen from the menu view model as three two-column grids: top plus regular
 * items, members-only items plus the members-only section, and a fixed footer of links. It also
 * sets up the title row buttons and a notice row. The row lists are filled from the cached view
 * model in AppSettings the first time a view is created. They are rebuilt in showMenu when the
 * presenter delivers an online menu. onAttach starts a fetch when nothing is cached or a refresh
 * is flagged, and onVisibilityChanged fetches again after an offline delivery. Taps on grid cells
 * reach MenuActionListener, which maps each item id back to its row and opens a URL, a tab or a
 * fragment.
 */
package app.menu;

import app.contracts.BackPressable;
import app.core.ItemEventListener;
import app.contract.MainNavigator;
import app.contract.MenuView;
import app.navigation.PageCallback;
import app.navigation.PagedFragment;
import app.databinding.BaseListBinding;
import app.databinding.ViewTextBindingBase;
import app.feed.CalendarFragment;
import app.links.AppSettings;
import app.listeners.ClickDispatcher;
import app.list.ViewClickDispatcher;
import app.list.ProductClickDispatcher;
import app.listeners.NavigationClickListener;
import app.logging.Logger2;
import app.player.BaseFragment2;
import app.player.TabPageHost;
import app.player.HomeTabsFragment;
import app.presenter.MenuPresenter;
import app.ui.ViewClickHandler;
import app.text.Strings;
import compat.PermissionUtil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import emtg.viewmodel.MenuOrderAltComparator;
import emtg.viewmodel.MenuViewModel;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public class MenuFragment
        extends BaseFragment2
        implements MenuView, PageCallback, BackPressable, PagedFragment {
    /**
     * Id of spacer rows. onMenuItemClicked acts only on positive ids, so a spacer never resolves
     * to an item.
     */
    public static final int NO_ID = 0;
    public MenuPresenter menuLoader;
    public BaseListBinding binding;
    public EMTGApplication application;
    public EmtgRepository repository;
    public ViewTextBindingBase footerBinding;
    /**
     * Members-free items from getMenuItems, with ids from 1 upward. These rows come first in
     * primaryItems.
     */
    public final ArrayList topItems = new ArrayList();
    /**
     * Section rows for non-members items, with ids above 100. They follow topItems in primaryItems
     * and are searched by the first branch of onMenuItemClicked.
     */
    public final ArrayList regularItems = new ArrayList();
    public final ArrayList featuredItems = new ArrayList();
    /**
     * The list actually shown by the first grid: topItems followed by regularItems. It is rebuilt
     * from those two lists and never filled on its own.
     */
    public final ArrayList primaryItems = new ArrayList();
    /**
     * Members-only items with ids from 1 upward, followed by featuredItems. It is shown by the
     * second grid.
     */
    public final ArrayList secondaryItems = new ArrayList();
    public final ArrayList footerItems = new ArrayList();
    public final MenuActionListener actionListener = new MenuActionListener();
    /**
     * Seed for section row ids. Each section row adds its 1-based position to the counter and the
     * counter is never reset, so each rebuild gives ids larger than any earlier ones.
     */
    public int itemIdCounter = 100;

    /**
     * The adapters and layout managers stay null until onCreateView runs. showMenu checks them for
     * null because the fetch started in onAttach can finish before a view exists.
     */
    public MenuAdapter primaryAdapter = null;
    public GridLayoutManager primaryLayoutManager = null;
    public MenuAdapter secondaryAdapter = null;
    public GridLayoutManager secondaryLayoutManager = null;
    public MenuAdapter tertiaryAdapter = null;
    public GridLayoutManager tertiaryLayoutManager = null;
    /**
     * True while the last menu delivered was offline; onVisibilityChanged fetches again only then.
     */
    public boolean awaitingData = false;
    /**
     * Identity object published to the application while this fragment is resumed, and removed
     * from it in onPause.
     */
    public final Object menuToken = new Object() {};

    public MenuFragment() {
        // the list is built and then discarded
        new MenuRowList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object is kept for the menu token in onPause and onResume. The
        // repository is read in onResume and written by NoticeClickListener.
        application = (EMTGApplication) getActivity().getApplication();
        repository = new EmtgRepository(getContext().getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = BaseListBinding.inflate(inflater, container, false);

        // Rows are built here only while primaryItems is empty, so a recreated view reuses rows
        // that were built earlier or by showMenu. With no cached view model all lists stay empty,
        // and the next onCreateView tries again.
        if (primaryItems.isEmpty()) {
            final AppSettings appConfig = AppSettings.instance;
            final MenuViewModel viewModel = appConfig.menuViewModel;
            if (null != viewModel) {
                /*
                 * One-time preparation.
                 * */
                populateTopItems(viewModel);
                // Order matters: the members-only section (true) fills featuredItems, and
                // populateSecondaryItems appends that list, so it must run after.
                populateSection(viewModel, true);
                populateSection(viewModel, false);
                populateSecondaryItems(viewModel);
                populateFooterItems();
            }
            primaryItems.addAll(topItems);
            primaryItems.addAll(regularItems);
        }

        // Each grid has two columns. Its span lookup reads each MenuRow's spanSize, so spacers
        // with span 2 fill a whole line and items with span 1 sit side by side.
        primaryLayoutManager = new GridLayoutManager(getContext(), 2);
        primaryLayoutManager.setSpanSizeLookup(new PrimarySpanSizeLookup(this));
        binding.recyclerTwo.setLayoutManager(primaryLayoutManager);
        primaryAdapter = new MenuAdapter(getContext().getApplicationContext(), inflater);
        primaryAdapter.columns = 2;
        primaryAdapter.listener = actionListener;
        primaryAdapter.setItems(primaryItems);
        binding.recyclerTwo.setAdapter(primaryAdapter);

        secondaryLayoutManager = new GridLayoutManager(getContext(), 2);
        secondaryLayoutManager.setSpanSizeLookup(new SecondarySpanSizeLookup(this));
        binding.recyclerOne.setLayoutManager(secondaryLayoutManager);
        secondaryAdapter = new MenuAdapter(getContext().getApplicationContext(), inflater);
        secondaryAdapter.columns = 2;
        secondaryAdapter.listener = actionListener;
        secondaryAdapter.setItems(secondaryItems);
        binding.recyclerOne.setAdapter(secondaryAdapter);

        tertiaryLayoutManager = new GridLayoutManager(getContext(), 2);
        tertiaryLayoutManager.setSpanSizeLookup(new TertiarySpanSizeLookup(this));
        binding.recyclerThree.setLayoutManager(tertiaryLayoutManager);
        tertiaryAdapter = new MenuAdapter(getContext(), inflater);
        tertiaryAdapter.columns = 2;
        tertiaryAdapter.listener = actionListener;
        tertiaryAdapter.setItems(footerItems);
        binding.recyclerThree.setAdapter(tertiaryAdapter);

        // The left margin is a tenth of the display width in pixels; for example, 1080 px gives
        // 108 px. The same value is used for the close button (which also gets a 10 px top margin)
        // and for the title and subtitle views.
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int displayWidth = metrics.widthPixels;
        final RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int margin = displayWidth / 10;
        closeButtonParams.setMargins(margin, 10, 0, 0);
        View view = this.binding.topView.findViewById(R.id.close_button);
        view.setLayoutParams(closeButtonParams);
        view.setOnClickListener(new HomeClickListener(this));

        // The notice row is inflated only when its container exists. Otherwise footerBinding stays
        // null, which is why onResume checks it. NoticeClickListener is attached only in this
        // branch, so it always sees a bound footer.
        ViewGroup parentLayout = this.binding.topView.findViewById(R.id.license_button);
        if (null != parentLayout) {
            this.footerBinding = ViewTextBindingBase.inflate(
                    inflater, parentLayout, true);
            this.footerBinding.getRoot().setOnClickListener(new NoticeClickListener(this));
            footerBinding.customTextView.setText(getText(R.string.menu_footer_license));
        }


        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(margin, 0, 0, 0);
        this.binding.subtitleView.setLayoutParams(buttonParams);
        this.binding.titleView.setLayoutParams(buttonParams);
        this.binding.subtitleView.setText(getString(R.string.menu_subtitle));
        this.binding.titleView.setText(getString(R.string.menu_title));
        this.binding.subtitleView.setOnClickListener(new ViewClickDispatcher(this, 12));
        this.binding.titleView.setOnClickListener(new ClickDispatcher(this, 11));
        this.binding.iconThird.setOnClickListener(new ProductClickDispatcher(this, 11));
        this.binding.iconSecond.setOnClickListener(new NavigationClickListener(this, 11));
        this.binding.iconFirst.setOnClickListener(new ViewClickHandler(this, 10));
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        final AppSettings appConfig = AppSettings.instance;
        final MenuViewModel viewModel = appConfig.menuViewModel;

        // A fetch starts only when no menu is cached or a refresh is flagged. Otherwise menuLoader
        // stays null, which onDetach allows for.
        if (null == viewModel || appConfig.refreshNeeded) {
            menuLoader = new MenuPresenter(((EMTGApplication) getActivity().getApplication()).getRepository());
            menuLoader.view = MenuFragment.this;
            menuLoader.fetchMenu();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (null != menuLoader) {
            // Clears the presenter's reference to this fragment once it is detached.
            menuLoader.view = null;
        }
    }

    /**
     * Rebuilds featuredItems (membersOnly true) or regularItems. It adds two full-width header
     * spacers, then the matching items in comparator order. A thin spacer goes before every odd
     * position from 3 on. With five items A to E the list becomes: spacer, spacer, A, B, spacer,
     * C, D, spacer, E.
     */
    public void populateSection(MenuViewModel viewModel, boolean membersOnly) {
        final ArrayList container = membersOnly ? featuredItems : regularItems;
        container.clear();
        container.add(new MenuRow(null, null, NO_ID, 4, 2, 0.1083f));
        container.add(new MenuRow(null, null, NO_ID, 4, 2, 0.1083f));
        // A null info array is treated as empty, which leaves just the two header spacers.
        final ArrayList<MenuViewModel.MenuInfo> targetList = null == viewModel.mMenuInfoArray ?
                new ArrayList() : viewModel.mMenuInfoArray;
        ArrayList<MenuViewModel.MenuInfo> filteredItems = new ArrayList<>();
        for (int i = 0; i < targetList.size(); i++) {
            final MenuViewModel.MenuInfo item = targetList.get(i);
            // Items flagged homeFlag or thumbnailFlag are left out of both sections. Each kept
            // item must match the requested members-only value.
            if (!item.homeFlag && !item.thumbnailFlag && item.membersOnly == membersOnly) {
                MenuViewModel.MenuInfo attached = MenuViewModel.copyMenuInfo(item);
                filteredItems.add(attached);
            }
        }
        Collections.sort(filteredItems, new MenuOrderAltComparator());
        for (int j = 1; j < filteredItems.size() + 1; j++) {
            // Odd positions get layout 7 and even positions get layout 8, so the two items of each
            // pair get different layouts.
            final boolean flipFlop = j % 2 != 0;
            final MenuViewModel.MenuInfo item = filteredItems.get(j - 1);
            // Ids grow by the 1-based position. Starting from 100, five items get 101, 103, 106,
            // 110 and 115, all above 100, which onMenuItemClicked relies on to choose its first
            // branch.
            itemIdCounter += j;
            // True for j = 3, 5, 7 and so on, which puts a spacer before each pair after the
            // first.
            if (j >= 3 && (j - 3) % 2 == 0) {
                final MenuRow spacer = new MenuRow(null, null, NO_ID, 4, 2, 0.0666f);
                container.add(spacer);
            }
            final MenuRow menuRow = new MenuRow(item, new MenuRow.MenuRowTitle(item.name), itemIdCounter, flipFlop ? 7 : 8, 1, 0.1111f);
            container.add(menuRow);
        }
    }

    /**
     * Fills topItems with the non-members items from getMenuItems, in list order and without
     * titles. homeFlag items are kept; onMenuItemClicked later routes them to home tabs.
     */
    public void populateTopItems(MenuViewModel viewModel) {
        topItems.clear();

        ArrayList<MenuViewModel.MenuInfo> targetList = viewModel.getMenuItems();
        for (int i = 0; i < targetList.size(); i++) {
            final MenuViewModel.MenuInfo item = targetList.get(i);
            final boolean membersOnly = item.membersOnly;
            if (!membersOnly) {
                // Layout 2 and layout 3 alternate by how many rows are already in the list.
                final int layoutStyle = topItems.size() % 2 == 0 ? 2 : 3;
                // Ids are 1-based positions in topItems. They can equal the members-only ids in
                // secondaryItems, so the click's membersOnly flag decides which list is searched.
                final int itemId = topItems.size() + 1;
                final MenuRow menuRow = new MenuRow(item, null, itemId, layoutStyle, 1, 0.24285f);
                topItems.add(menuRow);
            }
        }
    }

    public void populateSecondaryItems(MenuViewModel viewModel) {
        secondaryItems.clear();

        ArrayList<MenuViewModel.MenuInfo> targetList = viewModel.getMenuItems();
        for (int i = 0, j = 0; i < targetList.size(); i++) {
            final MenuViewModel.MenuInfo item = targetList.get(i);
            final boolean membersOnly = item.membersOnly;
            if (membersOnly) {
                // j counts only the members-only items added, so layouts 5 and 6 alternate across
                // those rows alone.
                final int layoutStyle = j % 2 == 0 ? 5 : 6;
                final int itemId = secondaryItems.size() + 1;
                final MenuRow menuRow = new MenuRow(item, null, itemId, layoutStyle, 1, 0.8333f);
                secondaryItems.add(menuRow);
                j += 1;
            }
        }
        // Appended rows keep their section ids above 100, so they never clash with the ids 1 to n
        // given just above.
        secondaryItems.addAll(featuredItems);
    }

    /**
     * Builds the fixed footer: a leading spacer, then three pairs of links separated by thin
     * spacers, then a tall trailing spacer. In each pair, layout 10 and layout 11 alternate, and
     * the links use the MenuActionListener ids 201 to 206.
     */
    public void populateFooterItems() {
        final ArrayList container = footerItems;
        container.clear();
        container.add(new MenuRow(null, null, NO_ID, 4, 2, 0.1388f));
        container.add(new MenuRow(null, new MenuRow.MenuRowTitle(getString(R.string.menu_camera)), MenuActionListener.CAMERA, 10, 1, 0.1111f));
        container.add(new MenuRow(null, new MenuRow.MenuRowTitle(getString(R.string.menu_settings)), MenuActionListener.SETTINGS, 11, 1, 0.1111f));
        container.add(new MenuRow(null, null, NO_ID, 4, 2, 0.0666f));
        container.add(new MenuRow(null, new MenuRow.MenuRowTitle(getString(R.string.menu_privacy_policy)), MenuActionListener.PRIVACY, 10, 1, 0.1111f));
        container.add(new MenuRow(null, new MenuRow.MenuRowTitle(getString(R.string.menu_terms)), MenuActionListener.TERMS, 11, 1, 0.1111f));
        container.add(new MenuRow(null, null, NO_ID, 4, 2, 0.0666f));
        container.add(new MenuRow(null, new MenuRow.MenuRowTitle(getString(R.string.menu_faq)), MenuActionListener.FAQ, 10, 1, 0.1111f));
        container.add(new MenuRow(null, new MenuRow.MenuRowTitle(getString(R.string.menu_commercial_law)), MenuActionListener.CT_LAW, 11, 1, 0.1111f));
        container.add(new MenuRow(null, null, NO_ID, 4, 2, 0.4183f));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPageSelected(int pageIndex) {

    }

    @Override
    public void onTabSelectionChanged(boolean visible) {

    }

    @Override
    public void onVisibilityChanged(boolean bottomTabsVisible) {
        // Fetches again only when the bottom tabs become visible and the last delivered menu was
        // offline.
        if (bottomTabsVisible && awaitingData) {
            menuLoader = new MenuPresenter(((EMTGApplication) getActivity().getApplication()).getRepository());
            menuLoader.view = this;
            menuLoader.fetchMenu();
        }
    }

    /**
     * Called with the loaded menu.
     *
     * @param menu      menu data
     * @param isOffline when true the lists are left as they are and the menu is
     *                  loaded again by {@link #onVisibilityChanged(boolean)}
     */
    @Override
    public void showMenu(MenuViewModel menu, boolean isOffline) {
        // Set before the check, so an online delivery clears the retry flag and an offline one
        // sets it.
        this.awaitingData = isOffline;
        if (!isOffline) {
            AppSettings.applyMenu(menu, isOffline);
            populateTopItems(menu);
            populateSection(menu, true);
            populateSection(menu, false);
            populateSecondaryItems(menu);
            populateFooterItems();
            // primaryItems is cleared before it is refilled, unlike the guarded path in
            // onCreateView. Without this, topItems and regularItems would pile up on each reload.
            primaryItems.clear();
            primaryItems.addAll(topItems);
            primaryItems.addAll(regularItems);
            // When no view exists yet, the adapters are null. onCreateView then finds primaryItems
            // filled and shows these rows without rebuilding them.
            if (null != primaryAdapter) {
                primaryAdapter.setItems(primaryItems);
            }
            if (null != secondaryAdapter) {
                secondaryAdapter.setItems(secondaryItems);
            }
            if (null != tertiaryAdapter) {
                tertiaryAdapter.setItems(footerItems);
            }
        }
    }

    public void onDataCleared() {

    }

    @Override
    public void onPause() {
        super.onPause();
        application.menuToken = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice row's indicator shows the stored incoming-push flag. NoticeClickListener
        // clears both the flag and the indicator.
        final boolean flag = repository.loadPushNotificationIncoming();
        if (null != footerBinding) {
            footerBinding.indicatorView.setSelected(flag);
        }
        application.menuToken = menuToken;
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Receives the adapters' item events. As an inner class it reads the fragment's row lists and
     * uses its context and navigation helpers.
     */
    final class MenuActionListener implements ItemEventListener {
        /**
         * Fixed footer ids. They are above 200, so onActionClicked handles them and ignores every
         * id up to 200.
         */
        final static int CAMERA = 201, PRIVACY = 202, FAQ = 203, TERMS = 204,
                CT_LAW = 205, SETTINGS = 206;


        @Override
        public void onActionClicked(int itemId) {
            if (200 < itemId) {
                switch (itemId) {
                    case CAMERA:
                        // check camera permission first
                        int hasCamera = PermissionUtil.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                        // When the camera permission is missing, this call only requests it with
                        // request code 4 and does not open the camera screen.
                        if (hasCamera != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
                        } else {
                            presentFragment(new CameraFragment(), TabPageHost.SlideAnimation.SLIDE_BOTTOM, true);
                        }
                        break;
                    case PRIVACY:
                        final String privacyUrl = "https://sp.fanclub.example/feature/privacy";
                        openDetailUrl(privacyUrl, null);
                        break;
                    case TERMS:
                        final String termsUrl = "https://sp.fanclub.example/feature/terms";
                        openDetailUrl(termsUrl, null);
                        break;
                    case CT_LAW:
                        final String lawUrl = "https://sp.fanclub.example/feature/deals";
                        openDetailUrl(lawUrl, null);
                        break;
                    case SETTINGS:
                        SettingsFragment fragment = new SettingsFragment();
                        fragment.setArguments(new Bundle());
                        presentFragment(fragment, TabPageHost.SlideAnimation.SLIDE_BOTTOM, true);
                        break;
                    case FAQ:
                        final String faqUrl = "https://sp.fanclub.example/faq/";
                        openDetailUrl(faqUrl, null);
                        break;
                }
            }
        }

        @Override
        public void onItemBound(int position, View view) {
        }


        @Override
        public void onMenuItemClicked(int itemId, boolean membersOnly) {

            // Ids above 100 belong to section rows. The membersOnly flag picks featuredItems or
            // regularItems, and the first row with a matching id supplies the URL to open.
            if (100 < itemId) {
                final ArrayList<MenuRow> targetList = new ArrayList<>();
                final ArrayList<MenuRow> source = membersOnly ? featuredItems : regularItems;
                MenuViewModel.MenuInfo selectedItem = null;
                for (int index = 0; index < source.size(); index++) {
                    final MenuRow row = source.get(index);
                    if (row.itemId == itemId) {
                        selectedItem = row.item;
                        break;
                    }
                }
                if (null != selectedItem) {
                    openDetailUrl(selectedItem.url, null);
                } else {
                    // Reached when no row in the chosen list has this id. The tap is only logged.
                    Logger2.instance.error(Strings.format(itemId, "MenuInfo is nothing itemid ="));
                }
            } else if (0 < itemId) {
                final ArrayList<MenuRow> source = membersOnly ? secondaryItems : primaryItems;
                MenuViewModel.MenuInfo selectedItem = null;
                for (int index = 0; index < source.size(); index++) {
                    final MenuRow row = source.get(index);
                    if (row.itemId == itemId) {
                        selectedItem = row.item;
                        break;
                    }
                }
                if (null != selectedItem) {
                    final MainActivity activity = (MainActivity) getActivity();
                    if (null == activity) {
                        return;
                    }
                    final String menuUrl = selectedItem.url;
                    final String menuType = selectedItem.name;
                    // Members-only items of the four listed types switch to the news tab and carry
                    // the type and URL in a bundle. Any other type, or a null name, opens the
                    // item's URL.
                    if (membersOnly) {
                        if (null != menuType) {
                            switch (menuType) {
                                case "BLOG":
                                case "MOVIE":
                                case "RADIO":
                                case "GALLERY":
                                    Bundle bundle = new Bundle();
                                    // Dummy items switch tabs with an empty bundle, so no type or
                                    // URL is passed on.
                                    if (!selectedItem.isDummy) {
                                        bundle.putString("NF_TYPE", menuType);
                                        bundle.putString("NF_TYPE_URL_KEY", menuUrl);
                                    }
                                    CustomBottomNavigationViewBar tabBar = activity.binding.bottomBar;
                                    MenuItem navigationMainItem = tabBar.getMenu().findItem(R.id.navigation_news);
                                    tabBar.itemSelected(navigationMainItem, bundle);
                                    navigationMainItem.setChecked(true);
                                    return;
                            }
                        }
                        openDetailUrl(menuUrl, null);
                    } else if (selectedItem.homeFlag) {
                        // resolveTabId returns -1 when the item has no home tab. In that case only
                        // the SCHEDULE and SHOP names lead anywhere; any other name does nothing.
                        int tabIndex = HomeTabsFragment.resolveTabId(selectedItem);
                        if (-1 == tabIndex) {
                            if (menuType.equals("SCHEDULE")) {
                                // click close button on CustomNavigation
                                // and move to Calendar fragment
                                final CustomBottomNavigationViewBar navigationBar = activity.binding.bottomBar;
                                final int resId = navigationBar.getItemId(CustomBottomNavigationViewBar.NavigationItemType.CLOSE);
                                final View closeButton = navigationBar.findItemView(resId);
                                if (null != closeButton) {
                                    closeButton.callOnClick();
                                }
                                activity.showFullScreenFragment(new CalendarFragment());
                            } else if (menuType.equals("SHOP")) {
                                // show shop page
                                activity.selectTab(MainNavigator.TabType.SHOP, true, null);
                            }
                        } else {
                            // Same steps as HomeClickListener, but the pager goes to the resolved
                            // tab index instead of tab 0.
                            final int resId = activity.binding.bottomBar.getItemId(CustomBottomNavigationViewBar.NavigationItemType.HOME);
                            CustomBottomNavigationViewBar navigationBar = activity.binding.bottomBar;
                            final View navigationHome = navigationBar.findItemView(resId);
                            boolean bResult = null != navigationHome ? navigationHome.callOnClick() : false;
                            if (bResult) {
                                final HomeTabsFragment pagerFragment = activity.getPagerFragment();
                                if (null != pagerFragment) {
                                    pagerFragment.selectTab(tabIndex, true);
                                }
                            }
                        }
                    } else {
                        // Items that are neither members-only nor home items open their URL.
                        openDetailUrl(menuUrl, null);
                    }
                } else {
                    Logger2.instance.error(Strings.format(itemId, "MenuInfo is nothing itemid ="));
                }
            }
        }
    }
}
