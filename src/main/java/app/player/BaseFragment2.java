package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.contract.MainNavigator;
import app.links.AppSettings;
import app.listeners.SimpleWebFragment;
import app.listeners.WebContentFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * Base of the app's pages: the stored settings, the default arguments, opening detail links and
 * pushing screens on the main stack.
 */
public abstract class BaseFragment2 extends TabPageHost {
    /** Debug-only flows run when this is true; release builds keep it false. */
    public static final boolean DEBUG = false;

    public EmtgRepository preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = new EmtgRepository(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page created without arguments sets the ones it needs itself.
        if (getArguments() == null || getArguments().isEmpty()) {
            prepareArguments();
        }
    }

    /** Sets the arguments a page needs when it is created without any. */
    public void prepareArguments() {
    }

    /** The page with this index became the current one. */
    public void onPageIndexChanged(int index) {
    }

    /**
     * Opens a content's detail link. A link that starts with a registered prefix is handed to the
     * matching app; any other link opens in a web page that slides in from the bottom.
     */
    public void openDetailUrl(String detailUrl, String titleName) {
        if (TextUtils.isEmpty(detailUrl) || detailUrl.equals("#")) {
            return;
        }
        Uri uri = Uri.parse(detailUrl);
        if (WebContentFragment.handleUrl(getContext(), AppSettings.instance.getUrlPatterns(), uri, 0, Boolean.TRUE)) {
            return;
        }
        presentFragment(SimpleWebFragment.newInstance(detailUrl, titleName, null), SlideAnimation.SLIDE_BOTTOM, true);
    }

    /** Shows a screen over the current one, from the bottom or without a transition. */
    public void presentFragment(Fragment fragment, SlideAnimation animation, boolean add) {
        MainNavigator.TransitionType transitionType = animation == SlideAnimation.SLIDE_BOTTOM
                ? MainNavigator.TransitionType.SLIDE_BOTTOM
                : MainNavigator.TransitionType.NONE;
        showFragment(fragment, transitionType, add);
    }

    /** Pushes a screen that slides in from the right on top of the current one. */
    public void pushFragment(Fragment fragment) {
        showFragment(fragment, MainNavigator.TransitionType.SLIDE_RIGHT, true);
    }

    /** The fragment on top of the main screen, or null outside the main screen. */
    public Fragment getTopFragment() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getCurrentFragment();
        }
        return null;
    }
}
