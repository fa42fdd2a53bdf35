package app.navigation;

import androidx.fragment.app.Fragment;

/** The activity that hosts the start-up splash and the tabs. */
public interface NavigationHost {
    /** Shows (true) or removes (false) the maintenance splash. */
    void showSplash(boolean isShow);

    /** Leaves the start-up screen for the walkthrough or the first tab. */
    void showWalkthroughOrStart();

    /** Opens the ticket tab on the given ticket URL. */
    void navigateTo(Fragment from, String ticketUrl);
}
