package app.listeners;

import app.completion.CompleterHandler;
import app.concurrent.FutureAdapter;
import app.coroutines.ChildCoroutine;
import app.futures.SurfaceReleaser;
import app.graphics.InsetValues;
import app.insets.InsetsListener;
import app.insets.WindowInsetsWrapper;
import app.media.ListenerRegistry;
import app.mediasource.MediaItemInfo;
import app.player.PlaybackInfo;
import app.player.PlayerEvents;
import app.ready.ReadyManager;
import app.veldatia.Logger2;
import app.veldatia.Readiness;
import app.veldatia.TaggedTask;
import app.tracking.ProgressTracker;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.processing.InternalImageProcessor;
import androidx.camera.core.streamsharing.VirtualCameraControl;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

// Serves several callback interfaces; the kind picks the action where it matters.
public final class TaggedCallback implements InsetsListener, ListenerRegistry.ObserverCallback, FutureAdapter.Resolver, AsyncFunction, Logger2.Listener {
   /**
    * Only attachCompleter reads kind; the other callbacks ignore it and assume matching target and
    * argument types.
    */
   public final int kind;
   public final Object target;
   public final Object argument;

   public TaggedCallback(int tag, Object target, Object argument) {
      this.kind = tag;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public void applyTo(PlayerEvents.Listener listener) {
      // Expects target to be a PlaybackInfo and argument a MediaItemInfo; any other types fail the
      // cast with ClassCastException.
      listener.onChanged(((PlaybackInfo)target).state, (MediaItemInfo)argument);
   }

   @Override
   public SurfaceReleaser apply(Object input) {
      List list = (List)this.argument;
      return VirtualCameraControl.a((VirtualCameraControl)target, list, (Void)input);
   }

   @Override
   public Object attachCompleter(FutureAdapter.Completer completer) {
      // Kinds 2 and 3 hand off to the camera helpers; any other kind treats target as a
      // ChildCoroutine.
      switch (this.kind) {
         case 2:
            AtomicReference reference = (AtomicReference)this.argument;
            return SurfaceRequest.g((SurfaceRequest)this.target, reference, completer);
         case 3:
            return InternalImageProcessor.a((InternalImageProcessor)this.target, (ImageProcessor.Request)this.argument, completer);
         default:
            ChildCoroutine job = (ChildCoroutine)this.target;
            // Hooks the completer to the job's completion, then returns argument unchanged.
            job.onCompletion(new CompleterHandler(completer, job));
            return this.argument;
      }
   }

   @Override
   public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
      MovieWebFragment e = (MovieWebFragment) target;
      InsetValues systemBars = insets.impl.getInsets(7);
      int bottomInset = systemBars.bottom;
      View webView = (View) argument;

      FrameLayout.LayoutParams flp =
              new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.MATCH_PARENT,
                      FrameLayout.LayoutParams.MATCH_PARENT
              );
      // The web view fills the parent but stops at the bottom system inset.
      flp.bottomMargin = bottomInset;
      webView.setLayoutParams(flp);

      int overlayPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, e.getResources().getDisplayMetrics());
      FrameLayout.LayoutParams ovlp =
              new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.MATCH_PARENT,
                      FrameLayout.LayoutParams.MATCH_PARENT
              );
      // The overlay ends 50dp above the web view's bottom edge. At density 3.0 with a 63px inset,
      // the margin is 150 + 63 = 213px.
      ovlp.bottomMargin = overlayPx + bottomInset;
      e.overlayView.setLayoutParams(ovlp);

      return insets;
   }

   @Override
   public void makeReady(Runnable runnable, Consumer consumer) {
      Readiness.Stage.Usage usage = (ReadyManager.Slot.SlotUsage)target;
      ProgressTracker tracker = (ProgressTracker) argument;
      // The tracker is begun before submit, so it is already started when the task receives it.
      tracker.begin();
      usage.submit(new TaggedTask(usage, runnable, consumer, 5), consumer, tracker);
   }
}
