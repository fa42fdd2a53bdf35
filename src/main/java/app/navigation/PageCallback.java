package app.navigation;

/** A page that is told when it comes to the front. */
public interface PageCallback {
    /** The page is on top again (a tab was selected or the stack above it was popped). */
    default void onPageShown() {
    }

    default void onPageSelected(int position) {
    }

    /** The page finished setting up and may start loading. */
    default void onPageReady() {
    }

    /** A load of the page's list has started. */
    default void onLoadStart() {
    }
}
