/*
 * Routes callbacks from several library interfaces to one held target object, which each method
 * casts to the type it expects. Only onRefresh reads kind: 0 handles a WebPageFragment and any
 * other value a MovieWebFragment. The other methods ignore kind and rely on the target matching
 * the interface being called. A mismatched pairing fails with a ClassCastException when the
 * callback fires.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.GuardedConsumer;
import app.util.ValueTest;
import app.veldatia.Veldatia;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import camera.analysis.CameraFrameMetaInfo;
import camera.analysis.CameraRuntime;

import com.facebook.react.views.text.internal.span.ReactBackgroundColorSpan;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

// One class serving many callback interfaces; "kind" picks the behaviour where a method is shared.
public final class CallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, Veldatia.BaseVeldatia.Transitioner, SynchronizationGuard.CriticalSection, ValueTest, ImageAnalysis.Analyzer, SuccessContinuation {
   /**
    * Read only by onRefresh; every other callback method behaves the same whatever its value.
    */
   public final int kind;

   /**
    * Receiver for every callback; its required type depends on which interface method is invoked,
    * so an instance works only for the interface its target fits.
    */
   public final Object target;

   public CallbackAdapter(Object reference, int kind) {
      this.kind = kind;
      this.target = reference;
   }

   @Override
   public void analyze(ImageProxy image) {
      // getClass on the next line throws a NullPointerException early when the target is null.
      CameraRuntime.CameraSession session = (CameraRuntime.CameraSession) target;
      session.getClass();
      // The timestamp is static, so it holds the arrival time of the latest frame across all
      // sessions.
      CameraRuntime.lastFrameTime = System.currentTimeMillis();
      // getAndIncrement gives this frame the counter's current value and advances it, so
      // consecutive frames get consecutive indexes.
      int frameIndex = session.frameCounter.getAndIncrement();
      long timestamp = System.currentTimeMillis();
      int width = image.getWidth();
      int height = image.getHeight();
      int rotation = image.getImageInfo().getRotationDegrees();
      CameraFrameMetaInfo frameInfo = new CameraFrameMetaInfo(frameIndex, width, height, rotation, timestamp);
      ArrayList tasks;
      // The analyzer list is copied under its lock, so analyzers can be added or removed while
      // this frame is being dispatched without disturbing the iteration.
      synchronized(session.analyzers) {
         tasks = new ArrayList<>(session.analyzers);
      }

      // Every analyzer in the copy gets the same frame info and image through a GuardedConsumer in
      // mode 1.
      tasks.forEach(new GuardedConsumer(session, frameInfo, image, 1));
      // Runs after forEach returns, so each analyzer has been invoked before the image goes back
      // to CameraX, which needs it closed to deliver the next frame.
      image.close();
   }

    /**
     * Three-way result for whether the codec in entry supports the Format held in target: 1 for
     * yes, 0 for no, and -1 when the codec query itself throws.
     */
    public int matchSelection(Object entry) {
        int result;
        try {
            if (((MediaCodecInfo) entry).isFormatSupported((Format) target)) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (MediaCodecUtil.DecoderQueryException e) {
            result = -1;
        }
        return result;
    }

    @Override
    public void apply(TransitionCallback callback, TransitionCompletion completion) {
        ((Veldatia.BaseVeldatia)target).onStopSpinning(callback, completion);
    }

   /**
    * Runs the target's scheduling inside the synchronization guard's critical section; there is
    * nothing to return, so the result is null.
    */
   @Override
   public Object execute() {
      ((WorkInitializer)target).ensureContextsScheduled();

      return null;
   }

   @Override
   public void onRefresh() {
      switch (kind) {
      case 0:
         WebPageFragment fragment = (WebPageFragment)target;
         // With an empty URL there is no page to load, so the spinner is stopped at once rather
         // than waiting for a load that never comes.
         if (TextUtils.isEmpty(fragment.url)) {
            fragment.binding.swipeRefresh.setRefreshing(false);
         } else {
            fragment.loadUrl(fragment.url);
         }
         break;
      default:
         MovieWebFragment movieFragment = (MovieWebFragment)target;
         // Unlike kind 0, an empty URL only stops the spinner here, and the reload below still
         // runs.
         if (movieFragment.url.isEmpty()) {
            movieFragment.binding.swipeRefresh.setRefreshing(false);
         }

         movieFragment.reloadPending = false;
         movieFragment.binding.webView.reload();
      }
   }

   @Override
   public boolean test(Object value) {
      // A background span that only repeats the edit text's own background colour.
      Drawable background = ((ReactEditText)target).getBackground();
      // A background that is not a ColorDrawable counts as transparent, so in that case only spans
      // with a transparent colour pass the test.
      int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
      return ((ReactBackgroundColorSpan) value).getBackgroundColor() == color;
   }

   @Override
   public Task then(Object value) {
      // Unsubscribes from the target topic; the messaging library queues the operation and
      // flushes it at once.
      return FirebaseMessaging.getInstance().unsubscribeFromTopic((String)target);
   }
}
