/*
 * Adapts many single-method callback interfaces to one class, so one object can be handed wherever
 * any of them is expected. Each override casts the constructor's target to the type that callback
 * needs and forwards to it, so an instance only works for the callbacks that match its target and
 * any other call fails with a ClassCastException. Kind is read only by apply, where it chooses
 * between two forwarding targets. Most overrides keep no state of their own; the refresh-rate,
 * Realm and token paths do some work in place.
 */
package app.adapter

import android.graphics.Paint
import android.os.Bundle
import android.util.Range
import android.view.Display
import androidx.camera.core.ZoomState
import androidx.camera.core.impl.AdapterCameraInfo
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.camera.lifecycle.b_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.functional.ValueMapper
import app.messaging.PendingTasks
import app.messaging.SyncStarter
import app.predicates.Condition
import app.transport.ScheduledTask
import app.video.FrameTiming
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.views.text.internal.span.ReactUnderlineSpan
import com.facebook.react.views.textinput.ReactEditText
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import io.realm.Realm
import io.realm.RealmModel
import jp.quatedor.emtgecmodule.utility.Logger
import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

class DelegatingHandler(val target: Any?,
                        val kind: Int
                        ): Realm.Transaction, SynchronizationGuard.CriticalSection<Any?>, SwipeRefreshLayout.OnRefreshListener,
    ListenerSet.Event<Player.Listener>, ValueMapper, CallbackToFutureAdapter.Resolver<Any?>, AsyncFunction<Any?, Any?>,
    QueueThreadExceptionHandler, Condition, InstanceFactory,
    EventListener.Factory, OnSuccessListener<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?> {



    /**
     * Kind 9 forwards to VirtualCameraControl with the input cast to Void; every other kind treats
     * the target as b_2 and forwards to LifecycleCameraProviderImpl.
     */
    override fun apply(p0: Any?): ListenableFuture<Any?>? {
        return when (kind) {
            9 -> VirtualCameraControl.b(target as ListenableFuture<*>, p0 as Void?)
            else -> LifecycleCameraProviderImpl.c(target as b_2, p0) as ListenableFuture<Any?>?
        }
    }

    /**
     * The container is ignored, so every request yields the same target object.
     */
    override fun create(tag: DependencyContainer): Any? {

        return target
    }

    override fun map(p0: Any?): Any? {
        return AdapterCameraInfo.b(target as Range<*>, p0 as ZoomState)
    }

    /**
     * The same listener instance is returned for every call rather than one per call.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun invoke(p0: Player.Listener) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        p0.onCues(target as List<Cue>)
    }

    override fun attachCompleter(p0: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return CameraRepository.b(target as CameraRepository, p0)
    }


    fun applyRefreshRate(display: Display?) {
        val self = target as FrameTiming
        if (display != null) {
            // The frame duration is one second in nanoseconds divided by the refresh rate,
            // truncated; at 60 Hz it is 1E9 / 60 = 16666666.67, stored as 16666666.
            self.frameDurationNs = (1E9 / display.refreshRate).toLong()
            // The offset is 80 percent of the duration with integer division, so 16666666 * 80 /
            // 100 gives 13333332.
            self.frameOffsetNs = self.frameDurationNs * 80L / 100L
        } else {
            // Without a display, both fields are set to -9223372036854775807, one above
            // Long.MIN_VALUE.
            self.frameDurationNs = -9223372036854775807L
            self.frameOffsetNs = -9223372036854775807L
        }
    }

    // Deletes all stored objects of the given type.
    override fun execute(realm: Realm) {
        @Suppress("UNCHECKED_CAST")
        val type = target as Class<RealmModel>
        val query = realm.where(type)
        val results = query.findAll()
        // When the query finds nothing, nothing is deleted and only a log line is written, so the
        // transaction still completes normally.
        if (results.isEmpty()) {
            Logger.d("#### REALM データが存在しない")
        } else {
            results.deleteAllFromRealm()
            Logger.d("#### REALM データ削除完了")
        }
    }

    override fun execute(): Any? {
        val self = target as ScheduledTask
        return self.run()
    }

    override fun onRefresh() {
        val self = target as ProductListFragment
        self.screenController().onRefreshScreen()
    }


    override fun handleException(exception: Exception?) {
        (target as ReactHostImpl).handleHostException(exception)
    }

    override fun onComplete(task: Task<Any?>) {
        (target as PendingTasks.TaskCompletionCallback).completion.trySetResult(null)
    }

    override fun onSuccess(value: Any?) {
        val messagingFrameParser = target as FirebaseMessaging
        val firebaseAppInitializer = value as SyncStarter
        // Starting is skipped when auto-init is off at the moment the task succeeds.
        if (messagingFrameParser.isAutoInitEnabled) {
            firebaseAppInitializer.startIfNeeded()
        }
    }

    override fun test(p0: Any?): Boolean {
        // The cast only checks the argument's type; the result depends only on whether the edit
        // text's paint flags have the underline bit set.
        p0 as ReactUnderlineSpan
        return ((target as ReactEditText).paintFlags and Paint.UNDERLINE_TEXT_FLAG) != 0
    }

    override fun then(p0: Task<Any?>): Any? {
        val task = p0!!

        // getResult rethrows an IOException that failed the task directly; a null result is
        // treated like an unavailable service.
        val bundle = task.getResult(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // The bundle is checked in a fixed order: registration_id first, then unregistered, then
        // error, so a token wins even if an error is also present.
        val token = bundle.getString("registration_id")
        if (token == null) {
            val token2 = bundle.getString("unregistered")
            if (token2 == null) {
                val error = bundle.getString("error")
                // An error of RST is reported as INSTANCE_ID_RESET; any other error text becomes
                // the IOException message unchanged.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                bundle.toString()
                Throwable()
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
            return token2
        }
        return token
    }
}
