package jp.soltara.tixpluslib.di.handler

/**
 * One face photo to upload; its text is the photo's base64 image.
 */
data class FileForApi(val base64: String) {
    override fun toString(): String = base64
}
