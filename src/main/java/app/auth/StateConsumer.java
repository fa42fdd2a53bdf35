package app.auth;

import android.app.Activity;
import android.os.Bundle;

import java.util.function.Consumer;

import lifecycle.ActivityListener;

/**
 * Applied to each ActivityListener. Only kind 0 calls onEnterBackground; the other kinds only
 * null-check the listener.
 */
public final class StateConsumer implements Consumer {
   public final int kind;

   public StateConsumer() {
      this.kind = 0;
   }

   /**
    * The activity is ignored, and this form always yields kind 3, which only null-checks.
    */
   public StateConsumer(Activity activity) {
      this.kind = 3;
   }

   /**
    * Both arguments are ignored and only kind is kept; any kind other than 0, 1 or 2 acts like
    * kind 3.
    */
   public StateConsumer(Activity activity, Bundle bundle, int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object value) {
      // The cast runs before the switch, so a value that is not an ActivityListener throws
      // ClassCastException whatever the kind.
      ActivityListener listener = (ActivityListener)value;
      switch(this.kind) {
      case 0:
         listener.onEnterBackground();
         break;
      case 1:
         listener.getClass();
         break;
      case 2:
         listener.getClass();
         break;
      default:
         listener.getClass();
      }

   }
}
