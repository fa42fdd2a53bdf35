package jp.soltara.tixpluslib.ticket.usecase

import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.repository.FaceAuthPictureRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Uploads face photos taken for face authentication to the SDK host. */
class FaceAuthPictureUseCase(
    private val repository: FaceAuthPictureRepository = FaceAuthPictureRepository()
) {
    /**
     * Uploads base64 photos with the authentication result. A logout error is announced; success
     * announces the upload. Returns the error result, or null on success.
     */
    suspend fun uploadFacePictures(facePictures: List<String>, authResult: Boolean): ApiResult? =
        withContext(Dispatchers.IO) {
            val preferences = SoltaraSDK.preferences
            val host = EmtgPreferences.sdkHost(preferences)
            val projectCode = preferences.getString(EmtgPreferences.KEY_PROJECT_CODE, "").orEmpty()
            val result = repository.uploadFaceAuthPicture(host, projectCode, facePictures, authResult)
            when (result) {
                is ApiLogoutError -> SoltaraSDK.onLogout.postValue(Event(result))
                null -> SoltaraSDK.onFacePhotoUploaded.postValue(Event(Unit))
            }
            result
        }

    /** Uploads captured photos (each element's text is its base64 image) as a failed-authentication set. */
    suspend fun execute(files: List<*>, isShotSizeOptimize: Boolean): ApiResult? {
        val pictures = files.mapNotNull { it?.toString() }
        return uploadFacePictures(pictures, false)
    }
}
