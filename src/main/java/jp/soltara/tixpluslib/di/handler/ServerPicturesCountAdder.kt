/*
 * Suspending helper that increments the photo-A collected count through the handler's use case.
 */
package jp.soltara.tixpluslib.di.handler

/**
 * 顔画像Aの収集数を足し込むクラス
 */
internal class ServerPicturesCountAdder(
    private val handler: FaceAuthHandlerImpl
) {
    suspend fun add() {
        handler.facePhotoCollectedCountUseCase.addPhotoACount()
    }
}
