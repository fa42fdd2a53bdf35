package app.contracts;

/** A web page with pull-to-refresh. */
public interface WebPageView {
    /** Loads the page once the web view is set up. */
    void loadIfReady();

    void reload();

    /** Stops the pull-to-refresh indicator. */
    void hideRefresh();
}
