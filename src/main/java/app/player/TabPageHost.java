package app.player;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.contract.MainNavigator;

/** Base of the pages shown in the bottom tabs, and of the tab containers that hold them. */
public abstract class TabPageHost extends Fragment {

    /** How a page pushed from a page comes in (see BaseFragment2.presentFragment). */
    public enum SlideAnimation {
        NONE,
        SLIDE_BOTTOM
    }

    /** The fragment that shows the page: the page itself, or for a container the page inside. */
    public Fragment getPageFragment() {
        return this;
    }

    /**
     * Pushes a fragment on the main screen's stack with a transition. add keeps the current top
     * under it; otherwise it replaces the top.
     */
    public void showFragment(Fragment fragment, MainNavigator.TransitionType transitionType, boolean add) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainNavigator) {
            MainNavigator navigator = (MainNavigator) activity;
            if (add) {
                navigator.addFragment(fragment, transitionType);
            } else {
                navigator.navigateTo(fragment, transitionType);
            }
        }
    }
}
