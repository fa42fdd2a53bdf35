/*
 * ThreadFactory that names each thread DZRuntime-Executor-N from a shared counter, puts it in the
 * given group and installs a LoggingUncaughtHandler on it.
 */
package app.auth;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class EngineThreadFactory implements ThreadFactory {
   public final ThreadGroup group;
   public final AtomicInteger counter;

   public EngineThreadFactory(ThreadGroup group, AtomicInteger counter) {
      this.group = group;
      this.counter = counter;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      // getAndIncrement gives each thread a distinct number even under concurrent calls; with a
      // counter starting at 0, the names run -0, -1, -2.
      String name = "DZRuntime-Executor-" + this.counter.getAndIncrement();
      ThreadGroup group = this.group;
      Thread thread = new Thread(group, runnable, name);
      LoggingUncaughtHandler handler = new LoggingUncaughtHandler();
      thread.setUncaughtExceptionHandler(handler);
      return thread;
   }
}
