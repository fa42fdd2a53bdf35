/*
 * Contract for checking camera permission and running a callback once it is granted.
 */
package jp.soltara.tixpluslib.di.handler

interface PermissionHandler {
    fun checkCameraPermission(onGranted: () -> Unit)
}
