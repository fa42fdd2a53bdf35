package app.list;

import android.content.Context;
import android.content.Intent;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.resolutionselector.ResolutionFilter;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.text.internal.span.ReactStrikethroughSpan;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import jp.soltara.tixpluslib.helper.SoltaraHelperInterface;

import okhttp3.AsyncDns;
import okhttp3.Dns;

import app.bridge.JsonBridge;
import app.bridge.MapParser;
import app.collect.FixedList;
import app.components.DependencyContainer;
import app.components.InstanceFactory;
import app.components.QualifiedKey;
import app.components.ScopedContainer;
import app.contract.ModalListener;
import app.functions.ValueSource;
import app.listeners.ModalWebFragment;
import app.media.bandwidth.BandwidthEstimator;
import app.media.clock.TimeSource;
import app.messaging.IntentTasks;
import app.predicates.Condition;
import app.veldatia.Readiness;
import app.veldatia.Veldatia;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.veldatia.WebContainerFragment;
import app.transport.SyncGuard;
import app.transport.store.EventStorage;
import app.transport.upload.UploadTask;

/**
 * One adapter implements many single-method callbacks. Each method casts target to the type it
 * needs, so an instance may only be used through the interface it was built for. kind only matters
 * in execute and onComplete.
 */
public final class CallbackAdapter implements SoltaraHelperInterface.OnLoadInterface, Veldatia.BaseVeldatia.Transitioner,
        Readiness.Gate, SyncGuard.CriticalWork, MapParser, ValueSource, ResolutionFilter, Condition, OnCompleteListener, Dns,
        InstanceFactory {

    public final int kind;
    public final Object target;

    public CallbackAdapter(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public Optional parse(ReadableMap readableMap) {
        Class target = (Class) this.target;
        try {
            // Any conversion or parse failure returns Optional.empty() instead of throwing. A null
            // parse result also becomes empty.
            return Optional.ofNullable(JsonBridge.parser.fromJson(JsonBridge.toJson(readableMap), target));
        } catch (Throwable throwable) {
            return Optional.empty();
        }
    }

    @Override
    public void makeReady(Runnable onReady, Consumer onError) {
        WebContainerFragment container = (WebContainerFragment) this.target;
        container.makeReady(onReady, onError);
    }

    @Override
    public Object create(DependencyContainer dependencies) {
        QualifiedKey instance = (QualifiedKey) this.target;
        return FirebaseMessagingRegistrar.a(instance, (ScopedContainer) dependencies);
    }

    @Override
    public void apply(TransitionCallback transitionerCallback, TransitionCompletion completionCallback) {
        Veldatia.BaseVeldatia veldatia = (Veldatia.BaseVeldatia) this.target;
        veldatia.onStartSpinning(transitionerCallback, completionCallback);
    }

    @Override
    public Object execute() {
        // Kind 5 cleans up the event storage and returns its result. Any other kind resets upload
        // metrics and returns null.
        switch (this.kind) {
            case 5:
                EventStorage storage = (EventStorage) this.target;
                return storage.cleanUp();
            default:
                UploadTask uploadTask = (UploadTask) this.target;
                uploadTask.metricsStore.resetMetrics();
                return null;
        }
    }

    @Override
    public List filter(List sizes, int rotationDegrees) {
        Size source = (Size) this.target;
        return ImageAnalysis.d(source, sizes, rotationDegrees);
    }

    @Override
    public Object get() {
        Context context = (Context) this.target;
        // read only to make sure the estimator class is initialized
        FixedList defaults = BandwidthEstimator.DEFAULT_ESTIMATES;
        BandwidthEstimator instance;
        // Lazy singleton. The check, the creation and the read all happen under the class lock, so
        // concurrent callers get one instance and it is built at most once.
        synchronized (BandwidthEstimator.class) {
            if (BandwidthEstimator.instance == null) {
                // The builder only supplies values from the context. Its fields become the
                // constructor arguments.
                BandwidthEstimator.Builder builder = new BandwidthEstimator.Builder(context);
                HashMap initialEstimates = builder.initialEstimates;
                TimeSource clock = builder.clock;
                boolean resetOnNetworkChange = builder.resetOnNetworkChange;
                Context builderContext = builder.context;
                int windowWeight = builder.windowWeight;
                BandwidthEstimator.instance = new BandwidthEstimator(builderContext, initialEstimates, windowWeight, clock, resetOnNetworkChange);
            }
            instance = BandwidthEstimator.instance;
        }
        return instance;
    }

    @Override
    public List lookup(String hostname) {
        AsyncDns[] source = (AsyncDns[]) this.target;
        return AsyncDns.Companion.a(source, hostname);
    }

    @Override
    public void onComplete(Task task) {
        // With kind 12 the target is a Promise. With any other kind it is an Intent.
        switch (this.kind) {
            case 12:
                Promise rejectHandler = (Promise) this.target;
                ReactNativeFirebaseMessagingModule.n(rejectHandler, task);
                return;
            default:
                Intent intent = (Intent) this.target;
                IntentTasks.complete(intent);
                return;
        }
    }

    @Override
    public void pageLoaded() {
        ModalListener modalListener;
        ModalWebFragment fragment = (ModalWebFragment) this.target;
        // The listener is notified only when the fragment is modal. The flag is cleared in every
        // case, so later page loads do not notify again.
        if (fragment.isModal) {
            modalListener = (ModalListener) fragment.pendingFragment;
            modalListener.onPageReady();
        }
        fragment.isModal = false;
    }

    @Override
    public boolean test(Object item) {
        ReactEditText editText = (ReactEditText) this.target;
        ReactStrikethroughSpan span = (ReactStrikethroughSpan) item;
        return ReactEditText.d(editText, span);
    }
}
