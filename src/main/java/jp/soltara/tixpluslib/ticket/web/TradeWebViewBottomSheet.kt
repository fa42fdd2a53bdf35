/*
 * Shows a trade page in a web view bottom sheet that is opened with signed POST data, and reports
 * back to the caller when the page asks for a list reload. getDefaultArguments builds the bundle
 * holding the URL, header title and post data. The web view client passes page-finish and link
 * events to inherited handlers.
 */
package jp.soltara.tixpluslib.ticket.web

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import java.security.MessageDigest
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BaseFragment
import app.text.TagErrorMessages

class TradeWebViewBottomSheet : TicketPageWebViewBottomSheet() {
    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request yields false, so the web view loads the URL itself.
                return request?.let {
                    handleOverrideUrlLoading(request.url.toString())
                }?:false
            }
        }
    }

    override fun getDefaultArguments(parent: BaseFragment, orderNo: String): Bundle {

        val url =
            TagErrorMessages.concat(
                parent.util.getTradeHost(parent.requireActivity()),
                parent.util.getLocaleString(R.string.trade_path)
            )

        val paramFrom = parent.util.getLocaleString(R.string.trade_param_from_value)
        val paramTid = SoltaraHelper.tid
        // Epoch seconds, e.g. 1700000000123 ms becomes 1700000000.
        val paramTime =  System.currentTimeMillis() / 1000L
        // The post data carries a lowercase hex SHA-256 digest of the key string built from the same values
        val postDataK = parent.util.getLocaleString(R.string.trade_k_format, paramFrom, paramTid, orderNo, paramTime)
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(postDataK.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        // Uses the same from, tid, order number and time as the hashed key, so the hash only
        // matches these exact values.
        val postData = parent.util.getLocaleString(R.string.trade_param_format, paramFrom, paramTid, orderNo, paramTime, hash)

        return bundleOf(
            "url" to url,
            "headerTitle" to R.string.modal_trade,
            "postData" to postData
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Called from the page; returns a result asking the caller to reload its list.
     */
    @JavascriptInterface
    fun requestListLoad(message: String?) {
        // The flag must be stored before sendResult so the returned result carries it.
        resultIntent.putString(util.getLocaleString(R.string.callback_result_request_list_load), "1")
        sendResult(true)
    }

}
