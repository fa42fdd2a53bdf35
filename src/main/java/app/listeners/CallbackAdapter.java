package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.LifecycleCameraProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.BaseActivity;
import app.analytics.WindowObserver;
import app.auth.GuardedConsumer;
import app.codec.DecoderInfo;
import app.codec.DecoderSelector;
import app.functions.Mapper;
import app.futures.FutureAdapter;
import app.inject.InstanceProvider;
import app.media.ListenerOwner;
import app.media.StateChange;
import app.media.TrackFormat;
import app.messaging.SubscriptionOp;
import app.messaging.SubscriptionQueue;
import app.registry.EventFlags;
import app.registry.ObserverRegistry;
import app.sorting.SortKeys;
import app.veldatia.Veldatia;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.store.StoreGuard;
import app.transport.SendContext;
import app.upload.Uploader;
import app.util.ValueSupplier;
import app.util.ValueTest;
import camera.analysis.CameraFrameMetaInfo;
import camera.analysis.CameraRuntime;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerProvider;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.views.text.internal.span.ReactBackgroundColorSpan;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

// One class serving many callback interfaces; "kind" picks the behaviour where a method is shared.
public final class CallbackAdapter implements SwipeRefreshLayout.OnRefreshListener, Veldatia.BaseVeldatia.Transitioner, StoreGuard.CriticalSection, InstanceProvider, ObserverRegistry.Action, ObserverRegistry.FinishedAction, FutureAdapter.Resolver, Mapper, UIManagerProvider, ValueSupplier, ValueTest, ImageAnalysis.Analyzer, DecoderSelector.Scorer, SuccessContinuation {
   /**
    * Fixed at construction. Methods that switch on it send every unmatched value to their default
    * branch.
    */
   public final int kind;

   public final Object target;

   /**
    * listenerOwner is ignored; this form always uses kind 7.
    */
   public CallbackAdapter(BaseActivity owner, ListenerOwner listenerOwner) {
      kind = 7;
      target = owner;
   }

   public CallbackAdapter(Object reference, int kind) {
      this.kind = kind;
      this.target = reference;
   }

    @Override
    public void applyTo(ListenerOwner.Listener listener) {
        // target must be the StateChange, and every listener receives that same instance.
        listener.onStateChanged((StateChange) target);
    }

   @Override
   public void analyze(ImageProxy image) {
      CameraRuntime.CameraSession session = (CameraRuntime.CameraSession) target;
      // Throws NullPointerException if target is null.
      session.getClass();
      CameraRuntime.lastFrameTime = System.currentTimeMillis();
      // getAndIncrement gives each frame a unique index that increases with each call.
      int frameIndex = session.frameCounter.getAndIncrement();
      long timestamp = System.currentTimeMillis();
      int width = image.getWidth();
      int height = image.getHeight();
      int rotation = image.getImageInfo().getRotationDegrees();
      CameraFrameMetaInfo frameInfo = new CameraFrameMetaInfo(frameIndex, width, height, rotation, timestamp);
      ArrayList tasks;
      // The analyzers are copied under the lock so they run without holding it. One added during a
      // frame takes effect from the next frame.
      synchronized(session.analyzers) {
         tasks = new ArrayList<>(session.analyzers);
      }

      tasks.forEach(new GuardedConsumer(session, frameInfo, image, 1));
      // Closed only after every analyzer has run, so analyzers must not keep the image.
      image.close();
   }

   @Override
   public Object apply(Object value) {
        return LifecycleCameraProvider.Companion.b((androidx.camera.lifecycle.a_2) target, value);
    }

   @Override
   public Object attachCompleter(FutureAdapter.Completer completer) {
      switch (kind) {
          case 8:
              return Camera2CameraControl.a((Camera2CameraControl) target, completer);
          default:
              return AudioSource.a((AudioSource) target, completer);
      }
   }

   @Override
   public void collectSelected(ListenerOwner.Listener listener, EventFlags eventFlags) {
      WindowObserver observer = (WindowObserver) listener;
      SparseArray<WindowObserver.WindowState> states = ((BaseActivity)target).windowStates;
      SparseBooleanArray flags = eventFlags.flags;
      // Every flagged key must have a window state, or getClass() throws on the missing one.
      SparseArray selected = new SparseArray<>(flags.size());
      int index = 0;

      while(index < flags.size()) {
         int key = eventFlags.get(index);
         WindowObserver.WindowState state = states.get(key);
         state.getClass();
         selected.append(key, state);
         ++index;
      }

      observer.getClass();
   }

    @Override
    public UIManager createUIManager(ReactApplicationContext context) {
        return DefaultReactNativeHost.b((DefaultReactNativeHost) target, context);
    }

    /**
     * Scores a decoder: 1 if it supports the target format, 0 if not, -1 if the capability query
     * fails.
     */
    @Override
    public int matchSelection(Object entry) {
        int result;
        try {
            if (((DecoderInfo) entry).supports((TrackFormat) target)) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (DecoderSelector.QueryException e) {
            result = -1;
        }
        return result;
    }

    @Override
    public void apply(TransitionCallback callback, TransitionCompletion completion) {
        ((Veldatia.BaseVeldatia)target).onStopSpinning(callback, completion);
    }

   @Override
   public Object execute() {
      // Schedules every stored send context. Returns null because this critical section yields no
      // value.
      Uploader uploader = (Uploader)target;
      for (SendContext context : uploader.store.loadContexts()) {
         uploader.scheduler.schedule(context, 1);
      }

      return null;
   }

   @Override
   public void onRefresh() {
      // kind 0 reloads the WebPageFragment's url, or only stops the spinner when the url is empty.
      // Any other kind treats target as a MovieWebFragment and always reloads its web view.
      switch (kind) {
      case 0:
         WebPageFragment fragment = (WebPageFragment)target;
         if (TextUtils.isEmpty(fragment.url)) {
            fragment.binding.swipeRefresh.setRefreshing(false);
         } else {
            fragment.loadUrl(fragment.url);
         }
         break;
      default:
         MovieWebFragment movieFragment = (MovieWebFragment)target;
         if (movieFragment.url.isEmpty()) {
            movieFragment.binding.swipeRefresh.setRefreshing(false);
         }

         movieFragment.reloadPending = false;
         movieFragment.binding.webView.reload();
      }
   }

    @Override
    public Object get() {
        Object sortKeys;
        // kind 5 builds new SortKeys from a Context target; every other kind delegates to the dev
        // support manager.
        switch (kind) {
            case 5:
                sortKeys = new SortKeys((Context) target);
                break;
            default:
                sortKeys = DevSupportManagerBase.g((DevSupportManagerBase)target);
                break;
        }
        return sortKeys;
    }

   @Override
   public boolean test(Object value) {
      return ReactEditText.b((ReactEditText)target, (ReactBackgroundColorSpan) value);
   }

   @Override
   public Task then(Object value) {
      // Submits one SubscriptionOp tagged "U" for the target string, flushes the queue at once,
      // and returns that op's task.
      SubscriptionQueue queue = (SubscriptionQueue)value;
      com.google.firebase.messaging.a_2 store = FirebaseMessaging.m;
      queue.getClass();
      Task<Void> task = queue.submit(new SubscriptionOp("U", (String)target));
      queue.flush();
      return task;
   }
}
