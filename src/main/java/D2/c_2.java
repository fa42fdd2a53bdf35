/*
 * Runs an error action for a collector as one resumable suspend step, keeping cause attached to
 * whatever the action throws.
 */
package D2;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

public final class c_2 {
    private c_2() {
    }

    /**
     * Runs action on collector with cause. If the action fails with another throwable, cause is
     * added to it as suppressed before it is rethrown.
     */
    public static Object i(N9.c_2 collector, Function3<N9.c_2, Throwable, Object, Object> action, Throwable cause, Continuation continuation) {
        N9.e_2 frame;
        // A frame of type N9.e_2 whose label f has the sign bit set is reused, with the bit
        // cleared; otherwise a new frame wraps the caller's continuation.
        if (continuation instanceof N9.e_2 && (((N9.e_2) continuation).f & Integer.MIN_VALUE) != 0) {
            frame = (N9.e_2) continuation;
            frame.f -= Integer.MIN_VALUE;
        } else {
            frame = new N9.e_2(continuation);
        }
        try {
            switch (frame.f) {
                case 0:
                    ResultKt.throwOnFailure(frame.e);
                    // cause is saved in the frame before the action runs, so the catch below still
                    // has it when a failure arrives on a resume through case 1.
                    frame.b = cause;
                    frame.f = 1;
                    if (action.invoke(collector, cause, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                    return Unit.INSTANCE;
                case 1:
                    ResultKt.throwOnFailure(frame.e);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Throwable e) {
            Throwable original = frame.b;
            // Nothing is added when no cause was saved, or when the action rethrows cause itself,
            // since a throwable cannot suppress itself.
            if (original != null && original != e) {
                ExceptionsKt.addSuppressed(e, original);
            }
            throw e;
        }
    }
}
