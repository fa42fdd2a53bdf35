/*
 * A base fragment that creates a PermissionHandlerImpl in onCreate and wraps its camera-permission
 * check, holding isSuspendLock while that check is pending.
 */
package jp.soltara.tixpluslib.ticket

import android.os.Bundle

import jp.soltara.tixpluslib.di.handler.PermissionHandlerImpl

open class BaseFragment : PermissionBaseFragment() {

    /**
     * Assigned in onCreate, so calling checkCameraPermission before onCreate fails on the
     * uninitialized lateinit property.
     */
    internal lateinit var permissionHandler: PermissionHandlerImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHandler = PermissionHandlerImpl(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    fun checkCameraPermission(isRequired: Boolean = false, onGranted: () -> Unit = {}) {
        this.javaClass.toString()
        // Only the granted callback passed below resets the lock.
        isSuspendLock = true
        permissionHandler.checkCameraPermission(isRequired, {
            isSuspendLock = false
            onGranted()
        })
    }
}
