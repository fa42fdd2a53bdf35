package app.continuation;

import app.auth.AuthEngineImpl;

/**
 * Continuation of an engine step. Kind 2 ends a preflight: the engine is marked preflighted before
 * the caller's runnable runs. Kind 3 ends the assertion of an engine usage: the caller's runnable
 * runs, then the usage's callback hears that authentication started.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable next;

    public TaggedRunnable(int kind, Object target, Runnable next) {
        this.kind = kind;
        this.target = target;
        this.next = next;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((AuthEngineImpl) target).preflightDone = true;
                if (next != null) {
                    next.run();
                }
                return;
            default:
                if (next != null) {
                    next.run();
                }
                final AuthEngineImpl.UsageHolder holder = (AuthEngineImpl.UsageHolder) target;
                if (holder.callback != null) {
                    holder.callback.authenticationStartedOrResumed();
                }
        }
    }
}
