package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import runtime.AbstractContinuation;
import runtime.WrappedScope;

import startup.ScopedStart;

public final class CoroutineScopeKt {
    /**
     * A fresh parentless job is added only when the context has none, so cancelScope works on
     * every scope made here.
     */
    public static final WrappedScope createScope(CoroutineContext context) {
        return new WrappedScope(context.get(ScopeJob.Key.KEY) == null ? context.plus(new ScopeJobImpl(null)) : context);
    }

    public static void cancelScope(ScopeOwner scope) {
        final ScopeJob job = scope.getCoroutineScope().get(ScopeJob.Key.KEY);

        if (job == null) {
            // Scopes built elsewhere may lack a job; cancelling one fails here instead of doing
            // nothing.
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + scope).toString());
        }
        job.cancel(null);
    }

    public static final <R> Object runScoped(
            Function2<? super ScopeOwner, ? super Continuation<? super R>, ? extends Object> block,
            Continuation<? super R> completion) {
        // The wrapper reuses the completion's context, so the block runs with the caller's
        // elements.
        AbstractContinuation continuation = new AbstractContinuation<>(completion, completion.getContext());
        final Object result = ScopedStart.startUndispatched(continuation, continuation, block);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
