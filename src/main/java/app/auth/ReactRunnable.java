package app.auth;

import com.facebook.react.ReactInstanceManager;

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;

/**
 * Kind 0 does nothing and kind 1 calls ReactInstanceManager.a(). Every other kind shows the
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
         ReactInstanceManager.a();
         return;
      default:
         SingleUserAuthDZSDK.showLicenseAlertForOnboarding();
      }
   }
}
