package jp.soltara.tixpluslib.di.initializer

import jp.soltara.tixpluslib.di.handler.FaceAuthHandler
import jp.soltara.tixpluslib.di.handler.FaceAuthHandlerImpl

/** The SDK's shared services. */
object ServiceLocator {
    private var faceAuthHandler: FaceAuthHandler? = null

    /** The face-authentication handler, one for the process. */
    @JvmStatic
    @Synchronized
    fun provideFaceAuthHandler(): FaceAuthHandler =
        faceAuthHandler ?: FaceAuthHandlerImpl().also { faceAuthHandler = it }
}
