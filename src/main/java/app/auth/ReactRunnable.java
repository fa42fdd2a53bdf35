package app.auth;

import android.os.Process;

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;

/**
 * Kind 0 does nothing and kind 1 raises the thread to display priority. Every other kind shows the
 * onboarding license alert.
 */
public final class ReactRunnable implements Runnable {
   public final int kind;

   public ReactRunnable(int kind) {
      this.kind = kind;
   }

   private void noop() {
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         return;
      case 1:
         Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
         return;
      default:
         SingleUserAuthDZSDK.showLicenseAlertForOnboarding();
      }
   }
}
