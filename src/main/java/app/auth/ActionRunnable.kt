package app.auth

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentTransitionImpl
import app.veldatia.Veldatia
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.facebook.react.bridge.ReactContext
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer
import jp.soltara.tixpluslib.JsCallback
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

/** Runs one of several deferred actions, chosen by [kind], on [x0] with [y0]. */
class ActionRunnable(val kind: Int, val x0: Any?, val y0: Any?) : Runnable {

    /**
     * Only view and rect are kept; the transition argument just selects this overload and kind 7.
     */
    constructor(transition: FragmentTransitionImpl, view: View, rect: Rect) : this(7, view, rect)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind fixes the types of x0 and y0, and a mismatch throws ClassCastException.
        // Unknown kinds hand x0 to the consumer y0.
        when (kind) {
            0 -> {
                // With no activity the intent is dropped without error.
                val activity: Activity? = x0 as Activity?
                activity?.startActivity(y0 as Intent?)
            }
            // x0 is optional and runs first; if it throws, y0 does not run.
            1 -> {
                (x0 as Runnable?)?.run()
                (y0 as Runnable).run()
            }
            2 -> {
                val holder = x0 as Veldatia.BaseVeldatia
                // Only the read is locked. The listener runs outside the lock, so a slow listener
                // does not block other users of holder.usages.
                val state = synchronized(holder.usages) {
                    holder.state
                }
                (y0 as Veldatia.StateListener).onStateChanged(state)
            }
            3 -> {
                val dispatcher = x0 as AudioRendererEventListener.EventDispatcher
                dispatcher.decoderReleased(y0 as String)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val observer = y0 as Observable.Observer<CameraInfoInternal?>
                observer.onNewData(x0 as CameraInfoInternal?)
            }
            5 -> (y0 as CallbackToFutureAdapter.Completer<Any?>).set((x0 as LiveDataObservable<*>).fetchData().get())
            6 -> {
                val latch = y0 as CountDownLatch
                (x0 as Runnable).run()
                latch.countDown()
            }
            7 -> {
                val rect = y0 as Rect
                val view = x0 as View
                // The view's bounds on screen.
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
            }
            8 -> {
                // x0 is lifecycle's DispatchQueue, internal to its Kotlin module; its queue and
                // drainQueue() are reached by reflection.
                val queue = x0!!
                val runnable = y0 as Runnable
                val field = queue.javaClass.getDeclaredField("queue")
                field.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                val pending = field.get(queue) as java.util.Queue<Runnable>
                // A full queue fails loudly instead of dropping the runnable, and the queue is
                // drained only after a successful offer.
                if (!pending.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.javaClass.getMethod("drainQueue").invoke(queue)
            }
            9 -> {
                val command = x0 as Runnable
                // y0 is room's TransactionExecutor, internal to its Kotlin module.
                val executor = y0!!
                // scheduleNext() runs even when command throws, and the exception still propagates.
                try {
                    command.run()
                } finally {
                    executor.javaClass.getMethod("scheduleNext").invoke(executor)
                }
            }
            10 -> {
                val command = x0 as Runnable
                // Only Exception is caught and reported; an Error still reaches the running
                // thread.
                try {
                    command.run()
                } catch (e: Exception) {
                    (y0 as Thread.UncaughtExceptionHandler).uncaughtException(Thread.currentThread(), e)
                }
            }
            11 -> (x0 as java.util.concurrent.Executor).execute(y0 as Runnable)
            12 -> (x0 as Consumer<Any?>).accept(y0)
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
            14 -> (y0 as Consumer<Any?>?)?.accept(x0)
            15 -> {
                val callback = y0 as JsCallback?
                WebViewBottomSheet.invokeCallback(x0 as WebViewBottomSheet?, callback)
            }
            16 -> {
                val messaging = x0 as FirebaseMessaging
                val source = y0 as TaskCompletionSource<Any?>
                try {
                    // Tasks.await blocks and throws on the main thread, so this kind must run on a
                    // background thread. The stored token goes only once the delete call succeeds.
                    Tasks.await(messaging.deleteToken())
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            17 -> {
                val holder = x0 as AppReactApplication
                // Set before the continuations run so they see the new context.
                val context = y0 as ReactContext
                holder.reactContextRef.set(context)
                holder.runInitContinuations(context)
            }
            else -> (y0 as Consumer<Any?>).accept(x0)
        }
    }
}
