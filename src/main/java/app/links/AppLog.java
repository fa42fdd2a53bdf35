package app.links;

import android.util.Log;

import app.logging.Logger2;

/** Error log lines. */
public final class AppLog {
    private AppLog() {
    }

    public static void log(String message) {
        Logger2.instance.e(message);
    }

    public static void println(int priority, String tag, String message) {
        Logger2.log(priority, tag, message);
    }

    /** The throwable with its stack trace, as text. */
    public static String describe(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
