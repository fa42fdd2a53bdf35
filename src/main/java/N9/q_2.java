/*
 * Continuation that holds the locals of a state-flow collect loop: the owning r_2, the collector,
 * a t_2 slot, a job and two object values, plus the label o. When resumed, it stores the result,
 * sets the label's top bit and calls the owning flow's a method with itself. It then reports
 * suspension no matter what that call returned.
 */
package N9;

import kotlinx.coroutines.Job;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.StateFlowImpl", f = "StateFlow.kt", l = {389, 401, 406}, m = "collect")
public final class q_2 extends ContinuationImpl {
    public r_2 b;
    public c_2 e;
    public t_2 f;
    public Job j;
    public Object l;
    public Object m;
    public int o;
    public final r_2<Object> n;

    public q_2(r_2 flow, ContinuationImpl completion) {
        super(completion);
        n = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.m = result;
        // Mark the continuation as resumed.
        this.o |= 0x80000000;
        n.a(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
