/*
 * Stand-in for React Native's surface id lookup as react-native-webview uses it (npm package, not
 * served), under the name the code uses.
 */
package webview;

import android.view.View;

public final class ViewIds {
    private ViewIds() {
    }

    /** The id of the surface a view belongs to; views outside a surface have -1. */
    public static int surfaceIdOf(View view) {
        final Object tag = view.getRootView().getTag();
        return tag instanceof Integer ? (Integer) tag : -1;
    }
}
