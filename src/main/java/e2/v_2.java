/*
 * Drains a receive channel into a collector as a suspending state machine over an N9.d_2 frame.
 * This method keeps its resume label in m and reads the resumed value or failure from l. It stores
 * the collector, channel, consume flag and iterator in b, e, j and f so they survive suspension.
 * Each hasNext call and each hand-off may suspend. In that case the method returns
 * COROUTINE_SUSPENDED, and re-entry continues at the stored label.
 */
package e2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public final class v_2 {
    private v_2() {
    }

    /**
     * Emits every element of channel to collector until the channel is closed. With consume, the
     * channel is cancelled afterwards (with the failure, if any).
     */
    public static Object h(N9.c_2 collector, ReceiveChannel channel, boolean consume, Continuation continuation) {
        N9.d_2 frame;
        // A frame whose m has the sign bit set is reused with that bit cleared. Any other
        // continuation is wrapped in a new frame, starting at label 0.
        if (continuation instanceof N9.d_2 && (((N9.d_2) continuation).m & Integer.MIN_VALUE) != 0) {
            frame = (N9.d_2) continuation;
            frame.m -= Integer.MIN_VALUE;
        } else {
            frame = new N9.d_2(continuation);
        }
        Throwable cause = null;
        boolean done = false;
        try {
            Object hasNext;
            switch (frame.m) {
                case 0:
                    // Each label first rethrows any failure delivered in l.
                    ResultKt.throwOnFailure(frame.l);
                    // Only the first entry checks for cancellation and takes the iterator.
                    JobKt.ensureActive(frame.getContext());
                    frame.b = collector;
                    frame.e = channel;
                    frame.j = consume;
                    frame.f = channel.iterator();
                    hasNext = null;
                    break;
                case 1:
                    ResultKt.throwOnFailure(frame.l);
                    // Label 1 resumes after hasNext suspended, so l holds its Boolean.
                    hasNext = frame.l;
                    break;
                case 2:
                    ResultKt.throwOnFailure(frame.l);
                    // Label 2 resumes after a hand-off, so the loop asks hasNext again.
                    hasNext = null;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            while (true) {
                if (hasNext == null) {
                    frame.m = 1;
                    // The label is stored before each call so that a suspension resumes at the
                    // right step.
                    hasNext = frame.f.hasNext(frame);
                    if (hasNext == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                if (!((Boolean) hasNext)) {
                    break;
                }
                hasNext = null;
                frame.m = 2;
                if (frame.b.b(frame.f.next(), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
            done = true;
        } catch (Throwable e) {
            // The failure is kept so that cancelConsumed receives it as the cause.
            cause = e;
            done = true;
            throw e;
        } finally {
            // A suspension leaves the channel open for the resumed call.
            if (done && frame.j) {
                ChannelsKt.cancelConsumed(frame.e, cause);
            }
        }
        return Unit.INSTANCE;
    }
}
