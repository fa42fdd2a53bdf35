package O9;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * An upstream flow with the context, buffer capacity and overflow policy asked of it. Collection
 * runs the upstream in the collector's coroutine; a further change is merged into these settings.
 */
public final class i_2<T> implements N9.b_2<T>, k_2<T> {
    public final N9.b_2<T> flow;
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public i_2(N9.b_2<T> flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.flow = flow;
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    @Override
    public Object a(N9.c_2 collector, ContinuationImpl continuation) {
        return flow.a(collector, continuation);
    }

    @Override
    public N9.b_2<T> g(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        CoroutineContext merged = context == EmptyCoroutineContext.INSTANCE ? this.context : context.plus(this.context);
        int mergedCapacity = capacity == -3 ? this.capacity : capacity;
        BufferOverflow overflow = onBufferOverflow == BufferOverflow.SUSPEND ? this.onBufferOverflow : onBufferOverflow;
        return new i_2<>(flow, merged, mergedCapacity, overflow);
    }
}
