/*
 * Dispatches one callback result according to kind, with first and second holding kind-specific
 * targets. Kind 0 splits a bridge reply array into a success value or an error. Kinds 1 and 3 log
 * a failed isUserRegistered check and forward the error, and kind 2 records the registration flag
 * on the checklist's engine and runs a follow-up. Any other kind hands a usage handle, the module
 * and a promise to DZRuntimeControlModule.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;

import java.util.function.Consumer;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;
import app.veldatia.LogSink;
import app.veldatia.Logger2;
import app.veldatia.Veldatia;
import app.veldatia.TransitionCompletion;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Shortcut for kind 3; first becomes the optional error consumer, and second the checklist
     * whose engine supplies the logger.
     */
    public DispatchConsumer(AuthEngineImpl.PreflightChecklist preflightChecklist, Consumer consumer) {
        this.kind = 3;
        this.second = preflightChecklist;
        this.first = consumer;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                // Element 1 tells success, element 2 holds the value or the error message
                ReadableArray readableArray = (ReadableArray) obj;
                if (readableArray.getBoolean(1)) {
                    ((Consumer) first).accept(readableArray.getDynamic(2));
                    return;
                }
                RuntimeException runtimeException = new RuntimeException(readableArray.getString(2));
                Consumer consumer = (Consumer) second;
                if (consumer != null) {
                    consumer.accept(runtimeException);
                    return;
                }
                return;
            case 1:
                // The transition completes with the error and FALSE, whatever kind of error
                // arrived.
                Throwable th = (Throwable) obj;
                Logger2 logger = ((AuthEngineImpl) first).logger();
                ((LogSink) logger).log("makeReadyImpl0.isUserRegistered", new Object[0]);
                ((TransitionCompletion) second).accept(th, Boolean.FALSE);
                return;
            case 2:
                AuthEngineImpl.PreflightChecklist preflightChecklist = (AuthEngineImpl.PreflightChecklist) first;
                Runnable runnable = (Runnable) second;
                // The reply's boolean is stored before the optional follow-up runs, so the
                // follow-up sees the new flag.
                preflightChecklist.engine.faceState.registered = ((Dynamic) obj).asBoolean();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 3:
                Throwable th2 = (Throwable) obj;
                // The log text names the step that failed; the error itself is not logged, only
                // forwarded.
                Logger2 logger2 = ((AuthEngineImpl.PreflightChecklist) second).engine.logger();
                ((LogSink) logger2).log("startOnBoarding.isUserRegistered", new Object[0]);
                Consumer consumer2 = (Consumer) first;
                if (consumer2 != null) {
                    consumer2.accept(th2);
                    return;
                }
                return;
            default:
                Promise promise = (Promise) second;
                // Other kinds expect a Veldatia.UsageHandle and pass it, with the module and
                // promise, to acquireSensoryUsageOnRuntime.
                DZRuntimeControlModule.acquireSensoryUsageOnRuntime((DZRuntimeControlModule) first, promise, (Veldatia.UsageHandle) obj);
                return;
        }
    }
}
