/*
 * Shows a dialog with the upload-failure message and an OK button; its null listener means a click
 * only closes the dialog.
 */
package faceauth

import android.app.AlertDialog
import android.content.Context
import jp.co.jalmevel.emtgapp.R
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl

/**
 * Tells the user that the face photos could not be uploaded.
 */
class FaceAuthFailureRunnable(
    private val context: Context,
    private val handler: FaceAuthHandlerImpl,
    private val photos: Array<String>,
    private val isShotSizeOptimize: Boolean
) : Runnable {
    /**
     * Must run on a thread with a Looper, normally the main thread, with a Context that can show
     * windows.
     */
    override fun run() {
        AlertDialog.Builder(context)
            .setMessage(R.string.face_photo_upload_failed)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
