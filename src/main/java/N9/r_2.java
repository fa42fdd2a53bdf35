/*
 * Holds one value and lets any number of collectors follow it. update changes the value under the
 * lock on this, then signals the slot of each collector registered at that moment. The collect
 * method a loops: it emits the value when it differs from the last one it emitted, then parks in
 * its slot until signalled. A collector that is busy while the value changes twice sees only the
 * latest, so intermediate values can be skipped.
 */
package N9;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * A state holder whose collectors see the current value and then every distinct later value.
 * null is stored as NullSurrogateKt.NULL. Each collector waits in its own t_2 slot.
 */
public final class r_2<T> implements n_2<T>, O9.k_2<T> {
    public static final AtomicReferenceFieldUpdater<r_2, Object> l = AtomicReferenceFieldUpdater.newUpdater(r_2.class, Object.class, "_state");
    private volatile Object _state;
    /**
     * Guarded by the lock on this; update copies it so that slots are signalled outside the lock.
     */
    private final ArrayList<t_2> slots = new ArrayList<>();

    public r_2(Object initialState) {
        this._state = initialState;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object state = l.get(this);
        return state == NullSurrogateKt.NULL ? null : (T) state;
    }

    @Override
    public void setValue(T value) {
        update(null, value == null ? NullSurrogateKt.NULL : value);
    }

    /** Sets update only while the value equals expect (null meaning the null value). */
    public boolean c(Object expect, Object update) {
        return update(expect == null ? NullSurrogateKt.NULL : expect, update == null ? NullSurrogateKt.NULL : update);
    }

    @Override
    public Object b(Object value, Continuation continuation) {
        setValue((T) value);
        return Unit.INSTANCE;
    }

    /**
     * An expectedState of null means no comparison; setValue relies on that, while c always passes
     * a non-null expectation. Example: with value 5, c(4, 7) returns false and changes nothing,
     * and setValue(5) returns without signalling anyone.
     */
    private boolean update(Object expectedState, Object newState) {
        ArrayList<t_2> waiting;
        synchronized (this) {
            Object oldState = l.get(this);
            if (expectedState != null && !oldState.equals(expectedState)) {
                return false;
            }
            if (oldState.equals(newState)) {
                return true;
            }
            l.set(this, newState);
            waiting = new ArrayList<>(slots);
        }
        for (t_2 slot : waiting) {
            makePending(slot);
        }
        return true;
    }

    /** Wakes the collector waiting in the slot, or marks the slot so that it does not wait. */
    private static void makePending(t_2 slot) {
        AtomicReference<Object> state = slot.a;
        while (true) {
            Object current = state.get();
            // A freed slot holds null, and a slot already holding s.b is already marked, so there
            // is nothing to do.
            if (current == null || current == s.b) {
                return;
            }
            // s.a means the collector is running, so the slot is marked s.b and the collector
            // loops again instead of parking. Anything else is the parked continuation, which is
            // resumed once swapped back to s.a. A failed compare-and-set rereads the slot.
            if (current == s.a) {
                if (state.compareAndSet(current, s.b)) {
                    return;
                }
            } else if (state.compareAndSet(current, s.a)) {
                ((Continuation<Object>) current).resumeWith(Unit.INSTANCE);
                return;
            }
        }
    }

    @Override
    public Object a(c_2 collector, ContinuationImpl continuation) {
        q_2 frame;
        if (continuation instanceof q_2 && (((q_2) continuation).o & Integer.MIN_VALUE) != 0) {
            frame = (q_2) continuation;
            frame.o -= Integer.MIN_VALUE;
        } else {
            frame = new q_2(this, continuation);
        }
        Object result = frame.m;
        switch (frame.o) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The slot is registered before the first read of the value, so a change made
                // right after that read still marks the slot.
                t_2 slot = new t_2();
                synchronized (this) {
                    slot.a(this);
                    slots.add(slot);
                }
                frame.b = this;
                frame.e = collector;
                frame.f = slot;
                CoroutineContext context = frame.getContext();
                frame.j = context.get(Job.Key);
                // l holds the last value emitted; null here makes the first pass emit the current
                // value.
                frame.l = null;
                if (collector instanceof v_2) {
                    frame.o = 1;
                    if (((v_2) collector).a(frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                break;
            }
            case 1:
            case 2:
            case 3:
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Throwable e) {
                    free(frame.f);
                    throw e;
                }
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            while (true) {
                // Label 2 on entry means the emission itself suspended and has now finished, so
                // the loop goes straight to parking.
                if (frame.o != 2) {
                    Object newState = l.get(this);
                    if (frame.j != null) {
                        JobKt.ensureActive(frame.j);
                    }
                    if (frame.l == null || !frame.l.equals(newState)) {
                        frame.l = newState;
                        frame.o = 2;
                        if (frame.e.b(newState == NullSurrogateKt.NULL ? null : newState, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED;
                        }
                    }
                }
                frame.o = 0;
                AtomicReference<Object> state = frame.f.a;
                // If the slot held s.b, a change arrived since the last check and the loop rereads
                // at once. Otherwise the frame tries to park with label 3; a failed
                // compare-and-set means makePending marked the slot s.b in between.
                if (state.getAndSet(s.a) != s.b) {
                    frame.o = 3;
                    if (state.compareAndSet(s.a, frame)) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                frame.o = 0;
            }
        } catch (Throwable e) {
            // Cancellation from ensureActive and a collector's failure both end here, removing the
            // slot so that update stops signalling it.
            free(frame.f);
            throw e;
        }
    }

    private void free(t_2 slot) {
        synchronized (this) {
            slots.remove(slot);
            // Null makes any makePending still holding a copy of this slot return without acting.
            slot.a.set(null);
        }
    }

    @Override
    public b_2<T> g(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return s.a(this, context, capacity, onBufferOverflow);
    }
}
