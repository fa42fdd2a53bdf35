/*
 * Writes debug and error lines to the Android log under one tag.
 */
package jp.quatedor.emtgecmodule.utility

import android.util.Log

/**
 * EC module debug log.
 */
object Logger {

    /**
     * Every line from the module carries this tag, so filtering by it shows them together.
     */
    private const val TAG = "ECModule"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
