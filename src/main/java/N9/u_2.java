/*
 * Continuation for an on-subscription step that keeps the collector, a safe collector, the resume
 * result and a label across suspension. When resumed, it stores the result, sets the label's top
 * bit and calls the held v_2's a method with itself.
 */
package N9;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.SubscribedFlowCollector", f = "Share.kt", l = {418, 422}, m = "onSubscription")
public final class u_2 extends ContinuationImpl {
    public v_2 b;
    public kotlinx.coroutines.flow.internal.SafeCollector e;
    public Object f;
    public int l;
    public final v_2<Object> j;

    public u_2(v_2 collector, ContinuationImpl completion) {
        super(completion);
        j = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.f = result;
        // Mark the continuation as resumed.
        l |= 0x80000000;
        return j.a(this);
    }
}
