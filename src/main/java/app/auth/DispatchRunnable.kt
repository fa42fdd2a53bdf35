package app.auth

import android.content.Context
import android.view.View
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraPresenceProvider
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import androidx.camera.video.internal.audio.AudioSource
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.devsupport.DevSupportManagerBase
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout
import controllers.CaptureSession
import decoders.DecoderEvents
import formats.FormatInfo
import java.util.Date
import java.util.function.Consumer
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import jp.co.melnoria.priv.dzsdk.jsbridge.DZIncomeEventModule
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel
import messaging.TokenTask
import playback.DeviceInfo
import player.PlayerCore
import webevents.MessageEvent
import webview.BridgedWebView
import webview.MessageDispatch
import webview.MessageInterceptor
import webview.ViewIds

/** Runs one of several deferred actions, chosen by [kind], on [target] with [argument]. */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each kind fixes the types of target and argument, and a mismatch throws
        // ClassCastException. Unknown kinds run a TokenTask.
        when (kind) {
            0 -> (target as Consumer<Throwable?>).accept(argument as Throwable?)
            1 -> {
                (target as CaptureSession).finish()
                (argument as Runnable).run()
            }
            2 -> {
                // target is optional; argument is not.
                val runnable = target as Runnable?
                runnable?.run()
                (argument as Runnable).run()
            }
            3 -> DZIncomeEventModule.emitEvent(target as DZIncomeEventModule?, argument as String?)
            4 -> SurfaceRequest.h(
                target as SurfaceRequest.TransformationInfoListener?,
                argument as SurfaceRequest.TransformationInfo?
            )
            5 -> CameraPresenceProvider.g(target as CameraInternal?, argument as androidx.lifecycle.D_2?)
            6 -> {
                val internal = argument as CameraInternal?
                CameraRepository.a(target as CameraRepository?, internal)
            }
            7 -> DefaultSurfaceProcessor.g(target as DefaultSurfaceProcessor?, argument as SurfaceOutput?)
            8 -> SurfaceProcessorWithExecutor.b(target as SurfaceProcessorWithExecutor?, argument as SurfaceRequest?)
            9 -> AudioSource.c(target as AudioSource.AudioSourceCallback?, argument as Throwable?)
            10 -> {
                val events = target as DecoderEvents
                // Reading the field makes sure DeviceInfo is initialized.
                DeviceInfo.sdkInt
                val player: PlayerCore = events.listener.player
                player.analytics.onFormatChanged(argument as FormatInfo?)
            }
            11 -> DevSupportManagerBase.j(target as DevSupportManagerBase?, argument as Exception?)
            12 -> SurfaceMountingManager.b(target as SurfaceMountingManager?, argument as View?)
            13 -> {
                val watcher = target as com.google.android.material.datepicker.f_2
                val textInputLayout: TextInputLayout = watcher.b
                val context: Context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become U+00A0 so the pattern and sample date do not wrap mid-line.
                // String.format uses the default locale.
                val useFormat = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (argument as String).replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(com.google.android.material.datepicker.L_2.d().timeInMillis)
                val exampleDate = watcher.f.format(date).replace(' ', '\u00a0')
                // The error has three lines: the invalid-format notice, the expected pattern, and
                // an example date formatted by watcher.f.
                textInputLayout.error = invalidFormat + "\n" + useFormat + "\n" + String.format(example, exampleDate)
                // target must also be a G_2, and the error text is already set when this cast
                // runs.
                val rangeWatcher = watcher as com.google.android.material.datepicker.G_2
                rangeWatcher.q.error
                rangeWatcher.p.a()
            }
            14 -> SingleUserAuthDZSDK.runAuthenticated(target as SingleUserAuthDZSDK?, argument as Runnable?)
            15 -> FaceAuthHandlerImpl.onSdkReady(target as FaceAuthHandlerImpl?, argument as SingleUserAuthDZSDK?)
            16 -> {
                val result = argument as kotlin.jvm.internal.G_2?
                SmartTicketFragment.onTicketResult(target as SmartTicketFragment?, result)
            }
            17 -> TicketPageFragment.bindViewModel(target as TicketPageViewModel?, argument as TicketPageFragment?)
            18 -> {
                val webView: BridgedWebView = (target as BridgedWebView.JsBridge).webView
                // url is read now, so the posted dispatch carries the page current at this run.
                val url = webView.url
                webView.themedReactContext
                val interceptor: MessageInterceptor? = webView.messageInterceptor
                val data = argument as String?
                if (interceptor != null) {
                    webView.post(MessageDispatch(webView, webView, url, data))
                } else {
                    val map: WritableMap = Arguments.createMap()
                    // The payload has the shape {"data": data}, and data may be null.
                    map.putString("data", data)
                    val listener = webView.messageListener
                    // A listener gets the map under "nativeEvent" along with the module name.
                    // Otherwise a MessageEvent goes to the view's surface.
                    if (listener != null) {
                        val event = WritableNativeMap()
                        event.putMap("nativeEvent", map)
                        event.putString("messagingModuleName", webView.messagingModuleName)
                        listener.onMessage(event)
                    } else {
                        webView.dispatchEvent(webView, MessageEvent(ViewIds.surfaceIdOf(webView), map, 1))
                    }
                }
            }
            else -> {
                val source = argument as TaskCompletionSource<Any?>
                val task = target as TokenTask
                // Runs on the calling thread, and source completes with the result or any
                // Exception. An Error leaves source incomplete.
                try {
                    source.setResult(task.execute())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
