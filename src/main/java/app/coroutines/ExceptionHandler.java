/*
 * A coroutine context element found under the single ExceptionHandlerKey.KEY.
 * handleCoroutineException calls it with the failing context and exception.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    final class ExceptionHandlerKey implements CoroutineContext.Key<ExceptionHandler> {
        public static final ExceptionHandlerKey KEY = new ExceptionHandlerKey();
    }

    void handleException(CoroutineContext context, Throwable exception);
}
