/*
 * Handles a failed engine stop in the same order as the start path: the error goes to
 * errorCallback first, then a getEngineStatus dispatch follows. Its reply goes to a
 * RegistrationConsumer together with onComplete and the error, and a failing query goes to a
 * GuardedConsumer tagged with the stop-path label.
 */
package app.auth;

import java.util.function.Consumer;

import app.veldatia.TransitionCompletion;

public final class StopEngineErrorHandler implements Consumer {
   public final AuthEngineImpl engine;
   public final GuardedConsumer errorCallback;
   public final TransitionCompletion onComplete;

   public StopEngineErrorHandler(AuthEngineImpl engine, GuardedConsumer errorCallback, TransitionCompletion onComplete) {
      this.engine = engine;
      this.errorCallback = errorCallback;
      this.onComplete = onComplete;
   }

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      AuthEngineImpl engine = this.engine;
      engine.getClass();
      this.errorCallback.accept(error);
      DZAndroidRuntimeImpl.getInstance().sensoryRegistry
            .dispatch("getEngineStatus", null, new RegistrationConsumer(0, this.onComplete, error),
            new GuardedConsumer(engine, "DZAuthEngine.stop.mayStopEngine[err].getEngineStatus", null, 0));
   }
}
