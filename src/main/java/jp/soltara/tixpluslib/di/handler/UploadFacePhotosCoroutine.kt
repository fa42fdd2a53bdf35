/*
 * Uploads face photo files and acts on the outcome. A logout error is posted to
 * SoltaraSDK.onLogout, and a common API error shows an alert through the UI handler. Success posts
 * onFacePhotoUploaded. Any other thrown Exception, except cancellation, posts a
 * FaceAuthFailureRunnable to the UI handler.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.ticket.Event
import faceauth.FaceAuthFailureRunnable
import kotlin.coroutines.cancellation.CancellationException

/** 顔写真をサーバへアップロードする。 */
private suspend fun UploadFacePhotosCoroutine(
    impl: FaceAuthHandlerImpl,
    files: ArrayList<FileForApi>,
    isShotSizeOptimize: Boolean,
    photos: Array<String>
) {
    try {
        val response = impl.faceAuthPictureUseCase.execute(files, isShotSizeOptimize)
        if (response is ApiLogoutError) {
            SoltaraSDK.onLogout.postValue(Event(response))

            return
        } else if (response is ApiCommonError) {
            response.errorTitle
            response.errorMessage
            // With no context, the error is dropped and no alert is shown.
            val context = impl.context ?: return
            impl.uiHandler.post(
                Runnable {
                    Alert.showApiCommonErrorWithOK(context, response)
                }
            )

            return
        }

        // アップロード成功。
        // onFacePhotoUploaded イベントを発行する。
        SoltaraSDK.onFacePhotoUploaded.postValue(Event(Unit))
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not treated as an upload failure by the
        // generic catch below.
        throw e
    } catch (e: Exception) {
        // Without a context, the failure is swallowed and no retry runnable is posted.
        val context = impl.context ?: return
        impl.uiHandler.post(FaceAuthFailureRunnable(context, impl, photos, isShotSizeOptimize))
    }
}
