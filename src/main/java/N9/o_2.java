/*
 * Read-only view over an r_2. Collecting hands the collector and continuation to the wrapped
 * object's a method and then always returns the suspended marker, whatever that call returned. g
 * sends fusion requests to s.a, which may return this view itself.
 */
package N9;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.BufferOverflow;

public final class o_2<T> implements p_2<T>, b_2, O9.k_2<T> {
    public final r_2 b;

    public o_2(r_2 b) {
        this.b = b;
    }

    @Override
    public final Object a(c_2 collector, ContinuationImpl continuation) {
        b.a(collector, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    @Override
    public final b_2<T> g(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return s.a(this, context, capacity, onBufferOverflow);
    }
}
