/*
 * Passes an uncaught coroutine exception to the ExceptionHandler stored in the context under
 * ExceptionHandlerKey.KEY. If the context has no handler, or the handler itself throws, the
 * exception goes to the library's global uncaught-exception handling instead.
 */
package app.coroutines;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

public final class CoroutineExceptionHandlerImplKt {
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            ExceptionHandler handler = context.get(ExceptionHandler.ExceptionHandlerKey.KEY);

            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            Throwable finalException = exception;
            // If the handler rethrew the same exception, it is passed on unchanged. Otherwise the
            // handler's failure is wrapped in a new RuntimeException, with the original exception
            // added as suppressed so that neither is lost.
            if (exception != handlerException) {
                final RuntimeException newException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                ExceptionsKt.addSuppressed(newException, exception);
                finalException = newException;
            }

            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, finalException);
            return;
        }
        // Reached only when the context holds no ExceptionHandler.
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }
}
