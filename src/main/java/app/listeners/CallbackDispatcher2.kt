package app.listeners

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.fragment.app.F_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.DataResult
import app.events.AppEventBus
import app.events.LoginFinishedEvent
import app.frames.FramePipeline
import camera.analysis.ResultConsumer
import emtg.viewmodel.NewsListViewModel
import app.processing.Processor
import app.tickets.TicketTabFragment
import com.facebook.react.bridge.Promise
import com.facebook.react.views.text.internal.span.CustomStyleSpan
import com.facebook.react.views.textinput.ReactEditText
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule
import io.reactivex.functions.BiFunction
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference
import java.util.stream.Collectors
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment

/**
 * One object serves many callback interfaces; target is cast to whatever each callback expects, so
 * a mismatched target throws ClassCastException. Only callbacks shared by several uses branch on
 * type.
 */
class CallbackDispatcher2(
    val target: Any?,
    val type: Int
) : SoltaraHelperInterface.PluginInterface, R4.n_2<Z2.c0_2.c_2>, S3.m_2.a_2, x.b_2.c_2<Any?>, o.a_2<Any?, Any?>,
    F_2, Q.f_2, Processor.ProcessorListener, OnCompleteListener<Any?>, com.google.android.material.tabs.d_2.b_2,
    SuccessContinuation<Any?, Void>, BiFunction<Any, Any, Any>, SwipeRefreshLayout.j_2 {

    constructor(eventTime: a3.b_2.a_2, target: Any?, timeMs: Long) : this(target, 5)

    override fun a(listener: Z2.c0_2.c_2) {
        // Only types 3 and 4 notify the listener; other types do nothing.
        when (type) {
            3 -> listener.M(target as P3.q_2)
            4 -> listener.t(target as q3.a_2)
        }
    }

    override fun g(bundle: Bundle, s: String) {
        val callback = target as q8.p_2
        callback.invoke(s, bundle)
    }

    override fun onPluginResult(s: String) {
        val webViewFragment = target as WebViewFragment
        val path = Uri.parse(s).path
        Uri.parse(s).query
        // A URI with no path throws here. smsFinish is tested first, so a path containing both
        // markers only opens the web view.
        if (path!!.contains("smsFinish")) {
            webViewFragment.openWebView()
        } else if (path.contains("loginFinish")) {
            AppEventBus.instance.post(LoginFinishedEvent())
        }
    }

    override fun apply(input: Any?): Any? {
        return ProcessCameraProvider.Companion.a(target as K9.z_2, input)
    }

    override fun f() {
        val menuFragment = target as TicketTabFragment
        menuFragment.binding.webView.loadUrl("https://static.example/prod/public/app/appmenu/index.html")
    }

    override fun b(list: List<Any?>, result: Processor.ProcessorResult) {
        val instance = this.target as FramePipeline.Dispatcher.Receiver
        val info = result.frameInfo
        val width = info.width
        val mappedList = list.stream().map(Q6.a_2(1)).collect(Collectors.toList())
        val size = list.size
        val frameBatch = FramePipeline.FrameBatch(info, list, mappedList, size)
        val reference = AtomicReference<Any>()
        val consumer = ResultConsumer(width, info.height, frameBatch, result, reference)
        // Every consumer receives the same batch and shares one AtomicReference.
        instance.consumers.forEach(consumer)
    }

    override fun test(span: Any?): Boolean {
        return ReactEditText.c(target as ReactEditText, span as CustomStyleSpan)
    }

    override fun attachCompleter(completer: x.b_2.a_2<Any?>): Any? {
        when (type) {
            // Type 6 goes to the camera control; every other type goes to the encoder.
            6 -> {
                return Camera2CameraControl.b(target as Camera2CameraControl, completer)
            }
            else -> {
                return EncoderImpl.n(target as AtomicReference<*>, completer)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            // Type 12 forwards the task to the promise; every other type cancels the scheduled
            // future without interrupting it.
            12 -> ReactNativeFirebaseMessagingModule.e(target as Promise, task)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun get(): Any {
        e3.f_2.a
        HashMap<String, Any>()
        val context = target as Context
        context.applicationContext
        val scriptTimeOutActionRegister = A3.h_2()
        HashMap<String, Any>()
        HashSet<Any>()
        HashMap<String, Any>()
        return scriptTimeOutActionRegister
    }

    // Posts the gzip-compressed request and maps the HTTP result to a response
    @Throws(IOException::class)
    fun sendRequest(input: Any): M2.b_2.b_3 {
        val request = input as M2.b_2.a_2
        val backend = target as M2.b_2
        val url: URL = request.a
        var LOGTAG = "TRuntime.".plus("CctTransportBackend")
        if (Log.isLoggable(LOGTAG, 4)) {
            String.format("Making request to: %s", url)
        }
        val connection = request.a.openConnection() as HttpURLConnection
        // Connect timeout is 30000 ms (30 s); the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed here; 301, 302 and 307 are handed back with their Location
        // URL so the caller decides whether to resend.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s %s/%s", "3.1.9", "android", ""))
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.c
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            val outputStream = connection.getOutputStream()
            try {
                val gzipOutputStream = GZIPOutputStream(outputStream)
                try {
                    val dataEncoder = backend.a
                    val requestBody = request.b
                    val bufferedWriter = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val encoderBuilder = dataEncoder.b as k5.d_2
                    val encoderContext = k5.e_2(
                        bufferedWriter,
                        encoderBuilder.a,
                        encoderBuilder.b,
                        encoderBuilder.c,
                        encoderBuilder.d
                    )
                    encoderContext.a(requestBody)
                    encoderContext.c()
                    // The writer buffers, so it must be flushed into the gzip stream before that
                    // stream is closed, or the tail of the JSON is lost.
                    encoderContext.b.flush()
                } catch (th: Throwable) {
                    try {
                        gzipOutputStream.close()
                    } catch (th2: Throwable) {
                        th.addSuppressed(th2)
                    }
                    throw th
                }
                // Closing the gzip stream before the socket stream writes the gzip trailer;
                // reversing the order would send a truncated body.
                gzipOutputStream.close()
            } catch (th3: Throwable) {
                try {
                    outputStream.close()
                } catch (th4: Throwable) {
                    th3.addSuppressed(th4)
                }
                throw th3
            }
            outputStream.close()
        } catch (e: ConnectException) {
            LOGTAG = "TRuntime.".plus("CctTransportBackend")
            Log.isLoggable(LOGTAG, 6)
            return M2.b_2.b_3(500, null, 0)
        } catch (e: UnknownHostException) {
            LOGTAG = "TRuntime.".plus("CctTransportBackend")
            Log.isLoggable(LOGTAG, 6)
            return M2.b_2.b_3(500, null, 0)
        } catch (e: i5.b_2) {
            LOGTAG = "TRuntime.".plus("CctTransportBackend")
            Log.isLoggable(LOGTAG, 6)
            return M2.b_2.b_3(400, null, 0)
        } catch (e: IOException) {
            LOGTAG = "TRuntime.".plus("CctTransportBackend")
            Log.isLoggable(LOGTAG, 6)
            return M2.b_2.b_3(400, null, 0)
        }
        // The response code is read only after the whole body has been written and its streams
        // closed.
        val responseCode = connection.getResponseCode()
        LOGTAG = "TRuntime.".plus("CctTransportBackend")
        if (Log.isLoggable(LOGTAG, 4)) {
            String.format("Status Code: %d", responseCode)
        }
        S2.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        S2.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any status other than 200 and the three redirects returns just the code, without
            // reading the body.
            if (responseCode != 200) {
                return M2.b_2.b_3(responseCode, null, 0)
            }
            val inputStream = connection.getInputStream()
            val response: M2.b_2.b_3
            try {
                val gZIPInputStream =
                    if ("gzip" == connection.getHeaderField("Content-Encoding"))
                        GZIPInputStream(inputStream)
                    else inputStream

                try {
                    val logResponse = N2.n_2.a(BufferedReader(InputStreamReader(gZIPInputStream)))
                    val waitMillis = logResponse.a
                    response = M2.b_2.b_3(responseCode, null, waitMillis)
                } catch (th5: Throwable) {
                    try {
                        gZIPInputStream?.close()
                    } catch (th6: Throwable) {
                        th5.addSuppressed(th6)
                    }
                    throw th5
                }
                gZIPInputStream?.close()
            } catch (th7: Throwable) {
                try {
                    inputStream?.close()
                } catch (th8: Throwable) {
                    th7.addSuppressed(th8)
                }
                throw th7
            }
            inputStream?.close()
            return response
        }
        val locationUrl = connection.getHeaderField("Location")
        return M2.b_2.b_3(responseCode, URL(locationUrl), 0)
    }

    override fun c(tab: TabLayout.g_2, position: Int) {
        TicketListParentFragment.configureTab(target as TicketListParentFragment, tab, position)
    }

    override fun apply(first: Any, second: Any): Any {
        val hashMap = HashMap<String, Any>()
        val simpleName = NewsListViewModel::class.java.simpleName
        val converter = A5.a_2(1)
        // Values that are already maps pass through; anything else is wrapped, and only the first
        // value gets a converter. Example: (map, x) gives {NewsListViewModel: map, MyEventModel:
        // DataResult(null, x)}.
        hashMap[simpleName] = if (first is Map<*, *>) first else DataResult(converter, first)
        hashMap["MyEventModel"] = if (second is Map<*, *>) second else DataResult(null, second)
        return hashMap
    }

    override fun then(subscriber: Any?): Task<Void> {
        val topicsSubscriber = subscriber as w5.G_2
        val topic = target as String
        // The task from d is returned, so callers observe that subscription even though f runs
        // afterwards.
        val task = topicsSubscriber.d(w5.D_2("S", topic))
        topicsSubscriber.f()
        return task
    }
}
