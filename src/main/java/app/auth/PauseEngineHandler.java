/*
 * Consumer with two behaviours chosen by kind. Kind 0 answers the runtime's pause dispatch: it
 * logs the call and passes every entry of the engine's usages2 to an AuthResultConsumer2 through a
 * WeakRefConsumer. Any other kind forwards a String array, with target as the handler, to
 * FaceAuthHandlerImpl.onRegistrationSucceeded.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.function.Consumer;

import app.veldatia.Logger2;
import app.veldatia.LogSink;
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl;

public final class PauseEngineHandler implements Consumer {
   public final int kind;
   public final Object target;
   /**
    * target must be a BackgroundStateListener for kind 0 and a FaceAuthHandlerImpl for any other
    * kind.
    */
   public PauseEngineHandler(Object target,int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         Dynamic result = (Dynamic)value;
         AuthEngineImpl engine = ((BackgroundStateListener)this.target).engine;
         Logger2 logger = engine.logger();
         Object[] args = new Object[0];
         ((LogSink)logger).log("pauseEngineEnteringBackground called", args);
         AuthResultConsumer2 pauseConsumer = new AuthResultConsumer2();
         WeakRefConsumer forwarder = new WeakRefConsumer(pauseConsumer, 0);
         engine.usages2.forEach(forwarder);
         return;
      default:
         FaceAuthHandlerImpl.onRegistrationSucceeded((FaceAuthHandlerImpl)this.target, (String[])value);
         return;
      }
   }
}
