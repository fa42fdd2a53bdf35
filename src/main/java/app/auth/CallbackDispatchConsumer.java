/*
 * Routes one result through a behaviour chosen by the integer kind, with first and second holding
 * kind-specific targets. Kind 0 splits a bridge reply array into a success value or an error. Kind
 * 1 turns a returned string into a transition outcome, and kind 2 reports an error and forwards
 * it. Any other kind forwards an error to an optional consumer.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import lifecycle.Disposable;
import reporting.ErrorReporter;
import app.veldatia.TransitionCompletion;

public final class CallbackDispatchConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatchConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Shortcut for kind 2; first holds the downstream consumer and second the reporter, the
     * reverse of the argument order.
     */
    public CallbackDispatchConsumer(ErrorReporter errorReporter, Consumer consumer) {
        this.kind = 2;
        this.second = errorReporter;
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
                // On failure, element 2 is read as a string message; with no error consumer the
                // failure is dropped without notice.
                RuntimeException runtimeException = new RuntimeException(readableArray.getString(2));
                Consumer consumer = (Consumer) second;
                if (consumer != null) {
                    consumer.accept(runtimeException);
                    return;
                }
                return;
            case 1:
                // The stored Throwable, possibly null, is passed on together with true unless the
                // reply string is exactly "defunct".
                Dynamic dynamic = (Dynamic) obj;
                ((TransitionCompletion) first).accept((Throwable) second, Boolean.valueOf(!Objects.equals(dynamic.asString(), "defunct")));
                return;
            case 2:
                Throwable th = (Throwable) obj;
                ((ErrorReporter) second).report(th);
                Consumer consumer2 = (Consumer) first;
                if (consumer2 != null) {
                    consumer2.accept(th);
                    return;
                }
                return;
            default:
                Throwable th2 = (Throwable) obj;
                Consumer consumer3 = (Consumer) first;
                if (consumer3 != null) {
                    consumer3.accept(th2);
                }
                for (Disposable disposable : (List<Disposable>) second) {
                    disposable.getClass();
                }
                return;
        }
    }
}
