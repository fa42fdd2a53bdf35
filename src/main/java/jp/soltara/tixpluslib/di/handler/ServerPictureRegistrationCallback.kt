/*
 * Registration callback. After a batch is processed, if any photo succeeded, it launches a
 * coroutine in the handler's scope that bumps the photo-A count once, however many succeeded.
 * Processing failures are ignored.
 */
package jp.soltara.tixpluslib.di.handler

import android.graphics.Bitmap
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist
import kotlinx.coroutines.launch

internal class ServerPictureRegistrationCallback(
    private val handler: FaceAuthHandlerImpl
) : DZEnginePreflightChecklist.DirectFaceRegistrationCallback {
    override fun onAllPhotosProcessed(
        succeededPhotos: List<Bitmap>,
        failedPhotos: Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult>
    ) {
        // 1枚でも登録に成功していれば収集数を加算する
        if (succeededPhotos.isNotEmpty()) {
            handler.handlerScope.launch {
                ServerPicturesCountAdder(handler).add()
            }
        }
    }

    override fun onPhotoProcessingFailed(reason: String, error: Throwable?) {
    }
}
