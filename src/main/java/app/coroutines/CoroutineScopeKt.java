/*
 * Helpers for building, cancelling and running coroutine scopes. createScope makes sure the
 * resulting scope always carries a Job, and cancelScope depends on that Job being present.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class CoroutineScopeKt {
    public static final ContextScope createScope(CoroutineContext context) {
        // A context without a Job gets a new parentless JobImpl, so the scope can later be
        // cancelled. A context that already has a Job is used as it is.
        return new ContextScope(context.get(Job.Key) == null ? context.plus(new JobImpl(null)) : context);
    }

    public static void cancelScope(ScopeOwner scope) {
        final Job job = scope.getCoroutineScope().get(Job.Key);

        if (job == null) {
            // Cancelling needs a Job in the context; without one this throws instead of silently
            // doing nothing.
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + scope).toString());
        }
        job.cancel(null);
    }

    public static final <R> Object runScoped(
            Function2<? super ScopeOwner, ? super Continuation<? super R>, ? extends Object> block,
            Continuation<? super R> completion) {
        // The scope coroutine takes the caller's context and reports its result to completion.
        ScopeCoroutine continuation = new ScopeCoroutine<>(completion.getContext(), completion);
        // The coroutine acts as both the block's receiver and the collector of its result. The
        // block starts on the current thread without dispatch. The value is the block's result if
        // it finished without suspending, or COROUTINE_SUSPENDED if it suspended.
        final Object result = UndispatchedKt.startUndispatchedOrReturn(continuation, continuation, (Function2) block);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
