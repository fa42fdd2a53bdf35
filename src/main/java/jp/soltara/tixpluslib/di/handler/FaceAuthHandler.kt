package jp.soltara.tixpluslib.di.handler

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View

/**
 * Face registration and authentication for the ticket screens.
 */
interface FaceAuthHandler {

    /** What the handler reports to its listener, always on the main thread. */
    sealed class AuthState {
        object WAIT_START : AuthState()
        object STARTED : AuthState()
        object SUCCESS : AuthState()
        object FAILED : AuthState()
        object ERROR : AuthState()
        object UNLOCK : AuthState()

        /** The success lock is running; position is the share of it left, in percent. */
        data class PROCESSING(val position: Int) : AuthState()
    }

    fun initialize(context: Context, onStateChange: (AuthState) -> Unit)

    fun isFaceRegistered(): Boolean

    fun isPhotoConfirmed(): Boolean

    fun registerFacePhotosFromServer(facePictures: List<String>)

    fun startCameraPreview(previewView: View, activity: Activity)

    fun stopCameraPreview()

    fun startAuthentication(tourId: Int, concertId: Int, orderNo: String?)

    fun resetAnchorzData()

    fun onFaceNgDetected()

    fun onPause()

    fun onResume()

    fun startFaceRegistration(activity: Activity)

    fun registerFacePicture(img: Bitmap)

    fun destroy()
}
