package app.navigation;

/** A page that decides whether the bottom bar shows while it is on top. */
public interface ScrollToTopAware {
    boolean isBottomBarVisible();
}
