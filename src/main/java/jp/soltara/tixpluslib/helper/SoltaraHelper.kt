package jp.soltara.tixpluslib.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.repository.FaceAuthLogRepository
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository

/**
 * The ticket SDK's entry point for the hosting app. openWebView shows an SDK URL in a container:
 * "myapp:///ticketsdk/myticket/{artist}" opens the native ticket list there; any other SDK URL,
 * or an http(s) URL, opens in a web view whose pages report back through the plugin interface.
 */
class SoltaraHelper(private val fragmentManager: FragmentManager) {

    private var pluginInterface: SoltaraHelperInterface.PluginInterface? = null
    private var onLoadInterface: SoltaraHelperInterface.OnLoadInterface? = null
    private var webView: WebView? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setPluginInterface(pluginInterface: SoltaraHelperInterface.PluginInterface?) {
        this.pluginInterface = pluginInterface
    }

    fun setOnLoadInterface(onLoadInterface: SoltaraHelperInterface.OnLoadInterface?) {
        this.onLoadInterface = onLoadInterface
    }

    /** The project whose tickets the SDK handles. */
    fun setValueProjectCode(projectCode: String) {
        if (!SoltaraSDK.isInstalled) return
        SoltaraSDK.preferences.edit().putString(EmtgPreferences.KEY_PROJECT_CODE, projectCode).apply()
    }

    /**
     * Sends the stamps kept while offline (and the waiting face-authentication logs) to the server.
     * url is the delayed-stamps endpoint, ".../api/stamp_ticket_delay_for_app/{project_code}".
     */
    fun stampTicketsDelay(url: String) {
        if (!SoltaraSDK.isInstalled) return
        val uri = Uri.parse(url)
        val projectCode = uri.lastPathSegment.orEmpty()
        val host = "${uri.scheme}://${uri.encodedAuthority}/"
        Thread {
            // One send at a time, so a second resume does not send the same stamps again.
            synchronized(TicketCommonRepository::class.java) {
                try {
                    val result = TicketCommonRepository().sendDelayedStamps(host, projectCode)
                    if (result is ApiLogoutError) {
                        SoltaraSDK.onLogout.postValue(Event(result))
                    }
                } catch (e: Exception) {
                    // kept for the next resume
                }
            }
        }.start()
        FaceAuthLogRepository.uploadIfNeeded(SoltaraSDK.context)
    }

    /** Hands a file chosen for a page of the web view back to that page. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }
    }

    /**
     * Opens url in container. scale and range place the SDK's screens inside the container; host is
     * the web site SDK paths are loaded from; savedState restores a web view, headers go with the
     * first request.
     */
    fun openWebView(
        container: ViewGroup,
        savedState: Bundle?,
        url: String,
        scale: Float,
        range: Point,
        host: String,
        langCode: String,
        sdkVersion: String,
        artistCode: String,
        headers: Map<String, String>?
    ) {
        SoltaraSDK.install(container.context)
        val preferences = SoltaraSDK.preferences
        preferences.edit().apply {
            putString(EmtgPreferences.KEY_LANG_CODE, langCode)
            putString(EmtgPreferences.KEY_SDK_VERSION, sdkVersion)
            putString(EmtgPreferences.KEY_ARTIST_CODE, artistCode)
            putString(EmtgPreferences.KEY_WEB_HOST, host)
            if (preferences.getString(EmtgPreferences.KEY_SDK_HOST, null).isNullOrEmpty()) {
                putString(EmtgPreferences.KEY_SDK_HOST, EmtgPreferences.DEFAULT_SDK_HOST)
            }
        }.apply()
        val uri = Uri.parse(url)
        saveSessionParameters(uri)
        if (isTicketListUrl(uri)) {
            openTicketList(container, url, scale, range)
        } else {
            val view = webView?.takeIf { it.parent === container } ?: createWebView(container)
            if (savedState != null) {
                view.restoreState(savedState)
            } else {
                view.loadUrl(ServerSettings.resolve(toWebUrl(uri, host)), headers.orEmpty())
            }
        }
    }

    private fun openTicketList(container: ViewGroup, url: String, scale: Float, range: Point) {
        // Ticket screens opened from the list replace it in this frame.
        val frame = container.findViewById<ViewGroup>(R.id.ticket_replace_base_fragment)
            ?: FrameLayout(container.context).also {
                container.removeAllViews()
                webView = null
                it.id = R.id.ticket_replace_base_fragment
                container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        val fragment = TicketListParentFragment.newInstance(url, scale, range)
        fragmentManager.beginTransaction()
            .replace(frame.id, fragment, TicketListParentFragment.TAG)
            .commitAllowingStateLoss()
        onLoadInterface?.pageLoaded()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(container: ViewGroup): WebView {
        container.removeAllViews()
        val view = WebView(container.context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(view, request.url)

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                onLoadInterface?.pageLoaded()
            }
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams
            ): Boolean {
                val activity = findActivity(webView) ?: return false
                filePathCallback?.onReceiveValue(null)
                filePathCallback = callback
                @Suppress("DEPRECATION")
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER)
                return true
            }
        }
        view.addJavascriptInterface(PluginBridge(), BRIDGE_NAME)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = view
        return view
    }

    /** SDK URLs a page opens are plugin results (or the ticket list); web URLs load in place. */
    private fun handleUrl(view: WebView, uri: Uri): Boolean {
        if (uri.scheme == SDK_SCHEME) {
            saveSessionParameters(uri)
            val container = view.parent as? ViewGroup
            if (isTicketListUrl(uri) && container != null) {
                val range = Point(0, 0)
                openTicketList(container, uri.toString(), 1F, range)
            } else {
                pluginInterface?.onPluginResult(uri.toString())
            }
            return true
        }
        val resolved = ServerSettings.resolve(uri.toString())
        if (resolved != uri.toString()) {
            view.loadUrl(resolved)
            return true
        }
        return false
    }

    private inner class PluginBridge {
        /** A page posts an SDK URL as its plugin result. */
        @JavascriptInterface
        fun postMessage(result: String) {
            mainHandler.post {
                val uri = Uri.parse(result)
                saveSessionParameters(uri)
                pluginInterface?.onPluginResult(result)
            }
        }
    }

    companion object {
        const val SDK_SCHEME = "myapp"
        const val BRIDGE_NAME = "SoltaraPlugin"
        const val REQUEST_FILE_CHOOSER = 7301

        /** Query parameters of SDK URLs that carry the signed-in user, and where they are kept. */
        private val SESSION_PARAMETERS = mapOf(
            "user_id" to EmtgPreferences.KEY_USER_ID,
            "session_id" to EmtgPreferences.KEY_SESSION_ID,
            "uuid" to EmtgPreferences.KEY_SESSION_ID,
            "oem_user_id" to EmtgPreferences.KEY_OEM_USER_ID,
            "tguard_id" to EmtgPreferences.KEY_TGUARD_ID,
            "device_token" to EmtgPreferences.KEY_DEVICE_TOKEN,
            "global_session_id" to EmtgPreferences.KEY_GLOBAL_SESSION_ID,
            "project_code" to EmtgPreferences.KEY_PROJECT_CODE
        )

        /** Events every ticket screen listens to. */
        @JvmStatic
        val onLogout: MutableLiveData<Event<ApiResult>>
            get() = SoltaraSDK.onLogout

        @JvmStatic
        val onMaintenance: MutableLiveData<Event<ApiResult>>
            get() = SoltaraSDK.onMaintenance

        /** The signed-in user's ticket-guard id: the stored one, else the OEM user id before "|". */
        @JvmStatic
        val tid: String
            get() {
                if (!SoltaraSDK.isInstalled) return ""
                val preferences = SoltaraSDK.preferences
                val saved = preferences.getString(EmtgPreferences.KEY_TGUARD_ID, null)
                if (!saved.isNullOrEmpty()) return saved
                return preferences.getString(EmtgPreferences.KEY_OEM_USER_ID, "").orEmpty().substringBefore("|")
            }

        private fun isTicketListUrl(uri: Uri): Boolean =
            uri.scheme == SDK_SCHEME && uri.toString().contains("ticketsdk/myticket") &&
                uri.getQueryParameter("url").isNullOrEmpty()

        /** The page an URL stands for: its "url" parameter, or the SDK path on host, or itself. */
        private fun toWebUrl(uri: Uri, host: String): String {
            if (uri.scheme != SDK_SCHEME) {
                return uri.toString().ifEmpty { host }
            }
            uri.getQueryParameter("url")?.takeIf { it.isNotEmpty() }?.let { return it }
            val path = (listOfNotNull(uri.authority) + uri.pathSegments)
                .filter { it.isNotEmpty() && it != "ticketsdk" }
                .joinToString("/")
            val query = uri.encodedQuery?.let { "?$it" }.orEmpty()
            return host.trimEnd('/') + "/" + path + query
        }

        private fun saveSessionParameters(uri: Uri) {
            if (uri.scheme != SDK_SCHEME || uri.isOpaque || !SoltaraSDK.isInstalled) return
            val editor = SoltaraSDK.preferences.edit()
            var changed = false
            for ((parameter, key) in SESSION_PARAMETERS) {
                uri.getQueryParameter(parameter)?.takeIf { it.isNotEmpty() }?.let {
                    editor.putString(key, it)
                    changed = true
                }
            }
            if (changed) editor.apply()
        }

        private fun findActivity(view: View): Activity? {
            var context = view.context
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            return null
        }
    }
}
