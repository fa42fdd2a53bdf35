/*
 * A single callback that releases a resource; DisposeOnCancel calls it when cancellation happens.
 */
package app.coroutines;

public interface DisposableHandle {
    void dispose();
}
