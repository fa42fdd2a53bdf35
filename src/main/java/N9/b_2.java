/*
 * Flow contract in which a collects into a c_2 collector using the given continuation.
 */
package N9;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface b_2<T> {
    Object a(c_2 collector, ContinuationImpl continuation);
}
