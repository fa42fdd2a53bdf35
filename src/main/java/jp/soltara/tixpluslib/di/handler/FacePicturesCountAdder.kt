/*
 * Adds the number of given face photos to the collected count through the handler's use case.
 */
package jp.soltara.tixpluslib.di.handler

import android.graphics.Bitmap

/**
 * 得られた顔画像の枚数を足し込むクラス
 */
internal class FacePicturesCountAdder(
    private val handler: FaceAuthHandlerImpl,
    private val photos: List<Bitmap>
) {
    suspend fun add() {
        handler.facePhotoCollectedCountUseCase.addCount(photos.size)
    }
}
