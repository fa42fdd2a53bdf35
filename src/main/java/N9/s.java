/*
 * Holds two sentinel markers named NONE and PENDING, and the fusion rule for state flows. Requests
 * the flow already satisfies return it unchanged, and any other request wraps it in O9.i_2.
 */
package N9;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public final class s {
    public static final A3.g_2 a = new A3.g_2("NONE", 4);
    public static final A3.g_2 b = new A3.g_2("PENDING", 4);

    public static final <T> b_2<T> a(p_2<? extends T> stateFlow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        b_2 unchanged = stateFlow;
        // Capacity 0, 1 or -2 with DROP_OLDEST returns the flow itself; for example, capacity 1
        // keeps it.
        if ((capacity >= 0 && capacity < 2 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
            return stateFlow;
        }
        // Capacity 0 or -3 with SUSPEND also keeps the flow; capacity 5 with SUSPEND builds a
        // wrapper.
        return capacity != 0 && capacity != -3 || onBufferOverflow != BufferOverflow.SUSPEND ? new O9.i_2<>(stateFlow, context, capacity, onBufferOverflow) : unchanged;
    }
}
