/*
 * A cancel handler that disposes its handle when invoked. The cause is ignored, so cancellation
 * with or without an exception has the same effect.
 */
package app.coroutines;

import kotlinx.coroutines.CancelHandler;

public final class DisposeOnCancel implements CancelHandler {
    public final DisposableHandle handle;

    public DisposeOnCancel(DisposableHandle handle) {
        super();
        this.handle = handle;
    }

    @Override
    public void invoke(Throwable cause) {
        handle.dispose();
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + handle + ']';
    }
}
