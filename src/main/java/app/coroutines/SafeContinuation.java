/*
 * A scope coroutine that uses an atomic decision field to settle the race between suspending and
 * resuming. When resumed while undecided, it marks itself resumed and leaves the result in place.
 * When the decision is already 1, it forwards the result to the underlying continuation.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class SafeContinuation<T> extends ScopeCoroutine<T> {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SafeContinuation.class, "_decision$volatile");
    // Looked up by name through DECISION_UPDATER
    private volatile int _decision$volatile;

    public SafeContinuation() {
        super(null, null);
        throw null;
    }

    public SafeContinuation(Continuation delegate, CoroutineContext context) {
        super(context, delegate);
    }

    @Override
    public void afterCompletion(Object result) {
            // Completion is handled exactly like a resume.
            this.afterResume(result);
    }

    @Override
    public void afterResume(Object result) {
        while (true) {
            int decision = DECISION_UPDATER.get(this);
            if (decision == 0) {
                // 0 means the result arrived before any decision. The CAS to 2 records this; if
                // another thread changed the value first, the loop reads it again.
                if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
                    return;
                }
            } else if (decision == 1) {
                // The result is first recovered against uCont, then resumed through uCont's
                // interceptor in cancellable mode.
                DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(uCont), CompletionStateKt.recoverResult(result, uCont), null);
                return;
            } else {
                // Any other value, for example 2, means the continuation was already resumed once.
                throw new IllegalStateException("Already resumed");
            }
        }
    }
}
