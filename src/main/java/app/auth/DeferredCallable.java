/*
 * Wraps one deferred action: kind 0 runs the stored Runnable, and any other kind reads the target
 * as a Boolean and sets Firebase Messaging auto-init from it; both return null.
 */
package app.auth;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Callable;

public final class DeferredCallable implements Callable {
    public final int kind;
    public final Object target;

    public DeferredCallable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                return null;
            default:
                FirebaseMessaging.getInstance().setAutoInitEnabled((Boolean) this.target);
                return null;
        }
    }
}
