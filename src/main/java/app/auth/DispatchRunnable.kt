/*
 * Each instance packs one deferred call: run() picks a branch by kind, casts target and argument
 * to the types that branch needs and makes that single call, so whoever builds the object must
 * pair kind with matching objects. The three constructor values are the only state, and nothing is
 * returned. The branches cover camera surface, processor and audio callbacks, player event
 * dispatch, view work, a date-format error message, static helpers of the auth and ticket code,
 * message delivery from a bridged web view, and a blocking fetch of the messaging token.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceProcessor
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.video.internal.audio.AudioSource
import androidx.lifecycle.Observer
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.function.Consumer
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import jp.co.melnoria.priv.dzsdk.jsbridge.DZIncomeEventModule
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel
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
        // ClassCastException. Unknown kinds fetch the messaging token.
        when (kind) {
            // The argument may be null and then reaches the consumer as a null throwable.
            0 -> (target as Consumer<Throwable?>).accept(argument as Throwable?)
            // The activity is finished before the follow-up runs, and the follow-up must not be
            // null.
            1 -> {
                (target as Activity).finish()
                (argument as Runnable).run()
            }
            2 -> {
                // Only the first runnable may be null and is then skipped; the second is always
                // run.
                val runnable = target as Runnable?
                runnable?.run()
                (argument as Runnable).run()
            }
            // Both casts are nullable, so nulls go straight to the static helper.
            3 -> DZIncomeEventModule.emitEvent(target as DZIncomeEventModule?, argument as String?)
            4 -> (target as SurfaceRequest.TransformationInfoListener)
                .onTransformationInfoUpdate(argument as SurfaceRequest.TransformationInfo)
            5 -> (argument as Observer<CameraInternal?>).onChanged(target as CameraInternal?)
            // This branch and the next two do not read target.
            6 -> (argument as CameraInternal).release()
            7 -> (argument as SurfaceOutput).close()
            8 -> (target as SurfaceProcessor).onInputSurface(argument as SurfaceRequest)
            9 -> (target as AudioSource.AudioSourceCallback).onError(argument as Throwable)
            // Null is passed for the second parameter.
            10 -> (target as VideoRendererEventListener.EventDispatcher).inputFormatChanged(argument as Format, null)
            // The exception is reported against whichever thread runs this runnable, and a
            // non-Exception argument throws ClassCastException.
            11 -> (target as Thread.UncaughtExceptionHandler).uncaughtException(Thread.currentThread(), argument as Exception)
            // The layout request is posted through target's queue, so it happens later on that
            // view's thread and not during this call.
            12 -> (target as View).post { (argument as View).requestLayout() }
            13 -> {
                val textInputLayout = target as TextInputLayout
                val context: Context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces in the pattern become non-breaking spaces so that the pattern is not
                // wrapped in the middle, for example "dd MM yyyy" shows as one unbroken token.
                val useFormat = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (argument as String).replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The same pattern formats today's date as the example; a pattern SimpleDateFormat
                // rejects throws IllegalArgumentException here and no error is set.
                val exampleDate = SimpleDateFormat(argument, Locale.getDefault()).format(Date()).replace(' ', '\u00a0')
                // The error has three lines: the invalid-format notice, the expected pattern, and
                // an example date in that pattern.
                textInputLayout.error = invalidFormat + "\n" + useFormat + "\n" + String.format(example, exampleDate)
            }
            14 -> SingleUserAuthDZSDK.runAuthenticated(target as SingleUserAuthDZSDK?, argument as Runnable?)
            15 -> FaceAuthHandlerImpl.onSdkReady(target as FaceAuthHandlerImpl, argument as SingleUserAuthDZSDK)
            16 -> {
                SmartTicketFragment.onTicketResult(target as SmartTicketFragment?, argument)
            }
            17 -> TicketPageFragment.bindViewModel(target as TicketPageViewModel?, argument as TicketPageFragment?)
            18 -> {
                val webView: BridgedWebView = (target as BridgedWebView.JsBridge).webView
                val url = webView.url
                webView.themedReactContext
                val interceptor: MessageInterceptor? = webView.messageInterceptor
                val data = argument as String?
                if (interceptor != null) {
                    // With an interceptor present, delivery is handed to a posted MessageDispatch
                    // that carries the URL read above, and the map path below is skipped.
                    webView.post(MessageDispatch(webView, webView, url, data))
                } else {
                    // The payload is a map whose only key, "data", holds the raw string, which may
                    // be null.
                    val map: WritableMap = Arguments.createMap()
                    map.putString("data", data)
                    val listener = webView.messageListener
                    if (listener != null) {
                        // A direct listener gets the payload wrapped under "nativeEvent" together
                        // with the module name.
                        val event = WritableNativeMap()
                        event.putMap("nativeEvent", map)
                        event.putString("messagingModuleName", webView.messagingModuleName)
                        listener.onMessage(event)
                    } else {
                        // With neither interceptor nor listener, the payload goes out as a view
                        // event addressed to the view's surface id.
                        webView.dispatchEvent(webView, MessageEvent(ViewIds.surfaceIdOf(webView), map, 1))
                    }
                }
            }
            else -> {
                val source = argument as TaskCompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                try {
                    // Tasks.await blocks and throws when called on the main thread, so this branch
                    // needs a background thread; the token or the failure always ends in source.
                    source.setResult(Tasks.await(messaging.token))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
