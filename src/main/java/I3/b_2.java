/*
 * Lets subclasses supply a flow's values through collectSafely, while a stays final and only
 * drives it as a resumable step: label j is 0 on entry and 1 after collectSafely.
 */
package I3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Base of flows whose values come from collectSafely. */
public abstract class b_2<T> implements N9.b_2<T> {
    public abstract Object collectSafely(N9.c_2 collector, Continuation<? super Unit> continuation);

    @Override
    public final Object a(N9.c_2 collector, ContinuationImpl continuation) {
        N9.a_2 frame;
        if (continuation instanceof N9.a_2 && (((N9.a_2) continuation).j & Integer.MIN_VALUE) != 0) {
            frame = (N9.a_2) continuation;
            frame.j -= Integer.MIN_VALUE;
        } else {
            frame = new N9.a_2(this, continuation);
        }
        switch (frame.j) {
            case 0:
                ResultKt.throwOnFailure(frame.e);
                // The label is set before the call so that a resume enters case 1. There, a
                // failure held in frame.e is rethrown, and success ends with Unit.
                frame.j = 1;
                if (collectSafely(collector, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(frame.e);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
