package app.auth

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.Threads
import audio.AudioEventDispatcher
import bridge.ReactContextHolder
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.devloading.DevLoadingModule
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import executors.GuardedExecutor
import futures.CompletionAdapter
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer
import jp.co.melnoria.dzsdk.api.DZAndroidRuntime
import jp.soltara.tixpluslib.JsCallback
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet
import listeners.StateListener
import messaging.MessagingRpc
import messaging.SenderIds
import pipeline.Pipeline
import pipeline.ResultHandler
import playback.DeviceInfo
import playback.StateHolder

/** Runs one of several deferred actions, chosen by [kind], on [x0] with [y0]. */
class ActionRunnable(val kind: Int, val x0: Any?, val y0: Any?) : Runnable {

    /**
     * Only view and rect are kept; the transition argument just selects this overload and kind 7.
     */
    constructor(transition: androidx.fragment.app.Q_2, view: View, rect: Rect) : this(7, view, rect)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind fixes the types of x0 and y0, and a mismatch throws ClassCastException.
        // Unknown kinds go to DevLoadingModule.
        when (kind) {
            0 -> {
                // With no activity the intent is dropped without error.
                val activity: Activity? = (x0 as LaunchFlow.Step).flow.session.screen.host.activity
                activity?.startActivity(y0 as Intent?)
            }
            // x0 is optional and runs first; if it throws, y0 does not run.
            1 -> {
                (x0 as Runnable?)?.run()
                (y0 as Runnable).run()
            }
            2 -> {
                val holder = x0 as StateHolder
                // Only the read is locked. The listener runs outside the lock, so a slow listener
                // does not block other users of holder.lock.
                val state = synchronized(holder.lock) {
                    holder.value
                }
                (y0 as StateListener).onStateChanged(state)
            }
            3 -> {
                val dispatcher = x0 as AudioEventDispatcher
                // Reading the field makes sure DeviceInfo is initialized.
                DeviceInfo.sdkInt
                dispatcher.listener.player.analytics.reportEvent(y0 as String?)
            }
            4 -> {
                val info = y0 as androidx.camera.core.impl.i_2?
                CameraPresenceProvider.e(x0 as CameraInfoInternal?, info)
            }
            5 -> LiveDataObservable.c(x0 as LiveDataObservable<*>?, y0 as CompletionAdapter.Completer?)
            6 -> {
                val latch = y0 as CountDownLatch?
                Threads.a(x0 as Runnable?, latch)
            }
            7 -> {
                val rect = y0 as Rect?
                androidx.fragment.app.Q_2.g(x0 as View?, rect)
            }
            8 -> {
                val queue = x0 as androidx.lifecycle.g_2
                val runnable = y0 as Runnable
                // A full queue fails loudly instead of dropping the runnable, and a() is called
                // only after a successful offer.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.a()
            }
            9 -> {
                val command = x0 as Runnable
                val executor = y0 as androidx.room.t_2
                // a() runs even when command throws, and the exception still propagates.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            10 -> {
                val command = x0 as Runnable
                // Only Exception is caught and reported; an Error still reaches the running
                // thread.
                try {
                    command.run()
                } catch (e: Exception) {
                    (y0 as GuardedExecutor.GuardedTask).executor.reportFailure(e)
                }
            }
            11 -> (x0 as Pipeline).runTask(y0 as Runnable?)
            12 -> (x0 as ResultHandler).accept(y0 as ActionResult?)
            13 -> {
                val runnable = y0 as Runnable
                try {
                    // The thread keeps this priority after the runnable returns.
                    Process.setThreadPriority(10)
                } catch (ignored: Throwable) {
                    // Lowering the priority is best effort.
                }
                runnable.run()
            }
            14 -> DZAndroidRuntime.deliverResult(x0 as DZAndroidRuntime?, y0 as Consumer<*>?)
            15 -> {
                val callback = y0 as JsCallback?
                WebViewBottomSheet.invokeCallback(x0 as WebViewBottomSheet?, callback)
            }
            16 -> {
                val messaging = x0 as FirebaseMessaging
                val source = y0 as TaskCompletionSource<Any?>
                FirebaseMessaging.m
                try {
                    val rpc: MessagingRpc = messaging.d
                    val bundle = Bundle()
                    bundle.putString("delete", "1")
                    // Tasks.await blocks and throws on the main thread, so this kind must run on a
                    // background thread.
                    Tasks.await(rpc.extractResponse(rpc.startRpc(SenderIds.defaultSenderId(rpc.app), "*", bundle)))
                    val store = FirebaseMessaging.d(messaging.c)
                    val subtype = messaging.e()
                    val senderId = SenderIds.defaultSenderId(messaging.a)
                    // The stored entry is removed only after the delete call succeeds. On failure
                    // it stays, and source gets the exception.
                    synchronized(store) {
                        val key = com.google.firebase.messaging.a_2.a(subtype, senderId)
                        val editor: SharedPreferences.Editor = store.a.edit()
                        editor.remove(key)
                        editor.commit()
                    }
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            17 -> {
                val holder = x0 as ReactContextHolder
                // Set before onContextReady so the callback sees the new context.
                holder.reactContext = y0 as ReactContext?
                holder.onContextReady()
            }
            else -> DevLoadingModule.a(x0 as DevLoadingModule?, y0 as String?)
        }
    }
}
