package jp.co.melnoria.priv.dzsdk.jsbridge;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Events coming in from JS: the engine's authentication results, and named events. Listeners are
 * kept statically, so they may register before the React context exists. Named events are handed
 * to their listeners off the bridge thread, in the order they came.
 */
public class DZIncomeEventModule extends ReactContextBaseJavaModule {
    private static final Logger log = Logger.getLogger(DZIncomeEventModule.class.getName());

    private static final String ModuleName = "DZIncomeEventModule";

    /** Told about a named event from JS. */
    public interface Listener {
        void onIncomeEvent(String eventName);
    }

    /** Told about each authentication result JS delivers. */
    public interface AuthResultListener {
        void onAuthResult(boolean authenticated, Long judgementTimestamp, ReadableMap rationale);
    }

    private static final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();
    private static final List<AuthResultListener> authResultListeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService eventExecutor = Executors.newSingleThreadExecutor(r -> {
        final Thread t = new Thread(r, "DZIncomeEventModule-Events");
        t.setDaemon(true);
        return t;
    });

    @Override
    public String getName() {
        return ModuleName;
    }

    public static void addListener(String eventName, Listener listener) {
        listeners.computeIfAbsent(eventName, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static void removeListener(String eventName, Listener listener) {
        final List<Listener> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void addAuthenticationResultListener(AuthResultListener listener) {
        authResultListeners.add(listener);
    }

    public static void removeAuthenticationResultListener(AuthResultListener listener) {
        authResultListeners.remove(listener);
    }

    /** Hands a named event to each of its listeners. */
    public static void emitEvent(DZIncomeEventModule module, String eventName) {
        final List<Listener> list = listeners.get(eventName);
        if (list == null || list.isEmpty()) {
            log.fine("no listener for income event " + eventName);
            return;
        }
        list.forEach(listener -> notifyListener(eventName, listener));
    }

    public static void notifyListener(String eventName, Listener listener) {
        listener.onIncomeEvent(eventName);
    }

    /** JS sends a named event. */
    @ReactMethod
    public void emit(String eventName) {
        eventExecutor.execute(() -> emitEvent(this, eventName));
    }

    /**
     * JS delivers the engine's judgement: whether the user is authenticated, when it was judged
     * (epoch milliseconds), and its rationale ({rationaleSummary_ja}).
     */
    @ReactMethod
    public void deliverAuthenticationResult(boolean authenticated, double judgementTimestamp, ReadableMap rationale) {
        final Long timestamp = (long) judgementTimestamp;
        for (AuthResultListener listener : authResultListeners) {
            listener.onAuthResult(authenticated, timestamp, rationale);
        }
    }

    /** Kept for JS's NativeEventEmitter; listeners of JS are kept on the JS side. */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(double count) {
    }
}
