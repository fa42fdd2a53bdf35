package app.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.contracts.BackPressable;
import jp.co.jalmevel.emtgapp.R;
import app.navigation.PagedFragment;

/**
 * Holds one tab page in its own child fragment manager. The page class is the argument
 * "create_class"; the page gets the container's arguments.
 */
public class TabContainerFragment<T extends TabPageHost> extends TabPageHost {
    public static final String ARG_CREATE_CLASS = "create_class";
    private static final String PAGE_TAG = "tab_page";

    /** The page, once created. */
    public T host;
    public boolean covered;

    public static TabContainerFragment create(Bundle bundle, Class pageClass) {
        TabContainerFragment fragment = new TabContainerFragment<>();
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putSerializable(ARG_CREATE_CLASS, pageClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        Fragment existing = fm.findFragmentByTag(PAGE_TAG);
        if (existing != null) {
            host = (T) existing;
            return;
        }
        Bundle args = getArguments();
        Class<?> pageClass = args == null ? null : (Class<?>) args.getSerializable(ARG_CREATE_CLASS);
        if (pageClass == null) {
            return;
        }
        try {
            host = (T) pageClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create tab page " + pageClass.getName(), e);
        }
        Bundle pageArgs = new Bundle(args);
        pageArgs.remove(ARG_CREATE_CLASS);
        host.setArguments(pageArgs);
        fm.beginTransaction().add(R.id.tab_page_container, host, PAGE_TAG).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.tab_page_container);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public Fragment getPageFragment() {
        return host == null ? null : host.getPageFragment();
    }

    /**
     * Another screen was pushed over this tab (covered true) or the last one removed. The page
     * is told through onVisibilityChanged; byStartup tells that the start-up screen covers it.
     */
    public void setCovered(boolean covered, boolean byStartup) {
        this.covered = covered;
        if (host instanceof PagedFragment && !byStartup) {
            ((PagedFragment) host).onVisibilityChanged(!covered);
        }
    }

    /** The page may consume back; otherwise a page pushed inside the tab is popped. */
    public boolean onBackPressed() {
        if (host instanceof BackPressable && ((BackPressable) host).onBackPressed()) {
            return true;
        }
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return true;
            }
        }
        return false;
    }
}
