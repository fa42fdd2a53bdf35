/*
 * Stops the upstream at the first value that fails predicate. The collector is wrapped in an
 * N9.k_2, which passes matching values on and throws an AbortFlowException that it owns at the
 * first mismatch; this method turns that exception into a normal end. For upstream 1, 2, 5, 3 and
 * predicate v < 4, the collector gets 1 and 2, 5 aborts, and 3 is never emitted.
 */
package E7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.internal.AbortFlowException;

/** The upstream's values up to, not including, the first one that fails predicate. */
public final class e_2<T> implements N9.b_2<T> {
    public final N9.b_2<T> upstream;
    public final Function1<? super T, Boolean> predicate;

    public e_2(N9.b_2<T> upstream, Function1<? super T, Boolean> predicate) {
        this.upstream = upstream;
        this.predicate = predicate;
    }

    @Override
    public Object a(N9.c_2 collector, ContinuationImpl continuation) {
        N9.j_2 frame;
        if (continuation instanceof N9.j_2 && (((N9.j_2) continuation).e & Integer.MIN_VALUE) != 0) {
            frame = (N9.j_2) continuation;
            frame.e -= Integer.MIN_VALUE;
        } else {
            frame = new N9.j_2(this, continuation);
        }
        try {
            switch (frame.e) {
                case 0:
                    ResultKt.throwOnFailure(frame.b);
                    // The wrapper is kept in the frame so that the catch can match the exception's
                    // owner after a suspension too.
                    frame.j = new N9.k_2<>(predicate, collector);
                    frame.e = 1;
                    if (upstream.a(frame.j, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                    return Unit.INSTANCE;
                case 1:
                    ResultKt.throwOnFailure(frame.b);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (AbortFlowException e) {
            // Only the abort of this collection ends it quietly.
            if (e.owner != frame.j) {
                // An abort owned by any other collector ends a different collection and passes up.
                throw e;
            }
            return Unit.INSTANCE;
        }
    }
}
