/*
 * One class that implements many single-method callback interfaces, each backed by the same target
 * object. Every method casts target to the type it needs and forwards to it or to a library call,
 * so the target must match the interface that is actually invoked. The kind value matters only in
 * execute and onComplete, where it picks between two behaviours.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionFilter;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.facebook.react.views.text.internal.span.ReactStrikethroughSpan;
import com.facebook.react.views.textinput.ReactEditText;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import jp.soltara.tixpluslib.helper.SoltaraHelperInterface;

import okhttp3.AsyncDns;
import okhttp3.Dns;

import app.bridge.JsonBridge;
import app.bridge.MapParser;
import app.components.DependencyContainer;
import app.components.InstanceFactory;
import app.components.QualifiedKey;
import app.components.ScopedContainer;
import app.navigation.PageCallback;
import app.functions.ValueSource;
import app.listeners.ModalWebFragment;
import app.predicates.Condition;
import app.veldatia.Readiness;
import app.veldatia.Veldatia;
import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;

public final class CallbackAdapter implements SoltaraHelperInterface.OnLoadInterface, Veldatia.BaseVeldatia.Transitioner,
        Readiness.Gate, SynchronizationGuard.CriticalSection, MapParser, ValueSource, ResolutionFilter, Condition, OnCompleteListener, Dns,
        InstanceFactory {

    /**
     * Read only by execute (5 cleans up the event store, any other value resets client metrics)
     * and by onComplete (12 settles a promise, any other value completes a wakeful intent).
     */
    public final int kind;
    /**
     * Cast to a different type in each method; if it is not that type, the cast throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public Optional parse(ReadableMap readableMap) {
        // Here the target is the class to parse into.
        Class target = (Class) this.target;
        try {
            // The map is turned into JSON text and then read by the shared parser; a null result
            // becomes an empty Optional.
            return Optional.ofNullable(JsonBridge.parser.fromJson(JsonBridge.toJson(readableMap), target));
        } catch (Throwable throwable) {
            // Any failure in conversion or parsing gives an empty Optional instead of propagating.
            return Optional.empty();
        }
    }

    @Override
    public void makeReady(Runnable onReady, Consumer onError) {
        Readiness container = (Readiness) this.target;
        container.makeReady(onReady, onError);
    }

    @Override
    public Object create(DependencyContainer dependencies) {
        // The dependencies passed in must be both a ScopedContainer and a ComponentContainer for
        // the casts in the call below.
        QualifiedKey instance = (QualifiedKey) this.target;
        // The messaging component's own factory builds the FirebaseMessaging instance.
        return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create((ComponentContainer) (ScopedContainer) dependencies);
    }

    @Override
    public void apply(TransitionCallback transitionerCallback, TransitionCompletion completionCallback) {
        Veldatia.BaseVeldatia veldatia = (Veldatia.BaseVeldatia) this.target;
        // Transition work goes to the target's onStartSpinning with both callbacks.
        veldatia.onStartSpinning(transitionerCallback, completionCallback);
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 5:
                EventStore storage = (EventStore) this.target;
                // Returns whatever the cleanup returns; the metrics branch returns null.
                return storage.cleanUp();
            default:
                ClientHealthMetricsStore metricsStore = (ClientHealthMetricsStore) this.target;
                metricsStore.resetClientMetrics();
                return null;
        }
    }

    @Override
    public List filter(List sizes, int rotationDegrees) {
        Size source = (Size) this.target;
        // The analyzer's preferred size goes first when the camera offers it.
        List filtered = new ArrayList(sizes);
        // Only the first equal size is moved to the front and the rest keep their order, e.g. [A,
        // B, C] with C preferred becomes [C, A, B]. If it is absent the copy comes back unchanged.
        // The caller's list is not modified, since the work is done on a copy.
        if (filtered.contains(source)) {
            filtered.remove(source);
            filtered.add(0, source);
        }
        return filtered;
    }

    @Override
    public Object get() {
        Context context = (Context) this.target;
        // The process-wide bandwidth meter, built from the context's defaults on first use.
        return DefaultBandwidthMeter.getSingletonInstance(context);
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        AsyncDns[] source = (AsyncDns[]) this.target;
        // The AsyncDns array is combined into one blocking Dns; a failed lookup surfaces as
        // UnknownHostException.
        return AsyncDns.Companion.toDns(source).lookup(hostname);
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 12:
                Promise rejectHandler = (Promise) this.target;
                // Success resolves the promise with the task's result; failure rejects it with the
                // task's exception.
                if (task.isSuccessful()) {
                    rejectHandler.resolve(task.getResult());
                } else {
                    rejectHandler.reject(task.getException());
                }
                return;
            default:
                Intent intent = (Intent) this.target;
                // Releases the wake lock held for the intent that started this work.
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                return;
        }
    }

    @Override
    public void pageLoaded() {
        PageCallback modalListener;
        ModalWebFragment fragment = (ModalWebFragment) this.target;
        // Only a load in modal state notifies the pending fragment.
        if (fragment.isModal) {
            modalListener = (PageCallback) fragment.pendingFragment;
            modalListener.onPageReady();
        }
        // The flag is cleared after every load, so later page loads do not notify again.
        fragment.isModal = false;
    }

    @Override
    public boolean test(Object item) {
        ReactEditText editText = (ReactEditText) this.target;
        ReactStrikethroughSpan span = (ReactStrikethroughSpan) item;
        // A strikethrough span is redundant while the text is drawn struck through anyway.
        return (editText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }
}
