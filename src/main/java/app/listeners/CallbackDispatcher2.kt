/*
 * Routes several unrelated framework callbacks (fragment results, plugin results, swipe refresh,
 * frame processing, task completion, tab setup, an Rx pair combiner and a task continuation)
 * through one object. Each callback casts `target` to the one type it works with, so an instance
 * must be registered only for the interface that matches its `target`, or the cast throws
 * ClassCastException. Only `onComplete` reads `type`. The analytics constructor ignores its event
 * time and millisecond arguments and always sets `type` to 5, so such an instance takes the
 * future-cancelling branch of `onComplete`.
 */
package app.listeners

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.DataResult
import app.bus.RxBus as AppEventBus
import app.events.LoginFinishedEvent
import camera.analysis.CameraRuntime
import camera.analysis.ResultConsumer
import camera.processing.ProcessorState
import emtg.viewmodel.NewsListViewModel
import com.facebook.react.bridge.Promise
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.functions.BiFunction
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference
import jp.soltara.tixpluslib.helper.SoltaraHelperInterface
import ticket.TicketTabFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment

class CallbackDispatcher2(
    val target: Any?,
    val type: Int
) : SoltaraHelperInterface.PluginInterface, FragmentResultListener, ProcessorState.ProcessorListener,
    OnCompleteListener<Any?>, TabLayoutMediator.TabConfigurationStrategy, SuccessContinuation<Any?, Void>,
    BiFunction<Any, Any, Any>, SwipeRefreshLayout.OnRefreshListener {

    constructor(eventTime: AnalyticsListener.EventTime, target: Any?, timeMs: Long) : this(target, 5)

    /**
     * Passes the request key and bundle unchanged to `target`, which must be a two-argument
     * function.
     */
    override fun onFragmentResult(s: String, bundle: Bundle) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (String, Bundle) -> Unit
        callback.invoke(s, bundle)
    }

    /**
     * The URL's path picks the action, and `smsFinish` is tested first, so a path that contains
     * both markers opens the web view and posts no login event. A path with neither marker does
     * nothing.
     */
    override fun onPluginResult(s: String) {
        val webViewFragment = target as WebViewFragment
        val path = Uri.parse(s).path
        Uri.parse(s).query
        if (path!!.contains("smsFinish")) {
            webViewFragment.openWebView()
        } else if (path.contains("loginFinish")) {
            AppEventBus.instance.post(LoginFinishedEvent())
        }
    }

    override fun onRefresh() {
        val menuFragment = target as TicketTabFragment
        menuFragment.binding.webView.loadUrl("https://static.example/prod/public/app/appmenu/index.html")
    }

    /**
     * Pairs the processed frame with the result list in one batch and gives the consumer the
     * frame's width and height alongside it.
     */
    override fun onResult(list: List<*>, result: ProcessorState.ProcessorResult) {
        val instance = this.target as CameraRuntime.CameraSession.FrameAnalysisPipeline
        val info = result.frame
        val width = info.width
        val frameBatch = CameraRuntime.FrameBatch(info, list)
        val reference = AtomicReference<Any>()
        val consumer = ResultConsumer(width, info.height, frameBatch, result, reference)
        // Every configuration receives the same batch and shares one AtomicReference.
        instance.configs.forEach(consumer)
    }

    /**
     * Type 12 forwards the task outcome to a bridge promise: the result on success, otherwise the
     * exception. Every other type, including 5 from the secondary constructor, cancels a scheduled
     * future without interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            12 -> {
                val promise = target as Promise
                if (task.isSuccessful) promise.resolve(task.result) else promise.reject(task.exception)
            }
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        TicketListParentFragment.configureTab(target as TicketListParentFragment, tab, position)
    }

    /**
     * Merges two results into one map under two keys, the view model's simple class name and
     * "MyEventModel". A value that is already a Map is stored as is. Any other value is wrapped in
     * a DataResult: the first gets the news converter and the second gets none. For example, a
     * list paired with a map gives the key for the list a DataResult with the converter, and the
     * map is stored directly.
     */
    override fun apply(first: Any, second: Any): Any {
        val hashMap = HashMap<String, Any>()
        val simpleName = NewsListViewModel::class.java.simpleName
        val converter = NewsListViewModel::fromNewsResponses
        hashMap[simpleName] = if (first is Map<*, *>) first else DataResult(converter, first)
        hashMap["MyEventModel"] = if (second is Map<*, *>) second else DataResult(null, second)
        return hashMap
    }

    /**
     * The incoming value is ignored, and the topic comes only from `target`.
     */
    override fun then(subscriber: Any?): Task<Void> {
        val topic = target as String
        // The subscription to the topic; the messaging library queues and syncs it.
        return FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }
}
