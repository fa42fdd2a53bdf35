/*
 * Checks camera permission for a fragment and asks for it when missing. checkCameraPermission
 * stores the callback and the required flag. It then either calls back at once or launches the
 * request launcher. The launcher's result clears the in-flight flag and calls back, or on denial
 * builds a dialog with a settings button. A PermissionBaseFragment is handed that dialog to show
 * later; other fragments show it immediately.
 */
package jp.soltara.tixpluslib.di.handler

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.PermissionBaseFragment
import compat.PermissionUtil

/**
 * カメラ権限の許諾を制御する
 *
 * @param fragment 権限評価の主な利用フラグメント
 */
internal class PermissionHandlerImpl(
    private val fragment: Fragment,
) : PermissionHandler {

    private val TAG = "checkCameraPermission"
    private var onPermissionGranted: (() -> Unit)? = null
    // 権限を要求中かどうか。要求中は重ねて要求しない
    private var isRequesting = false
    // 権限が必須かどうか。必須の場合は拒否時のダイアログに「あとで」を表示しない
    private var isRequired = false

    /**
     * Registered while the fragment is being constructed, since AndroidX requires registration
     * before the fragment is created. The result lambda reads the fields set by the latest
     * checkCameraPermission call.
     */
    private val requestPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        val required = isRequired
        // Cleared before the attachment check, so a result arriving after detach does not block
        // later requests.
        isRequesting = false
        if (!fragment.isAdded || fragment.context == null) {
            return@registerForActivityResult
        }
        if (isGranted) {
            // 許諾されたのでコールバックを呼ぶ
            onPermissionGranted?.invoke()
        } else {
            // Wrapped in a lambda so it can be deferred. It rechecks attachment and saved state
            // when it finally runs, because showing a DialogFragment after state is saved throws.
            val dialog: () -> Unit = {
                val context = fragment.context
                if (!fragment.isAdded || context == null) {
                    // 表示できる状態にないため何もしない
                } else if (fragment.parentFragmentManager.isStateSaved) {
                    // 状態の保存後はダイアログを表示しない
                } else {
                    // ユーザーがパーミッションの許諾を拒否した
                    val dialog = Dialog.newInstance(fragment.javaClass.name)
                    // 必須の場合は「あとで」ボタンを表示しない
                    dialog.setDialogText(
                        title = "カメラ",
                        text = "カメラの使用が許可されていません。プライバシー設定でカメラの使用を許可してください",
                        positiveButtonCaption = "設定",
                        negativeButtonCaption = if (required) null else "あとで",
                        context = context
                    )
                    dialog.show(fragment.parentFragmentManager, "cameraPermission")
                }
            }

            if (fragment is PermissionBaseFragment) {
                // 表示のタイミングをフラグメントに任せる
                fragment.registerShowDialog(dialog)
            } else {
                // すぐに表示する
                dialog()
            }
        }
    }

    /**
     * Treats the permission as not required, so a denial dialog still offers the later button.
     */
    override fun checkCameraPermission(onGranted: () -> Unit) {
        checkCameraPermission(false, onGranted)
    }

    /**
     * カメラの権限が許諾されているかを確認し、なければ要求する
     */
    fun checkCameraPermission(isRequired: Boolean, onGranted: () -> Unit) {
        // Calls made while a request is in flight are dropped, and the earlier callback stays in
        // place.
        if (isRequesting) {
            return
        }
        val context = fragment.context
        if (!fragment.isAdded || context == null) {
            return
        }
        onPermissionGranted = onGranted
        this.isRequired = isRequired
        // カメラの使用許諾を確認
        when {
            PermissionUtil.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED -> {
                // すでに許諾されている場合
                onPermissionGranted?.invoke()
            }
            fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                // 根拠を示すべき場合も、そのまま許諾を要求する
                isRequesting = true
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            else -> {
                // 許諾を要求する
                isRequesting = true
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
