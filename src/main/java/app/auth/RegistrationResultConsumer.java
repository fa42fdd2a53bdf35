/*
 * Error consumer with two modes. Kind 0, built from a PreflightChecklist, logs
 * startSeamlessFaceRegistration.isUserRegistered and forwards the error to the callback if one
 * exists. Kind 1, built from a Runnable, forwards the error the same way and then runs the
 * Runnable, even when there is no callback.
 */
package app.auth;

import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.Logger2;

public final class RegistrationResultConsumer implements Consumer {
   public final int kind;
   public final Consumer callback;
   public final Object target;

   public RegistrationResultConsumer(AuthEngineImpl.PreflightChecklist target, Consumer callback) {
      this.kind = 0;
      this.target = target;
      this.callback = callback;
   }

   public RegistrationResultConsumer(Runnable target, Consumer callback) {
      this.kind = 1;
      this.callback = callback;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      Throwable error = (Throwable)value;
      switch(kind) {
      case 0:
         Logger2 logger = ((AuthEngineImpl.PreflightChecklist)this.target).engine.logger();
         Object[] args = new Object[0];
         ((LogSink)logger).log("startSeamlessFaceRegistration.isUserRegistered", args);
         Consumer callback = this.callback;
         if(callback != null) {
            callback.accept(error);
            return;
         }
         break;
      default:
         Consumer errorCallback = this.callback;
         if(errorCallback != null) {
            errorCallback.accept(error);
         }

         // The task runs after the callback, so it sees any effects the callback produced.
         Runnable task = (Runnable)this.target;
         task.run();
      }

   }
}
