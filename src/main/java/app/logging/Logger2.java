package app.logging;

import timber.log.Timber;

/**
 * The app's logger. Every call goes to Timber; the static fields are the names the callers use for
 * the one shared instance.
 */
public final class Logger2 {
    public static final Logger2 instance = new Logger2();
    public static final Logger2 INSTANCE = instance;
    public static final Logger2 logger = instance;
    public static final Logger2 tree = instance;
    public static final Logger2 DEFAULT = instance;
    public static final Logger2 root = instance;

    public void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public void error(String message, Object... args) {
        Timber.e(message, args);
    }

    /** Logs with an android.util.Log priority under the given tag. */
    public static void log(int priority, String tag, String message) {
        Timber.tag(tag).log(priority, message);
    }
}
