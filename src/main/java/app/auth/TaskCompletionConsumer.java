/*
 * Completes one task step by kind. Kind 0 runs a completion action only when no error arrived, and
 * kind 1 marks the AuthEngineImpl initialized and hands its checklist on. Any other kind reports
 * the error before forwarding it. The downstream callback is optional in every kind.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.function.Consumer;

import reporting.ErrorReporter;

public final class TaskCompletionConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Consumer callback;

    public TaskCompletionConsumer(Object target, Consumer callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        Consumer consumer = this.callback;
        switch (i) {
            case 0:
                // Run the completion action on success, otherwise pass the error on
                Throwable th = (Throwable) obj;
                // A null Runnable target also takes this path, so the callback may receive null as
                // the error.
                if (th != null || ((Runnable) target) == null) {
                    if (consumer != null) {
                        consumer.accept(th);
                        return;
                    }
                    return;
                }
                ((Runnable) target).run();
                return;
            case 1:
                Dynamic dynamic = (Dynamic) obj;
                AuthEngineImpl authEngineImpl = (AuthEngineImpl) target;
                // The flag is set before the callback runs, and the Dynamic reply itself is
                // ignored.
                authEngineImpl.initialized = true;
                if (consumer != null) {
                    consumer.accept(authEngineImpl.checklist);
                    return;
                }
                return;
            default:
                Throwable error = (Throwable) obj;
                ErrorReporter reporter = (ErrorReporter) target;
                // Reporting comes first, so the error is recorded even when there is no callback.
                reporter.report(error);
                if (consumer != null) {
                    consumer.accept(error);
                    return;
                }
                return;
        }
    }
}
