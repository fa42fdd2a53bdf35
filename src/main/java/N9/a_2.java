/*
 * Continuation object for a suspending collect. On resume it stores the result in e, sets the top
 * bit of the label j, and calls the held flow's a method again with a null collector and itself.
 */
package N9;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.AbstractFlow", f = "Flow.kt", l = 226, m = "collect")
public final class a_2 extends ContinuationImpl {
    public kotlinx.coroutines.flow.internal.SafeCollector b;
    public Object e;
    public int j;
    public final I3.b_2 f;

    public a_2(I3.b_2 flow, ContinuationImpl completion) {
        super(completion);
        f = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e = result;
        // Mark the continuation as resumed.
        j |= 0x80000000;
        return f.a(null, this);
    }
}
