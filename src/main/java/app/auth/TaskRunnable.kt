package app.auth

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.encoder.EncoderCallback
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.CatalystInstanceImpl
import com.oblador.keychain.KeychainModule
import com.oblador.keychain.decryptionHandler.DecryptionResultHandlerInteractiveBiometricManualRetry
import events.EventQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import jobs.JobRunnable
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import pipeline.Pipeline
import processing.ProcessingState
import render.SurfaceRenderer
import startup.StartupTask
import sync.SyncController

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class TaskRunnable(val target: Any?, val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind fixes the type of target. A mismatched pair throws ClassCastException, as does
        // null where the cast is non-null. Any kind outside 0..17 runs a StartupTask on a new pool
        // whose one thread exits once idle.
        when (kind) {
            0 -> (target as Consumer<Any?>).accept(null)
            1 -> {
                val controller = target as SyncController
                // The job is posted rather than run, so it runs later on the controller's handler
                // thread.
                val job = JobRunnable(controller, 4)
                controller.handler.post(job)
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
            3 -> (target as Toolbar).o()
            4 -> (target as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            5 -> DualSurfaceProcessor.d(target as DualSurfaceProcessor?)
            6 -> AudioSource.g(target as AudioSource?)
            7 -> (target as EncoderCallback).onEncodeStart()
            8 -> androidx.fragment.app.l_2.z(target as androidx.fragment.app.l_2?)
            9 -> {
                val owner = target as androidx.lifecycle.H_2
                val resumedCount = owner.e
                val registry = owner.m
                // ON_PAUSE is sent only when e is 0. ON_STOP also needs b at 0 and f set, so with
                // both at 0 one run sends ON_PAUSE and then ON_STOP.
                if (resumedCount == 0) {
                    owner.f = true
                    registry.f(androidx.lifecycle.m_2.a_2.ON_PAUSE)
                }
                if (owner.b == 0 && owner.f) {
                    registry.f(androidx.lifecycle.m_2.a_2.ON_STOP)
                    owner.j = true
                }
            }
            10 -> ReactInstanceManager.b(target as ReactInstanceManager?)
            11 -> CatalystInstanceImpl.b(target as CatalystInstanceImpl?)
            12 -> KeychainModule.a(target as KeychainModule?)
            13 -> (target as DecryptionResultHandlerInteractiveBiometricManualRetry).startAuthentication()
            14 -> (target as Pipeline.Stage).complete(null, null)
            15 -> SingleUserAuthDZSDK.runCallback(target as Runnable?)
            16 -> (target as ProcessingState).busy = false
            17 -> (target as EventQueue).flush()
            else -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                .execute(StartupTask(target as Context?, 18))
        }
    }
}
