/*
 * Continuation for a take-while collect that keeps the resume result, a label and a k_2 across
 * suspension. When resumed, it stores the result, sets the label's top bit and calls the held
 * flow's a method again.
 */
package N9;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__LimitKt$takeWhile$$inlined$unsafeFlow$1", f = "Limit.kt", l = 120, m = "collect")
public final class j_2 extends ContinuationImpl {
    public Object b;
    public int e;
    public k_2 j;
    public final E7.e_2 f;

    public j_2(E7.e_2 flow, ContinuationImpl completion) {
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
