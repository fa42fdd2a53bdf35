package app.navigation;

/** A tab page whose visibility the main screen reports. */
public interface PagedFragment {
    /** A fragment was pushed over the page (true) or the last one removed (false). */
    default void onOverlayChanged(boolean covered) {
    }

    /** The page's tab was selected (true) or left (false). */
    default void onTabSelectionChanged(boolean selected) {
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onRefresh() {
    }

    default void onConnectionChanged(boolean connected) {
    }

    default void onDismiss() {
    }

    default void refreshCurrentPage() {
    }

    default void setUserVisible(boolean visible) {
    }

    default void onHidden() {
    }

    default void onResumeTab() {
    }

    default void onTabChanged(int position) {
    }
}
