/*
 * Routes a callback value to one of eight actions picked by kind, with target supplying the
 * context that action needs, so one class serves as many different Consumer callbacks. Kind 1
 * answers the runtime's resume dispatch by logging and notifying every engine usage. Kind 2
 * appends a detected face photo's features to a React Native array. The other kinds run a
 * transition, start an activity, complete a transition with an error, hand values to SDK helpers
 * or log a failed usage check.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.function.Consumer;
import java.util.logging.Logger;

import app.veldatia.LogSink;
import app.veldatia.Logger2;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.dzsdk.api.onboarding.flow.AuthTemplateCollectionFlowFlavor;
import jp.co.melnoria.dzsdk.api.onboarding.permission.PermissionRequestConfig;
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK;
import jp.co.melnoria.priv.dzsdk.jsbridge.uicomp.RegistrationCameraFragment;

public final class EngineEventHandler implements Consumer {
   public final int kind;
   public final Object target;
   /**
    * target's runtime type must match kind because each case casts it, so a mismatch throws
    * ClassCastException only when accept runs.
    */
   public EngineEventHandler(Object target,int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      Object target = this.target;
      switch(this.kind) {
      case 0:
         Dynamic transitionResult = (Dynamic)value;
         ((TransitionCallback)target).run();
         return;
      case 1:
         Dynamic resumeResult = (Dynamic)value;
         AuthEngineImpl engine = ((BackgroundStateListener)target).engine;
         Logger2 logger = engine.logger();
         Object[] args = new Object[0];
         ((LogSink)logger).log("startEngineResumingFromBackground called", args);
         // Every entry of the engine's usages2 is handed to a fresh AuthStartConsumer through a
         // WeakRefConsumer wrapper.
         AuthStartConsumer startConsumer = new AuthStartConsumer();
         WeakRefConsumer forwarder = new WeakRefConsumer(startConsumer,0);
         engine.usages2.forEach(forwarder);
         return;
      case 2:
         PhotoWithFaceDetected photo = (PhotoWithFaceDetected)value;
         // Builds one map per photo, with the keys featureVector and imageDataUrl, and pushes it
         // onto the target array, so the array keeps the order of the calls.
         WritableNativeMap map = new WritableNativeMap();
         map.putArray("featureVector", Arguments.fromArray(photo.featureVector));
         map.putString("imageDataUrl", photo.imageDataUrl);
         ((WritableNativeArray)target).pushMap(map);
         return;
      case 3:
         ((Activity)value).startActivity((Intent)target);
         return;
      case 4:
         Throwable error = (Throwable)value;
         ((TransitionCompletion)target).accept(error, Boolean.FALSE);
         return;
      case 5:
         SingleUserAuthDZSDK.handlePreflightChecklist((SingleUserAuthDZSDK)target, (DZEnginePreflightChecklist)value);
         return;
      case 6:
         SingleUserAuthDZSDK.applyPermissionConfig((PermissionRequestConfig)target, (AuthTemplateCollectionFlowFlavor.Builder)value);
         return;
      default:
         Throwable failure = (Throwable)value;
         Logger fragmentLog = RegistrationCameraFragment.LOG;
         RegistrationCameraFragment fragment = (RegistrationCameraFragment)target;
         fragment.log("frameAnalysisUsage.assertUsage failed: " + failure);
         return;
      }
   }
}
