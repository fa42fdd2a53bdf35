package app.navigation;

/** A page that loads itself again on request. */
public interface PageRefresher {
    void onReloadRequested();
}
