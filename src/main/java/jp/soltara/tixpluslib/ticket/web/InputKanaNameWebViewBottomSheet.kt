package jp.soltara.tixpluslib.ticket.web

import android.webkit.JavascriptInterface
import jp.soltara.tixpluslib.R

/** The page that registers the user's name in kana; after registering the list reloads. */
class InputKanaNameWebViewBottomSheet : WebViewBottomSheet() {

    @JavascriptInterface
    fun requestListLoad(message: String?) {
        resultIntent.putString(util.getLocaleString(R.string.callback_result_request_list_load), "1")
        sendResult(true)
    }
}
