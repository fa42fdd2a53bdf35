/*
 * Relays app background and foreground transitions to the engine runtime, but only while the
 * engine's state is 3. It dispatches a named pause or resume command through the shared
 * sensoryRegistry, together with two handler objects that each keep a reference back to this
 * listener and so reach the same engine.
 */
package app.auth;

import lifecycle.ActivityListener;

public final class BackgroundStateListener implements ActivityListener {
   public final AuthEngineImpl engine;

   public BackgroundStateListener(AuthEngineImpl engine) {
      this.engine = engine;
   }

   @Override
   public final void onEnterBackground() {
      AuthEngineImpl engine = this.engine;
      if(engine.state == 3) {
         engine.getClass();
         DZAndroidRuntimeImpl.getInstance().sensoryRegistry.dispatch("pauseEngineEnteringBackground", null, new PauseEngineHandler(this, 0), new BridgeConsumer(this, 2));
      }
   }

   @Override
   public final void onEnterForeground() {
      AuthEngineImpl engine = this.engine;
      if(engine.state == 3) {
         engine.getClass();
         DZAndroidRuntimeImpl.getInstance().sensoryRegistry.dispatch("startEngineResumingFromBackground", null, new EngineEventHandler(this, 1), new ReactHostCallback(this, 2));
      }
   }
}
