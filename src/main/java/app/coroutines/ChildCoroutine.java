package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public class ChildCoroutine<T> extends AbstractCoroutine<T> {
    /**
     * Adds no behaviour; both arguments go straight to AbstractCoroutine.
     */
    public ChildCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }
}
