/*
 * Runs one of several callbacks on a received value, using a target and an extra object fixed at
 * construction whose types depend on the mode. Most modes handle a Throwable: logging it, failing
 * a CompletionSignal, dispatching it on the runtime's executor or forwarding it to an optional
 * consumer. Mode 0 replays activity state to a listener, and the default copies one map entry into
 * a JsonObject.
 */
package app.auth;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Consumer;

import completion.CompletionSignal;
import app.veldatia.LogSink;
import json.JsonValues;
import lifecycle.ActivityListener;

public final class CallbackConsumer implements Consumer {
    public final int mode;
    public final Object target;
    public final Object extra;

    public CallbackConsumer(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                ActivityListener listener = (ActivityListener) o;
                DZAndroidRuntimeImpl runtime = (DZAndroidRuntimeImpl) target;
                runtime.getClass();
                // The resume event goes first, then the runtime's current activity, so the
                // listener sees the activity change after the resume.
                listener.onActivityResumed((Activity) extra);
                listener.onActivityChanged(runtime.currentActivity);
                return;
            case 1:
                Consumer consumer = (Consumer) o;
                DZAndroidRuntimeImpl.InitializerState state = (DZAndroidRuntimeImpl.InitializerState) target;
                // The consumer and error are handed to a DispatchRunnable and submitted to the
                // runtime's executor rather than called here.
                state.runtime.executor.submit(new DispatchRunnable(0, consumer, (Throwable) extra));
                return;
            case 2:
                Throwable error = (Throwable) o;
                ((LogSink) ((AuthEngineImpl.PreflightChecklist) target)
                        .engine
                        .logger())
                        .logError("startSeamlessFaceRegistration.isUserRegistered", new Object[0]);
                Consumer onError = (Consumer) extra;
                if (onError != null) {
                    onError.accept(error);
                    return;
                }
                return;
            case 3:
                Throwable failure = (Throwable) o;
                ((CompletionSignal) target).fail(failure);
                Consumer errorHandler = (Consumer) extra;
                if (errorHandler != null) {
                    errorHandler.accept(failure);
                    return;
                }
                return;
            // Unlike modes 2 and 3, the Runnable in extra runs whether or not a callback was
            // supplied, after the callback if there is one.
            case 4:
                Throwable cause = (Throwable) o;
                Consumer callback = (Consumer) target;
                if (callback != null) {
                    callback.accept(cause);
                }
                ((Runnable) extra).run();
                return;
            default:
                // For key "a" and a map holding 1 under it, the target gains property a set to
                // JsonValues' conversion of 1; a key missing from the map passes null to the
                // conversion.
                String key = (String) o;
                JsonElement element = JsonValues.toJsonElement(((Map) extra).get(key));
                ((JsonObject) target).add(key, element);
       }
    }
}
