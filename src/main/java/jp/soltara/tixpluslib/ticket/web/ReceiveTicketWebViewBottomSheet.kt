package jp.soltara.tixpluslib.ticket.web

import android.webkit.JavascriptInterface
import jp.soltara.tixpluslib.R

/** The page that receives tickets sent to the user; when tickets arrive the list reloads. */
class ReceiveTicketWebViewBottomSheet : WebViewBottomSheet() {

    @JavascriptInterface
    fun requestListLoad(message: String?) {
        resultIntent.putString(util.getLocaleString(R.string.callback_result_request_list_load), "1")
        sendResult(true)
    }
}
