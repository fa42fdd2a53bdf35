package jp.soltara.tixpluslib.di.handler

import android.app.AlertDialog
import android.content.Context
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError

/**
 * Alerts of the face-auth handler.
 */
internal object Alert {
    /** The server's error title and message with an OK button. */
    @JvmStatic
    fun showApiCommonErrorWithOK(context: Context, error: ApiCommonError) {
        AlertDialog.Builder(context)
            .setTitle(error.errorTitle)
            .setMessage(error.errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
