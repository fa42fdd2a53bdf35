/*
 * Picks the main dispatcher once, at class initialisation. FallbackDelay is used unless the system
 * property is set to true and the loaded main dispatcher implements MainDispatcherMarker.
 */
package app.coroutines;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class MainDispatcherHolder {
    public static final MainDispatcherMarker mainDispatcher;

    static {
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property access denied: treated as unset
        }
        MainDispatcherMarker dispatcher;
        // parseBoolean accepts only "true", ignoring case. A value such as "yes" or "1", an unset
        // property, or denied access all select FallbackDelay.
        if (property == null || !Boolean.parseBoolean(property)) {
            dispatcher = FallbackDelay.INSTANCE;
        } else {
            DefaultScheduler defaultDispatcher = DefaultDispatcherHolder.DEFAULT_DISPATCHER;
            MainCoroutineDispatcher loaded = MainDispatcherLoader.dispatcher;
            dispatcher = loaded instanceof MainDispatcherMarker ? (MainDispatcherMarker) loaded : FallbackDelay.INSTANCE;
        }
        mainDispatcher = dispatcher;
    }

}
