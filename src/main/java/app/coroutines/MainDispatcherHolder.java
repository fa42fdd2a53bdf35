package app.coroutines;

import mainthread.MainDispatcher;

import runtime.InitMarker;
import runtime.MainLoader;

import scheduling.SharedScheduler;

public final class MainDispatcherHolder {
    public static final MainDispatcherMarker mainDispatcher;

    static {
        int initMarker = InitMarker.value;
        String property = null;
        // A SecurityException leaves property null, which selects the fallback.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property access denied: treated as unset
        }
        MainDispatcherMarker dispatcher;
        // Only a value Boolean.parseBoolean reads as true, such as "TRUE", tries the loaded
        // dispatcher.
        if (property == null || !Boolean.parseBoolean(property)) {
            dispatcher = FallbackDelay.INSTANCE;
        } else {
            // Reading this field initializes DefaultDispatcherHolder before the main dispatcher is
            // read.
            SharedScheduler defaultDispatcher = DefaultDispatcherHolder.DEFAULT_DISPATCHER;
            MainDispatcher loaded = MainLoader.dispatcher;
            // A loaded dispatcher without the marker interface is replaced by the fallback.
            dispatcher = loaded instanceof MainDispatcherMarker ? (MainDispatcherMarker) loaded : FallbackDelay.INSTANCE;
        }
        mainDispatcher = dispatcher;
    }

}
