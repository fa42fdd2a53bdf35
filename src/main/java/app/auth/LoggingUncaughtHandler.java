/*
 * Handles an uncaught thread exception by reading only its message; nothing is rethrown.
 */
package app.auth;

public final class LoggingUncaughtHandler implements Thread.UncaughtExceptionHandler {
   @Override
   public final void uncaughtException(Thread thread, Throwable error) {
      error.getMessage();
   }
}
