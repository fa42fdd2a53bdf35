/*
 * Handles a failed engine start. It first passes the error to errorCallback, then asks the runtime
 * for the engine status. The reply goes to a CallbackDispatchConsumer together with onComplete and
 * the original error, while a failure of the status query goes to a GuardedConsumer tagged with
 * the start-path label.
 */
package app.auth;

import java.util.function.Consumer;

import app.veldatia.TransitionCompletion;

public final class StartEngineErrorHandler implements Consumer {
   public final AuthEngineImpl engine;
   public final GuardedConsumer errorCallback;
   public final TransitionCompletion onComplete;

   public StartEngineErrorHandler(AuthEngineImpl engine, GuardedConsumer errorCallback, TransitionCompletion onComplete) {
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
            .dispatch("getEngineStatus", null, new CallbackDispatchConsumer(1, this.onComplete, error),
            new GuardedConsumer(engine, "DZAuthEngine.start.mayStartEngine[err].getEngineStatus", null, 0));
   }
}
