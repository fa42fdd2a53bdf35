package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

public class ChildCoroutine<T> extends AbstractCoroutine<T> {
    /**
     * Adds no behaviour; both arguments go straight to AbstractCoroutine, which joins the parent job.
     */
    public ChildCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }
}
