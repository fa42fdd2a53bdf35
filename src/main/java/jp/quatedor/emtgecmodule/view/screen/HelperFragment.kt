/*
 * Base fragment that shows dialogs through DialogUtil and logs the outcome of runtime permission
 * requests. Subclasses request permissions with the codes in the companion object, and Android
 * calls onRequestPermissionsResult with the same code. That code picks the branch, which then
 * checks grantResults to decide between the granted and denied paths.
 */
package jp.quatedor.emtgecmodule.view.screen

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.fragment.app.Fragment
import jp.quatedor.emtgecmodule.utility.DialogUtil
import jp.quatedor.emtgecmodule.utility.Logger

open class HelperFragment : Fragment() {

    /**
     * context is null while the fragment is not attached, so no dialog is shown then instead of
     * throwing.
     */
    fun showDialog(title: String, message: String, layoutId: Int, listener: DialogInterface.OnClickListener?) {
        context?.let { DialogUtil.showDialog(it, title, message, layoutId, listener) }
    }

    /**
     * Each code must be distinct, because the result callback only knows which request it answers
     * by this number.
     */
    companion object {
        const val REQ_READ_PHONE_STATE: Int = 1
        const val REQ_LAUNCH_INTENT = 2
        const val REQ_LOCATION = 3
        const val REQ_STORAGE = 4
        const val REQ_CAMERA = 5
    }


    /**
     * Android passes an empty grantResults when a request is interrupted, so each size check sends
     * that case to the denied branch.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQ_READ_PHONE_STATE -> {
                // For example, [PERMISSION_GRANTED] gives granted, while [] or [PERMISSION_DENIED]
                // gives denied.
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED) {
                    //PermissionGranted.
                    Logger.d("onRequestPermissionsResult granted.")
                } else {
                    //User didn't allow.
                    Logger.d("onRequestPermissionsResult denied.")
                }
            }
            REQ_LAUNCH_INTENT -> {
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED) {
                    //PermissionGranted.
                    Logger.d("onRequestReadPhoneStatePermissionsResult granted.")
                } else {
                    //User didn't allow.
                    Logger.d("onRequestReadPhoneStatePermissionsResult denied.")
                }
            }
            REQ_LOCATION -> {
                // Granted only when both requested permissions were allowed.
                if (grantResults.size == 2 && grantResults.all { it == PERMISSION_GRANTED }) {
                    //PermissionGranted.
                    Logger.d("onRequestReadPhoneStatePermissionsResult granted.")
                } else {
                    //User didn't allow.
                    Logger.d("onRequestReadPhoneStatePermissionsResult denied.")
                }
            }
            REQ_STORAGE -> {
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED) {
                    //PermissionGranted.
                    Logger.d("onRequestCameraPermissionsResult granted.")
                } else {
                    //User didn't allow.
                    Logger.d("onRequestCameraPermissionsResult denied.")
                }
            }
            REQ_CAMERA ->{
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED) {
                    //PermissionGranted.

                } else {
                    //User didn't allow.

                }
            }
            else -> {
                // Codes outside the companion set are only logged, with no further action.
                Logger.d("onRequestPermissionsResult Unknown request code : " + requestCode)
            }
        }
    }
}
