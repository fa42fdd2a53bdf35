package jp.soltara.tixpluslib.ticket.web

import jp.soltara.tixpluslib.child
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.bundleOf
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.soltara.tixpluslib.JsCallback
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseBottomSheet

/**
 * A full-height sheet showing a web page (arguments "url", "headerTitle" as text or string id,
 * optional "postData" to POST, or "isHTMLString" to show "url" as HTML). Pages talk to it through
 * the JavaScript interface "SoltaraSheet"; a result set in resultIntent reaches the listener when
 * the sheet closes with sendResult.
 */
open class WebViewBottomSheet : BaseBottomSheet() {

    fun interface ResultListener {
        fun onResult(isOk: Boolean, result: Bundle)
    }

    val resultIntent = Bundle()
    private var resultListener: ResultListener? = null
    private var resultSent = false
    protected var webView: WebView? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getDefaultArguments(url: String, title: String): Bundle = bundleOf(
        ARG_URL to url,
        ARG_HEADER_TITLE to title
    )

    fun setResultListener(listener: ResultListener?) {
        resultListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_web_view_tix, container, false)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.child<TextView>(R.id.web_header_title).text = when (val title = args.get(ARG_HEADER_TITLE)) {
            is Int -> getString(title)
            null -> ""
            else -> title.toString()
        }
        view.child<View>(R.id.web_close_button).setOnClickListener { E(this, it) }
        view.child<View>(R.id.web_back_button).setOnClickListener { onTabClick(this, it) }
        val web = view.child<WebView>(R.id.web_view)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = createWebViewClient()
        web.addJavascriptInterface(this, BRIDGE_NAME)
        webView = web
        val url = args.getString(ARG_URL).orEmpty()
        val postData = args.getString(ARG_POST_DATA)
        when {
            args.getBoolean(ARG_IS_HTML_STRING) -> web.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
            postData != null -> web.postUrl(ServerSettings.resolve(url), postData.toByteArray(Charsets.UTF_8))
            else -> web.loadUrl(ServerSettings.resolve(url))
        }
    }

    open fun createWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            handlePageFinished(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
            request?.let { handleOverrideUrlLoading(it.url.toString()) } ?: false
    }

    open fun handlePageFinished(view: WebView?, url: String?) {
        view?.title?.takeIf { it.isNotEmpty() && (arguments?.get(ARG_HEADER_TITLE) == null) }?.let {
            this.view?.findViewById<TextView>(R.id.web_header_title)?.text = it
        }
    }

    /** Links to other servers' hosts are loaded through their configured address. */
    open fun handleOverrideUrlLoading(url: String): Boolean {
        val resolved = ServerSettings.resolve(url)
        if (resolved != url) {
            webView?.loadUrl(resolved)
            return true
        }
        return false
    }

    /** Closes the sheet, handing resultIntent to the listener. Safe from any thread. */
    fun sendResult(isOk: Boolean) {
        mainHandler.post(CallbackTask(this, JsCallback {
            if (!resultSent) {
                resultSent = true
                resultListener?.onResult(isOk, resultIntent)
            }
            dismissAllowingStateLoss()
        }))
    }

    /** Called by a page to close the sheet without a result. */
    @JavascriptInterface
    fun closeModal() {
        sendResult(false)
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    private class CallbackTask(private val sheet: WebViewBottomSheet, private val callback: JsCallback) : Runnable {
        override fun run() {
            invokeCallback(sheet, callback)
        }
    }

    companion object {
        const val ARG_URL = "url"
        const val ARG_HEADER_TITLE = "headerTitle"
        const val ARG_POST_DATA = "postData"
        const val ARG_IS_HTML_STRING = "isHTMLString"
        const val BRIDGE_NAME = "SoltaraSheet"

        /** Runs a page's request on the main thread while the sheet is still shown. */
        @JvmStatic
        fun invokeCallback(sheet: WebViewBottomSheet?, callback: JsCallback?) {
            if (sheet != null && sheet.isAdded) {
                callback?.onCallback()
            }
        }

        /** Close button. */
        @JvmStatic
        fun E(sheet: WebViewBottomSheet, view: View) {
            sheet.sendResult(false)
        }

        /** Back button: the previous page, or closing when there is none. */
        @JvmStatic
        fun onTabClick(sheet: WebViewBottomSheet, view: View) {
            val web = sheet.webView
            if (web != null && web.canGoBack()) web.goBack() else sheet.sendResult(false)
        }
    }
}
