package app.common;

import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces loaded once per process, by asset path. */
public final class FontCache {
    public static final HashMap<String, Typeface> fonts = new HashMap<>();

    private FontCache() {
    }
}
