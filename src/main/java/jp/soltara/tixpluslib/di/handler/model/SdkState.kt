package jp.soltara.tixpluslib.di.handler.model

/**
 * Where FaceAuthHandlerImpl is with the face SDK.
 */
enum class SdkState {
    IDLE,
    PREPARING,
    PREPARED,
    RUNNING,
    STOPPED
}
