/*
 * Feeds camera frames to the face processor held in the checklist's faceSession, creating the
 * processor on the first frame and tearing it down once captureDone is set. A frame is processed
 * only while the processor is running and capture is not yet done. When captureDone turns true,
 * the processor is paused if it was running and then stopped and detached. The flag is then reset,
 * so the next frame starts a fresh session.
 */
package app.auth;

import android.app.Activity;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import camera.analysis.CameraFrameMetaInfo;
import camera.processing.FrameProcessor;
import camera.processing.ProcessorState;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;

public final class FrameAnalysisConsumer implements BiConsumer {
   public final AuthEngineImpl.PreflightChecklist owner;
   public final DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback;

   public FrameAnalysisConsumer(AuthEngineImpl.PreflightChecklist owner, DZEnginePreflightChecklist.DirectFaceRegistrationCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void accept(Object frameInfo, Object image) {
      CameraFrameMetaInfo metaInfo = (CameraFrameMetaInfo)frameInfo;
      ImageProxy proxy = (ImageProxy)image;
      AuthEngineImpl.PreflightChecklist owner = this.owner;
      FrameProcessor session = owner.faceSession;
      ProcessorState.ProcessorPhase running = ProcessorState.ProcessorPhase.running;
      // lazily create and start the processor on the first frame
      if(session == null) {
         FaceDetectionListener listener = new FaceDetectionListener(owner, this.callback);
         FrameProcessor processor = new FrameProcessor();
         processor.phase = ProcessorState.ProcessorPhase.beforeInitialize;
         processor.listener = listener;
         owner.faceSession = processor;
         Activity activity = owner.engine.hostBridge.currentActivity;
         // The processor moves to running only if initialize leaves its phase at initialized.
         // Otherwise this session never runs, and every frame is skipped until captureDone is set.
         processor.initialize();
         ProcessorState current = owner.faceSession;
         if(current.phase == ProcessorState.ProcessorPhase.initialized) {
            current.phase = running;
         }
      }

      ProcessorState.ProcessorPhase phase = owner.faceSession.phase;
      AtomicBoolean captureDone = owner.captureDone;
      if(phase == running && !captureDone.get()) {
         owner.faceSession.process(proxy, metaInfo, false);
      }

      if(captureDone.get()) {
         ProcessorState current = owner.faceSession;
         if(current.phase == running) {
            current.phase = ProcessorState.ProcessorPhase.paused;
         }

         current.phase = ProcessorState.ProcessorPhase.stopped;
         // Clearing faceSession and then the flag lets the next frame build a new processor.
         // Session and flag both live on the checklist, so this consumer keeps no state of its
         // own.
         owner.faceSession = null;
         captureDone.set(false);
      }

   }
}
