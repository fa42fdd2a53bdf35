/*
 * Applies one of several actions to each value it is given, chosen by the kind fixed at
 * construction. Only kind 0 calls onEnterForeground. Kinds 1 to 3 only cast and null-check a
 * listener. Kind 4 only casts the value to Throwable and reads AuthEngineImpl.registrationFlag.
 * Any other kind passes an onboarding builder to SingleUserAuthDZSDK.applyExperimentalKind.
 */
package app.auth;

import android.app.Activity;

import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.api.onboarding.flow.FullOnboardingFlowFlavor;
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;
import lifecycle.ActivityListener;

public final class ActivityConsumer implements Consumer {
   public final int kind;

   public ActivityConsumer(int kind) {
      this.kind = kind;
   }

   /**
    * The activity is not stored; only kind decides what accept does.
    */
   public ActivityConsumer(Activity activity, int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         ((ActivityListener)value).onEnterForeground();
         return;
      case 1:
         ((ActivityListener)value).getClass();
         return;
      case 2:
         ((ActivityListener)value).getClass();
         return;
      case 3:
         ((ActivityListener)value).getClass();
         return;
      case 4:
         Throwable error = (Throwable)value;
         boolean flag = AuthEngineImpl.registrationFlag;
         return;
      default:
         SingleUserAuthDZSDK.applyExperimentalKind((FullOnboardingFlowFlavor.Builder)value);
      }
   }
}
