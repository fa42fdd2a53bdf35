package app.auth

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.appcompat.widget.Toolbar
import android.os.Handler
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.profileinstaller.ProfileInstaller
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.CatalystInstanceImpl
import com.oblador.keychain.KeychainModule
import com.oblador.keychain.decryptionHandler.DecryptionResultHandlerInteractiveBiometricManualRetry
import java.io.Flushable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.BiConsumer
import java.util.function.Consumer
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import render.SurfaceRenderer

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class TaskRunnable(val target: Any?, val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind fixes the type of target. A mismatched pair throws ClassCastException, as does
        // null where the cast is non-null. Any kind outside 0..17 writes the app's profile on a new
        // pool whose one thread exits once idle.
        when (kind) {
            0 -> (target as Consumer<Any?>).accept(null)
            1 -> {
                val handler = target as Handler
                // The job is posted rather than run, so it runs later on the handler's thread.
                handler.sendEmptyMessage(4)
            }
            2 -> {
                val renderer = target as SurfaceRenderer
                val surface: Surface? = renderer.surface
                // Callbacks hear of the release only when a surface exists, and before it is
                // released.
                if (surface != null) {
                    for (callback in renderer.callbacks) {
                        callback.onSurfaceReleased()
                    }
                }
                val surfaceTexture: SurfaceTexture? = renderer.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Clearing both fields makes a second run a no-op.
                renderer.surfaceTexture = null
                renderer.surface = null
            }
            3 -> (target as Toolbar).showOverflowMenu()
            4 -> (target as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            5 -> (target as DualSurfaceProcessor).release()
            6 -> (target as AudioSource).release()
            7 -> (target as EncoderCallback).onEncodeStart()
            8 -> (target as FragmentManager).executePendingTransactions()
            9 -> {
                val owner = target as ProcessLifecycleOwner
                // ON_PAUSE is sent only when no activity is resumed, then ON_STOP when none is
                // started either; the owner's counters are internal to lifecycle-process.
                owner.javaClass.getMethod("dispatchPauseIfNeeded\$lifecycle_process_release").invoke(owner)
                owner.javaClass.getMethod("dispatchStopIfNeeded\$lifecycle_process_release").invoke(owner)
            }
            10 -> (target as ReactInstanceManager).recreateReactContextInBackground()
            11 -> (target as CatalystInstanceImpl).destroy()
            12 -> (target as KeychainModule).invalidate()
            13 -> (target as DecryptionResultHandlerInteractiveBiometricManualRetry).startAuthentication()
            14 -> (target as BiConsumer<Any?, Any?>).accept(null, null)
            15 -> SingleUserAuthDZSDK.runCallback(target as Runnable?)
            16 -> (target as AtomicBoolean).set(false)
            17 -> (target as Flushable).flush()
            else -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                .execute { ProfileInstaller.writeProfile(target as Context) }
        }
    }
}
