/*
 * Returns the runtime's current activity from the initializer state at each get, so later changes
 * show through and null is returned as it is.
 */
package app.auth;

import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    public final DZAndroidRuntimeImpl.InitializerState state;

    public ValueSupplier(DZAndroidRuntimeImpl.InitializerState initializerState) {
        this.state = initializerState;
    }

    @Override
    public final Object get() {
        return this.state.runtime.currentActivity;
    }
}
