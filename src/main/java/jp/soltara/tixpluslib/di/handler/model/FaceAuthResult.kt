package jp.soltara.tixpluslib.di.handler.model

/**
 * One authentication result as the engine summarises it.
 */
data class FaceAuthResult(
    val result: String?,
    val reason: String?,
    val score: Double?,
    val registeredFaceCount: Int?,
    val faceCount: Int?
)
