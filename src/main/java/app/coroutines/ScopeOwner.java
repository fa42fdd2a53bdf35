/*
 * Gives access to a coroutine context; cancelScope reads the Job from that context to cancel it.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ScopeOwner {
    CoroutineContext getCoroutineScope();
}
