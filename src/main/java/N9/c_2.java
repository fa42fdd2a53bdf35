/*
 * Collector contract in which b accepts one value together with a continuation.
 */
package N9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface c_2<T> {
    Object b(T value, Continuation<? super Unit> continuation);
}
