package app.auth;

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule;

import java.util.concurrent.Callable;

/**
 * Kind 0 runs target and returns null. Every other kind needs target to be a Boolean.
 */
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
                return ReactNativeFirebaseMessagingModule.f((Boolean) this.target);
        }
    }
}
