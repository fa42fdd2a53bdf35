/*
 * Continuation that carries the state of a channel-draining emit loop: the collector, the receive
 * channel, its iterator, a boolean, the resume result and the label int m. When resumed, it
 * records the result, sets the label's top bit and calls e2.v_2.h with only itself as a real
 * argument.
 */
package N9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {32, 33}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class d_2<T> extends ContinuationImpl {
    public c_2 b;
    public kotlinx.coroutines.channels.ReceiveChannel e;
    public kotlinx.coroutines.channels.ChannelIterator f;
    public boolean j;
    public Object l;
    public int m;

    // Unused; always fails.
    public d_2() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.l = result;
        // Mark the continuation as resumed.
        m |= 0x80000000;
        return e2.v_2.h(null, null, false, this);
    }

    public d_2(Continuation completion) {
        super(completion);
    }
}
