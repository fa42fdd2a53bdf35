/*
 * Wraps a downstream collector so that values pass straight through it, while a runs a start
 * action first. The b method forwards each value unchanged to the wrapped collector. The a method
 * is a coroutine state machine. It invokes action with the downstream collector. If that
 * downstream is itself a v_2, it then runs that collector's a, so the start actions of nested
 * wrappers run from the outside in. A u_2 frame carries the label l and the resumed result f
 * between suspensions.
 */
package N9;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * A collector that runs action on its downstream collector when the subscription starts (a), then
 * passes every value on.
 */
public final class v_2<T> implements c_2<T> {
    public final c_2<T> collector;
    public final Function2<c_2<T>, Object, Object> action;

    public v_2(c_2<T> collector, Function2<c_2<T>, Object, Object> action) {
        this.collector = collector;
        this.action = action;
    }

    @Override
    public Object b(T value, Continuation<? super Unit> continuation) {
        return collector.b(value, continuation);
    }

    public Object a(ContinuationImpl continuation) {
        u_2 frame;
        // The sign bit of l marks a u_2 that is being resumed for this same call, and clearing it
        // recovers the stored label; any other continuation gets a fresh frame that wraps it.
        if (continuation instanceof u_2 && (((u_2) continuation).l & Integer.MIN_VALUE) != 0) {
            frame = (u_2) continuation;
            frame.l -= Integer.MIN_VALUE;
        } else {
            frame = new u_2(this, continuation);
        }
        switch (frame.l) {
            case 0:
                ResultKt.throwOnFailure(frame.f);
                // The frame keeps this instance, so case 1, which is entered on resume, reaches
                // the downstream collector through the frame instead of through locals lost at
                // suspension.
                frame.b = this;
                // The label is set before action runs, so a suspended action resumes into case 1
                // rather than running again.
                frame.l = 1;
                if (action.invoke(collector, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // fall through: the action is done
            case 1:
                ResultKt.throwOnFailure(frame.f);
                // A downstream that subscribes too is told next.
                if (frame.b.collector instanceof v_2) {
                    // Setting label 2 first makes a resume after the nested start only check its
                    // result and finish.
                    frame.l = 2;
                    if (((v_2) frame.b.collector).a(frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(frame.f);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
