/*
 * Kind 0 handles a registration reply: it stores the reply's boolean in the engine's
 * faceState.registered, then passes on the earlier Dynamic held in extra, not the reply itself.
 * Any other kind reports a Throwable to the ErrorReporter in target before handing it to the
 * callback, which must then be non-null.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.List;
import java.util.function.Consumer;

import lifecycle.Disposable;
import reporting.ErrorReporter;

public final class ConfigConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Consumer callback;
    public final Object extra;

    public ConfigConsumer(Object obj, Consumer consumer, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.callback = consumer;
        this.extra = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        Object extra = this.extra;
        Consumer consumer = this.callback;
        switch (i) {
            case 0:
                AuthEngineImpl authEngineImpl = (AuthEngineImpl) target;
                Dynamic result = (Dynamic) extra;
                // The flag is written before the callback runs, so the callback already sees the
                // updated state.
                authEngineImpl.faceState.registered = ((Dynamic) obj).asBoolean();
                consumer.accept(result);
                return;
            default:
                Throwable th = (Throwable) obj;
                ((ErrorReporter) target).report(th);
                consumer.accept(th);
                for (Disposable disposable : (List<Disposable>) extra) {
                    disposable.getClass();
                }
                return;
        }
    }
}
