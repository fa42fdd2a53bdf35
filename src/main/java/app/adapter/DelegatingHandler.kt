package app.adapter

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ObserverRegistry
import app.components.InstanceContainer
import app.components.InstanceFactory
import app.concurrent.SurfaceReleaser
import app.functional.ValueMapper
import app.futures.FutureCallbacks
import app.listeners.ListenerOwner
import app.messaging.PendingTasks
import app.messaging.SyncStarter
import app.predicates.Condition
import app.sync.SyncGuard
import app.transport.ScheduledTask
import app.video.FrameTiming
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.views.text.internal.span.ReactUnderlineSpan
import com.facebook.react.views.textinput.ReactEditText
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.realm.RealmQuery
import io.realm.z_2
import jp.quatedor.emtgecmodule.utility.Logger
import jp.quatedor.emtgecmodule.view.screen.product.productlist.ProductListFragment
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import java.io.IOException

/**
 * Each method casts target to the type it needs, so an instance only works for the interface its
 * target suits; any other call throws ClassCastException.
 */
class DelegatingHandler(val target: Any?,
                        val kind: Int
                        ): z_2.a_2, SyncGuard.CriticalBlock, SwipeRefreshLayout.j_2,
    ObserverRegistry.Notification, ValueMapper, FutureCallbacks.CompleterAttacher, AsyncFunction<Any?, Any?>,
    QueueThreadExceptionHandler, Condition, InstanceFactory,
    EventListener.Factory, OnSuccessListener<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?> {



    override fun apply(p0: Any?): SurfaceReleaser? {
        return when (kind) {
            // Kind 9 goes to VirtualCameraControl; every other kind goes to
            // LifecycleCameraProviderImpl.
            9 -> VirtualCameraControl.b(target as SurfaceReleaser, p0 as Void?)
            else -> LifecycleCameraProviderImpl.c(target as b_2, p0)
        }
    }

    override fun create(tag: InstanceContainer): Any? {

        // Ignores the container and returns the same target every time.
        return target
    }

    override fun map(p0: Any?): Any? {
        return AdapterCameraInfo.b(target as Range<*>, p0 as ZoomState)
    }

    override fun create(call: Call): EventListener {
        return _UtilJvmKt.a(target as EventListener, call)
    }

    override fun dispatch(p0: ListenerOwner.Listener) {
        p0.onItemsChanged(target as List<*>)
    }

    override fun attachCompleter(p0: FutureCallbacks.ResultSink): Any? {
        return CameraRepository.b(target as CameraRepository, p0)
    }


    fun applyRefreshRate(display: Display?) {
        val self = target as FrameTiming
        if (display != null) {
            // Frame length in nanoseconds, truncated: a 60 Hz display gives 16,666,666.
            self.frameDurationNs = (1E9 / display.refreshRate).toLong()
            // The offset is 80% of the frame: at 60 Hz, 16,666,666 * 80 / 100 = 13,333,332.
            self.frameOffsetNs = self.frameDurationNs * 80L / 100L
        } else {
            // With no display both fields get the same value, -Long.MAX_VALUE.
            self.frameDurationNs = -9223372036854775807L
            self.frameOffsetNs = -9223372036854775807L
        }
    }

    // Deletes all stored objects of the given type.
    override fun d(realm: z_2) {
        val type = target as Class<*>
        realm.e()
        val query = RealmQuery(realm, type)
        realm.e()
        realm.b()
        val results = query.a(query.b, true)
        // When no objects of the type are stored, nothing is deleted and only a log line is
        // written.
        if (results.isEmpty()) {
            Logger.d("#### REALM データが存在しない")
        } else {
            results.b.e()
            if (results.size > 0) {
                results.f.a()
            }
            Logger.d("#### REALM データ削除完了")
        }
    }

    override fun execute(): Any? {
        val self = target as ScheduledTask
        return self.run()
    }

    override fun f() {
        val self = target as ProductListFragment
        self.screenController().onRefreshScreen()
    }


    override fun handleException(exception: Exception?) {
        (target as ReactHostImpl).handleHostException(exception)
    }

    /**
     * Runs on success and failure alike; the task's outcome is not passed on, only a null result.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as PendingTasks.TaskCompletionCallback).completion.trySetResult(null)
    }

    override fun onSuccess(value: Any?) {
        val messagingFrameParser = target as FirebaseMessaging
        val firebaseAppInitializer = value as SyncStarter
        if (messagingFrameParser.f.b()) {
            firebaseAppInitializer.startIfNeeded()
        }
    }

    override fun test(p0: Any?): Boolean {
        return ReactEditText.g(target as ReactEditText, p0 as ReactUnderlineSpan)
    }

    override fun then(p0: Task<Any?>?): Any? {
        // A null task throws NullPointerException here.
        val task = p0!!

        // A failure caused by IOException is rethrown as that IOException; other failures throw
        // RuntimeExecutionException.
        val bundle = task.getResult(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // Key order matters: registration_id wins, then unregistered, and only if both are absent
        // is error read.
        val token = bundle.getString("registration_id")
        if (token == null) {
            val token2 = bundle.getString("unregistered")
            if (token2 == null) {
                val error = bundle.getString("error")
                // "RST" becomes INSTANCE_ID_RESET, any other error string becomes the message, and
                // no error at all gives SERVICE_NOT_AVAILABLE.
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
