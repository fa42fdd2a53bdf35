package O9;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * A flow that can take a following context or buffer change into itself (g) instead of being
 * wrapped by it.
 */
public interface k_2<T> {
    N9.b_2<T> g(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
