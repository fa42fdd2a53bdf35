package app.listeners

import agents.AgentPublisher
import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.CameraCapturePipeline
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.camera.video.Recorder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.links.GlideCacheClearTask
import chain.ChainStep
import chain.ChainValue
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.views.text.internal.span.ReactForegroundColorSpan
import com.facebook.react.views.textinput.ReactEditText
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import components.DependencyContainer
import components.DependencyFactory
import components.DependencyKey
import components.ScopedDependencyContainer
import concurrent.SurfaceReleaser
import core.AppInstance
import events.LoginFinishedEvent
import events.RxBus
import filter.SpanFilter
import futures.FutureAdapter
import hooks.HookRegistry
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule
import java.util.concurrent.Executor
import java.util.function.Function
import jp.co.jalmevel.emtgapp.model.EmtgRepository
import jp.co.jalmevel.emtgapp.utils.WrapGlide
import jp.quatedor.emtgecmodule.presenter.ProductDetailPresenter
import jp.quatedor.emtgecmodule.view.screen.product.detail.ProductDetailFragment
import jp.soltara.tixpluslib.di.handler.PermissionHandlerImpl
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import logging.Logger
import permissions.PermissionCallback
import reports.ReportController
import reports.ReportStore
import screens.ModalFragment
import screens.ReloadableFragment
import seeking.Seeker
import seeking.StreamMetadata
import state.Incomplete
import state.ListenerOwner
import transform.Transformer
import util.MathUtils
import util.ObserverRegistry
import webview.WebPermissionClient

/**
 * Shared callback implementation; [target] is the object the callback works on and
 * [kind] selects the behaviour where one callback serves several targets.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : SoltaraHelperInterface.PluginInterface,
    HookRegistry.Hook, SwipeRefreshLayout.OnRefreshListener, ObserverRegistry.Event, ImageAnalysis.Analyzer,
    ImageReaderProxy.OnImageAvailableListener, FutureAdapter.Resolver, AsyncFunction<Any?, Void>,
    SurfaceRequest.TransformationInfoListener, Transformer, Seeker.TimeConverter, OnCompleteListener<Any?>,
    OnSuccessListener<Any?>, SpanFilter, PermissionCallback, PermissionListener, DependencyFactory {

    override fun apply(input: Any?): SurfaceReleaser<Void> {
        return VirtualCameraControl.c(target as SurfaceReleaser<Void>?, input as CameraCapturePipeline?)
    }

    override fun transform(value: Any?): Any? {
        val chainValue = value as ChainValue?
        target as ChainStep
        return chainValue
    }

    override fun onEvent(listener: ListenerOwner.Listener) {
        listener.onValueChanged((target as Incomplete).value)
    }

    override fun analyze(image: ImageProxy) {
        ImageAnalysis.c(target as ImageAnalysis.Analyzer?, image)
    }

    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        return DeferrableSurface.a(target as DeferrableSurface?, completer)
    }

    /**
     * Scales by sampleRate over 1,000,000, then clamps to 0..totalSamples-1; for example, 500000
     * at sampleRate 48000 gives 24000.
     */
    override fun clampFrameIndex(frameIndex: Long): Long {
        val metadata = target as StreamMetadata
        return MathUtils.clamp(frameIndex * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun onPermissionResult(result: Any?) {
        val granted = result as Boolean
        PermissionHandlerImpl.handlePermissionResult(target as PermissionHandlerImpl?, granted)
    }

    override fun create(container: DependencyContainer): Any {
        val scoped = container as ScopedDependencyContainer
        return ReportController(
            scoped.get(Context::class.java),
            scoped.get(AppInstance::class.java).getKey(),
            scoped.getProvider(DependencyKey.of(ReportStore::class.java)),
            scoped.getSetProvider(AgentPublisher::class.java),
            scoped.get(target as DependencyKey?) as Executor?
        )
    }

    override fun onRefresh() {
        val source = target
        // Kind 3 targets a product detail fragment; every other kind is treated as a ticket list
        // fragment.
        when (kind) {
            3 -> {
                val fragment = source as ProductDetailFragment
                val presenter: ProductDetailPresenter = fragment.presenter
                presenter.onRefreshScreen(fragment.productId)
            }
            else -> TicketListParentFragment.onSwipeRefresh(source as TicketListParentFragment?)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        ReactNativeFirebaseMessagingModule.i(target as Promise?, task)
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        MetadataImageReader.b(target as MetadataImageReader?, imageReader)
    }

    override fun onPluginResult(result: String) {
        // Kind 0 targets the ticket web fragment; any other kind is treated as the login web
        // fragment.
        when (kind) {
            0 -> {
                val fragment = target as TicketWebFragment
                val path = Uri.parse(result).path
                Uri.parse(result).query
                // Both checks are substring matches on the URI path, with smsFinish tested first,
                // so a path containing both markers only finishes SMS.
                if (path.contains("smsFinish")) {
                    fragment.onSmsFinished()
                } else if (path.contains("loginFinish")) {
                    RxBus.instance.post(LoginFinishedEvent())
                }
            }
            else -> {
                val fragment = target as LoginWebFragment
                val path = Uri.parse(result).path
                Uri.parse(result).query
                val message = "onPluginResult path : $path"
                val args = arrayOf<Any>()
                val log = Logger.tree
                log.debug(message, *args)
                if (path.contains("loginFinish")) {
                    log.debug("loginFinish!!!!")
                    RxBus.instance.post(LoginFinishedEvent())
                    // The image cache is cleared and the login time stored as its signature only
                    // while the fragment still has a context.
                    if (fragment.context != null) {
                        val applicationContext = fragment.context!!.applicationContext
                        val glide = WrapGlide(applicationContext)
                        GlideCacheClearTask(glide).execute()
                        EmtgRepository(applicationContext).storeImageCacheSignature(System.currentTimeMillis())
                    }
                    val pending = fragment.pendingContext
                    // The reset runs before the reload on the same pending fragment.
                    if (pending != null && pending is ReloadableFragment) {
                        pending.reset()
                        (fragment.pendingContext as ReloadableFragment).reload()
                    }
                    // pendingContext is read again here, after the reload.
                    val current = fragment.pendingContext
                    if (current != null && current is ModalFragment) {
                        fragment.modal = true
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val client = target as WebPermissionClient
        var handled = false
        // The flag is cleared before any result is examined, whatever the outcome.
        client.requestingPermissions = false
        var resourceRequested = false
        // grantResults is indexed in step with permissions, so it must be at least as long.
        for (i in permissions.indices) {
            val permission = permissions[i]
            // A result of 0 counts as granted, since PackageManager.PERMISSION_GRANTED is 0.
            val granted = grantResults[i] == 0
            if (permission == "android.permission.ACCESS_FINE_LOCATION") {
                val callback = client.geolocationCallback
                if (callback != null) {
                    val origin = client.geolocationOrigin
                    // Without a stored origin, the callback is neither invoked nor cleared.
                    if (origin != null) {
                        if (granted) {
                            callback.invoke(origin, true, false)
                        } else {
                            callback.invoke(origin, false, false)
                        }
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
                // This is set even on denial, so the pending web request is still answered with
                // whatever resources were granted.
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
            // This resource name is matched directly as a permission and forwarded unchanged when
            // granted.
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
        if (resourceRequested) {
            val request = client.permissionRequest
            // The request and the granted list are answered and cleared together, and only when
            // both are present.
            if (request != null) {
                val resources = client.grantedResources
                if (resources != null) {
                    // An empty array argument makes toArray return a String array sized to the
                    // list.
                    request.grant(resources.toArray(arrayOfNulls<String>(0)))
                    client.permissionRequest = null
                    client.grantedResources = null
                }
            }
        }
        val pendingPermissions = client.pendingPermissions
        // Remaining permissions are requested next and false is returned; true comes back only
        // when none are pending.
        if (!pendingPermissions.isEmpty()) {
            client.requestPermissions(pendingPermissions)
        } else {
            handled = true
        }
        return handled
    }

    override fun onSuccess(result: Any?) {
        (target as Function<List<*>?, Any?>).apply(result as List<*>?)
    }

    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        Recorder.o(target as Recorder?, transformationInfo)
    }

    override fun test(value: Any?): Boolean {
        return ReactEditText.a(target as ReactEditText?, value as ReactForegroundColorSpan?)
    }
}
