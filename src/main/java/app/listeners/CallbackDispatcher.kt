/*
 * Routes callbacks from the camera, swipe-to-refresh, Google tasks, the ticket plugin, React
 * Native permission requests and text spans into one class. Each override casts the stored target
 * to the type it needs and then forwards to it or handles the event for it. If the target has the
 * wrong type, the cast throws a ClassCastException. In onRefresh and onPluginResult, kind chooses
 * between two fragment types. Permission results update fields on the WebPermissionClient and may
 * start a new permission request.
 */
package app.listeners

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bus.RxBus
import app.events.LoginFinishedEvent
import app.links.GlideCacheClearTask
import app.logging.Logger2 as Logger
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.views.text.internal.span.ReactForegroundColorSpan
import com.facebook.react.views.textinput.ReactEditText
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.function.Function
import jp.co.jalmevel.emtgapp.model.EmtgRepository
import jp.co.jalmevel.emtgapp.utils.WrapGlide
import jp.quatedor.emtgecmodule.presenter.ProductDetailPresenter
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import app.navigation.PageCallback as ModalFragment
import screens.ReloadableFragment
import webview.WebPermissionClient

/**
 * Shared callback implementation; [target] is the object the callback works on and
 * [kind] selects the behaviour where one callback serves several targets.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : SoltaraHelperInterface.PluginInterface,
    SwipeRefreshLayout.OnRefreshListener, ImageAnalysis.Analyzer, OnCompleteListener<Any?>,
    OnSuccessListener<Any?>, PermissionListener {

    /**
     * Each frame is passed on unchanged, and this method does not close it.
     */
    override fun analyze(image: ImageProxy) {
        // The analyzer set on the camera's analysis use case gets the frame.
        (target as ImageAnalysis.Analyzer).analyze(image)
    }

    /**
     * Multiplies the value by the sample rate and then divides by 1,000,000, so the multiplication
     * comes first and no precision is lost to truncation. The result is clamped to the range 0 to
     * totalSamples − 1. For example, 2,000,000 at 44,100 Hz gives 88,200, which is lowered to
     * totalSamples − 1 if the stream is shorter.
     */
    fun clampFrameIndex(frameIndex: Long): Long {
        val metadata = target as FlacStreamMetadata
        return Util.constrainValue(frameIndex * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun onRefresh() {
        val source = target
        // Kind 3 refreshes a product detail screen. Every other kind is treated as a ticket list.
        when (kind) {
            3 -> {
                val fragment = source as ProductDetailFragment
                val presenter: ProductDetailPresenter = fragment.presenter
                // The presenter reloads the screen for the product id that the fragment holds.
                presenter.onRefreshScreen(fragment.productId)
            }
            else -> TicketListParentFragment.onSwipeRefresh(source as TicketListParentFragment?)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // The messaging task's result goes to the script's promise.
        val promise = target as Promise
        // On success the promise resolves with the task result, which may be null. On failure it
        // is rejected with the task's exception.
        if (task.isSuccessful) {
            promise.resolve(task.result)
        } else {
            promise.reject(task.exception)
        }
    }

    override fun onPluginResult(result: String) {
        // Kind 0 expects a TicketWebFragment. Any other kind expects a ModalWebFragment.
        when (kind) {
            0 -> {
                val fragment = target as TicketWebFragment
                val path = Uri.parse(result).path
                Uri.parse(result).query
                // The `!!` throws if the result string parses to a URI with no path. Checks match
                // substrings in order, so a path containing both markers only triggers
                // onSmsFinished.
                if (path!!.contains("smsFinish")) {
                    fragment.onSmsFinished()
                } else if (path.contains("loginFinish")) {
                    // The login event goes to every RxBus subscriber, and the ticket fragment
                    // itself does nothing else.
                    RxBus.instance.post(LoginFinishedEvent())
                }
            }
            else -> {
                val fragment = target as ModalWebFragment
                val path = Uri.parse(result).path
                Uri.parse(result).query
                val message = "onPluginResult path : $path"
                val args = arrayOf<Any>()
                val log = Logger.tree
                log.debug(message, *args)
                if (path!!.contains("loginFinish")) {
                    log.debug("loginFinish!!!!")
                    RxBus.instance.post(LoginFinishedEvent())
                    // Cache clearing needs an attached context. Without one, the event is still
                    // posted but the caches stay as they are.
                    if (fragment.context != null) {
                        val applicationContext = fragment.context!!.applicationContext
                        val glide = WrapGlide(applicationContext)
                        GlideCacheClearTask(glide).execute()
                        // The current time in milliseconds is stored as the image cache signature.
                        EmtgRepository(applicationContext).storeImageCacheSignature(System.currentTimeMillis())
                    }
                    val pending = fragment.pendingFragment
                    // The pending fragment is reset first and then reloaded.
                    if (pending != null && pending is ReloadableFragment) {
                        pending.reset()
                        (fragment.pendingFragment as ReloadableFragment).reload()
                    }
                    // pendingFragment is read again here, after the reload.
                    val current = fragment.pendingFragment
                    if (current != null && current is ModalFragment) {
                        // The modal flag is only ever set to true here, never cleared.
                        fragment.isModal = true
                    }
                }
            }
        }
    }

    /**
     * Answers geolocation and web media requests stored on the client, then either asks for its
     * remaining pending permissions and returns false, or returns true when none remain.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val client = target as WebPermissionClient
        var handled = false
        // Cleared before the results are handled, so a follow-up request from this method can
        // start.
        client.requestingPermissions = false
        var resourceRequested = false
        for (i in permissions.indices) {
            val permission = permissions[i]
            // A result of 0 means the permission was granted.
            val granted = grantResults[i] == 0
            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                val callback = client.geolocationCallback
                if (callback != null) {
                    val origin = client.geolocationOrigin
                    if (origin != null) {
                        if (granted) {
                            // The second argument carries whether location was granted.
                            callback.invoke(origin, true, false)
                        } else {
                            callback.invoke(origin, false, false)
                        }
                        // Clearing both fields means a stored geolocation request is answered only
                        // once.
                        client.geolocationCallback = null
                        client.geolocationOrigin = null
                    }
                }
            }
            if (permission == "android.permission.RECORD_AUDIO") {
                if (granted) {
                    val resources = client.grantedResources
                    if (resources != null) {
                        resources.add("android.webkit.resource.AUDIO_CAPTURE")
                    }
                }
                // The flag is set even when the permission is denied, so the web request is still
                // answered.
                resourceRequested = true
            }
            if (permission == "android.permission.CAMERA") {
                if (granted) {
                    val resources = client.grantedResources
                    if (resources != null) {
                        resources.add("android.webkit.resource.VIDEO_CAPTURE")
                    }
                }
                resourceRequested = true
            }
            if (permission == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (granted) {
                    val resources = client.grantedResources
                    if (resources != null) {
                        resources.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                    }
                }
                resourceRequested = true
            }
        }
        // The web request is granted only the resources collected above. If all were denied, it is
        // granted an empty array.
        if (resourceRequested) {
            val request = client.permissionRequest
            if (request != null) {
                val resources = client.grantedResources
                if (resources != null) {
                    request.grant(resources.toArray(arrayOfNulls<String>(0)))
                    client.permissionRequest = null
                    // Both fields are cleared together so a later result cannot grant the same
                    // request twice.
                    client.grantedResources = null
                }
            }
        }
        val pendingPermissions = client.pendingPermissions
        // While permissions are still pending, the method requests them and returns false.
        if (!pendingPermissions.isEmpty()) {
            client.requestPermissions(pendingPermissions)
        } else {
            handled = true
        }
        return handled
    }

    /**
     * The success value must be a List or null; the function's return value is discarded.
     */
    override fun onSuccess(result: Any?) {
        (target as Function<List<*>?, Any?>).apply(result as List<*>?)
    }

    /** A text colour span that only repeats the edit text's own colour. */
    fun test(value: Any?): Boolean {
        // True when the span's colour equals the edit text's current text colour.
        return (value as ReactForegroundColorSpan).foregroundColor == (target as ReactEditText).currentTextColor
    }
}
