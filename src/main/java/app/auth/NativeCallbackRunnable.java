/*
 * Completes one call from JavaScript to a native callback: it looks up the consumer registered
 * under the id, removes it, runs it with the argument array, and settles the promise.
 */
package app.auth;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;

import java.util.TreeMap;
import java.util.function.Consumer;

public final class NativeCallbackRunnable implements Runnable {
    public final DZAndroidRuntimeImpl.SensoryRegistry registry;
    public final int callbackId;
    public final Promise promise;
    public final ReadableArray arguments;

    public NativeCallbackRunnable(DZAndroidRuntimeImpl.SensoryRegistry sensoryRegistry, int i, Promise promise, ReadableArray readableArray) {
        this.registry = sensoryRegistry;
        this.callbackId = i;
        this.promise = promise;
        this.arguments = readableArray;
    }

    @Override
    public final void run() {
        ReadableArray readableArray = this.arguments;
        TreeMap<Integer, Consumer<Object>> treeMap = this.registry.pendingCalls;
        int i = this.callbackId;
        Consumer<Object> consumer = treeMap.get(i);
        // Removal comes before running, so each id fires at most once, even if the consumer
        // throws; a repeat call with the same id gets the not-found rejection.
        treeMap.remove(Integer.valueOf(i));
        Promise promise = this.promise;
        if (consumer == null) {
            promise.reject("Native Callback Not Found", String.format("Native callback with id %d cannot be found", Integer.valueOf(i)));
            return;
        }
        try {
            consumer.accept(readableArray);
            // The promise resolves with null only after the consumer returns; any Throwable
            // instead rejects it with the id and the error.
            promise.resolve(null);
        } catch (Throwable th) {
            promise.reject("Error Executing Native Callback", String.format("Native callback with id %d threw: %s", Integer.valueOf(i), th), th);
        }
    }
}
