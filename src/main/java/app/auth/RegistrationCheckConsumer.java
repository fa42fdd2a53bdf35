/*
 * Error callback for a registration check. It logs name followed by .isUserRegistered through the
 * engine logger, then passes the error to the wrapped callback if one was given; with a null
 * callback it only logs.
 */
package app.auth;

import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.Logger2;

public final class RegistrationCheckConsumer implements Consumer {
   public final AuthEngineImpl.PreflightChecklist owner;
   public final String name;
   public final Consumer callback;

   public RegistrationCheckConsumer(AuthEngineImpl.PreflightChecklist owner, String name, Consumer callback) {
      this.owner = owner;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      Logger2 logger = owner.engine.logger();
      // For example, the name startSeamlessFaceRegistration logs
      // startSeamlessFaceRegistration.isUserRegistered.
      String message = name.concat(".isUserRegistered");
      Object[] args = new Object[0];
      ((LogSink)logger).log(message, args);
      Consumer callback = this.callback;
      if(callback != null) {
         callback.accept(error);
      }

   }
}
