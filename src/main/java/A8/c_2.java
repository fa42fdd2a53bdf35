/*
 * Runs action with the collector first, then collects the upstream into that same collector, as
 * one resumable call. The frame's label e records the step reached: 0 on first entry, 1 after the
 * action, 2 after the upstream. frame.j and frame.l carry the flow and the collector across a
 * suspension.
 */
package A8;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/** The upstream flow, with action run on the collector before the upstream's first value. */
public final class c_2<T> implements N9.b_2<T> {
    public final N9.b_2<T> upstream;
    public final Function2<N9.c_2, Object, Object> action;

    public c_2(N9.b_2<T> upstream, Function2<N9.c_2, Object, Object> action) {
        this.upstream = upstream;
        this.action = action;
    }

    @Override
    public Object a(N9.c_2 collector, ContinuationImpl continuation) {
        N9.h_2 frame;
        // A frame of this method's type whose label has the sign bit set is reused, with the bit
        // cleared to recover its label; any other continuation is wrapped in a new frame.
        if (continuation instanceof N9.h_2 && (((N9.h_2) continuation).e & Integer.MIN_VALUE) != 0) {
            frame = (N9.h_2) continuation;
            frame.e -= Integer.MIN_VALUE;
        } else {
            frame = new N9.h_2(this, continuation);
        }
        switch (frame.e) {
            case 0:
                ResultKt.throwOnFailure(frame.b);
                frame.j = this;
                frame.l = collector;
                frame.e = 1;
                if (action.invoke(collector, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // fall through: the action is done
            case 1:
                ResultKt.throwOnFailure(frame.b);
                frame.e = 2;
                // Case 1 reads the flow and the collector from the frame, not from the parameters,
                // because it may be reached by a resume after the action suspended.
                if (frame.j.upstream.a(frame.l, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(frame.b);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
