package jp.soltara.tixpluslib

/** Work a web page asked for through the JavaScript bridge, run on the main thread. */
fun interface JsCallback {
    fun onCallback()
}
