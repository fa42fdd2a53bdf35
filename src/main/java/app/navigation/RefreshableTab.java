package app.navigation;

/** A pushed page that is told when another page is pushed over it. */
public interface RefreshableTab {
    default void onCovered() {
    }
}
