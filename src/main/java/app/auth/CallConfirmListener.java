/*
 * Error consumer that fails a transition. It passes the received throwable and FALSE to the stored
 * completion, and the object must be a Throwable or the cast throws.
 */
package app.auth;

import java.util.function.Consumer;

import app.veldatia.TransitionCompletion;

public final class CallConfirmListener implements Consumer {

    public final int callConfirmKind;

    public final TransitionCompletion completion;

    public CallConfirmListener(TransitionCompletion transitionCompletion, int i) {
        this.callConfirmKind = i;
        this.completion = transitionCompletion;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        switch (this.callConfirmKind) {

            // Both branches do the same thing, so every kind value, including 0, has the same
            // effect.
            case 0:
                Boolean bool = Boolean.FALSE;
                this.completion.accept(th, bool);
                return;

            default:
                Boolean bool2 = Boolean.FALSE;
                this.completion.accept(th, bool2);
        }
    }
}
