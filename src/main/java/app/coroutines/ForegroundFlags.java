package app.coroutines;

import android.content.Context;

import app.bus.RxBus;
import app.events.RxEvent;
import app.logging.Logger2;

/**
 * Flags that ask the main screen to refresh its home tabs, plus small value helpers used when
 * mapping API responses.
 */
public final class ForegroundFlags {
    /** The home tabs must be reloaded the next time the main screen is resumed or told. */
    public static volatile boolean needsRefresh;
    /** On that reload, the pager goes back to the home tab. */
    public static volatile boolean resetPosition;

    private ForegroundFlags() {
    }

    /**
     * Asks for a home tab refresh (resetting the position when resetPosition is true) and tells
     * the main screen through the bus.
     */
    public static void update(Context context, boolean resetPosition) {
        ForegroundFlags.needsRefresh = true;
        ForegroundFlags.resetPosition = resetPosition;
        RxBus.instance.post(new RxEvent());
    }

    /** null becomes "". */
    public static String asString(String value) {
        return value == null ? "" : value;
    }

    /** API flags are strings: "1" (or "true") is true, anything else false. */
    public static boolean asBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** null becomes "", anything else its toString. */
    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    public static void log(String message) {
        Logger2.instance.d(message);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
