/*
 * Runnable whose kind 0 only reads AuthEngineImpl.registrationFlag, while any other kind raises
 * the thread running it to display priority.
 */
package app.auth;

import android.os.Process;

public final class ReactInstanceRunnable implements Runnable {
   public final int kind;

   public ReactInstanceRunnable(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         boolean flag = AuthEngineImpl.registrationFlag;
         return;
      default:
         Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
         return;
      }
   }
}
