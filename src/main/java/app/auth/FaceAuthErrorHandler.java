/*
 * Consumer whose behaviour is fixed by kind. Kind 0 ignores an error. Kind 1 clears a listener's
 * current activity. Kinds 2 and 3 only cast and null-check a listener. Any other kind hands the
 * error to FaceAuthHandlerImpl.ignoreError.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;
import lifecycle.ActivityListener;

public final class FaceAuthErrorHandler implements Consumer {
   public final int kind;

   public FaceAuthErrorHandler(int kind) {
      this.kind = kind;
   }

   public FaceAuthErrorHandler(Activity activity, int kind) {
      this.kind = kind;
   }

   /**
    * The activity and bundle are dropped, and this constructor always yields kind 3.
    */
   public FaceAuthErrorHandler(Activity activity, Bundle bundle) {
      this.kind = 3;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         Throwable ignored = (Throwable)value;
         break;
      case 1:
         ActivityListener listener = (ActivityListener)value;
         listener.getClass();
         // Kind 1 runs on pause: no activity is current any more.
         listener.onActivityChanged(null);
         break;
      case 2:
         ((ActivityListener)value).getClass();
         break;
      case 3:
         ((ActivityListener)value).getClass();
         break;
      default:
         FaceAuthHandlerImpl.ignoreError((Throwable)value);
      }

   }
}
