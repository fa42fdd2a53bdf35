/*
 * Continuation for a suspending invoke step that keeps a throwable and the resume result across
 * suspension. When resumed, it stores the result, sets the top bit of the label f and calls
 * D2.c_2.i with null arguments and itself.
 */
package N9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__EmittersKt", f = "Emitters.kt", l = 212, m = "invokeSafely$FlowKt__EmittersKt")
public final class e_2<T> extends ContinuationImpl {
    public Throwable b;
    public Object e;
    public int f;

    // Unused; always fails.
    public e_2() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e = result;
        // Mark the continuation as resumed.
        f |= 0x80000000;
        return D2.c_2.i(null, null, null, this);
    }

    public e_2(Continuation completion) {
        super(completion);
    }
}
