/*
 * Continuation for an on-start collect. It keeps the result, a label, an A8.c_2, a collector and a
 * safe collector across suspension points. When resumed, it records the result, sets the label's
 * top bit and calls the held flow's a method with itself.
 */
package N9;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__EmittersKt$onStart$$inlined$unsafeFlow$1", f = "Emitters.kt", l = {112,
        116}, m = "collect")
public final class h_2 extends ContinuationImpl {
    public Object b;
    public int e;
    public A8.c_2 j;
    public c_2 l;
    public kotlinx.coroutines.flow.internal.SafeCollector m;
    public final A8.c_2 f;

    public h_2(A8.c_2 flow, ContinuationImpl completion) {
        super(completion);
        f = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.b = result;
        // Mark the continuation as resumed.
        e |= 0x80000000;
        return f.a(null, this);
    }
}
