package jp.soltara.tixpluslib.di.handler

/** 顔写真撮影枚数カウンターを更新する。 */
private suspend fun IncrementFacePhotoCount(impl: FaceAuthHandlerImpl, photos: Array<String>) {
    // 撮影枚数カウンターを加算。
    impl.facePhotoCollectedCountUseCase.addCount(photos.size)
}
