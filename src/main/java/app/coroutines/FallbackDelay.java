package app.coroutines;

import kotlinx.coroutines.DefaultExecutor;

/**
 * The delay used when no main dispatcher is chosen: kotlinx's shared background executor.
 */
public final class FallbackDelay implements MainDispatcherMarker {
    public static final FallbackDelay INSTANCE = new FallbackDelay();
    public final DefaultExecutor executor = DefaultExecutor.INSTANCE;

    private FallbackDelay() {
    }
}
