package lifecycle;

import android.app.Activity;

/**
 * Listener of the face SDK runtime's activity and process events. Every callback defaults to
 * doing nothing, so a listener implements only what it needs.
 */
public interface ActivityListener {

    /** The process came to the foreground. */
    default void onEnterForeground() {
    }

    /** The process went to the background. */
    default void onEnterBackground() {
    }

    /** An activity was resumed. */
    default void onActivityResumed(Activity activity) {
    }

    /** The runtime's current activity changed; null while no activity is resumed. */
    default void onActivityChanged(Activity activity) {
    }
}
