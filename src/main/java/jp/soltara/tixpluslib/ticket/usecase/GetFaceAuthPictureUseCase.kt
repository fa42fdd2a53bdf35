/*
 * Asks FaceAuthPictureRepository for the saved photos, using the SDK host and project code from
 * preferences. It turns the response into one of the four Result cases, so callers need not read
 * the response classes.
 */
package jp.soltara.tixpluslib.ticket.usecase

import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureError
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureSuccess
import jp.soltara.tixpluslib.ticket.repository.FaceAuthPictureRepository

/** Fetches the face photos saved on the server for registering them with face authentication. */
class GetFaceAuthPictureUseCase(
    private val repository: FaceAuthPictureRepository = FaceAuthPictureRepository()
) {
    sealed class Result {
        data class Photos(val facePictures: List<String>) : Result()
        data class Ng(val message: String, val buttonGo: String, val buttonQuit: String) : Result()
        object NoPhotos : Result()
        data class Error(val title: String?, val message: String?) : Result()
    }

    suspend fun execute(): Result {
        val preferences = SoltaraSDK.preferences
        val host = EmtgPreferences.sdkHost(preferences)
        val projectCode = preferences.getString(EmtgPreferences.KEY_PROJECT_CODE, "")
        return when (val response = repository.getFaceAuthPicture(host, projectCode)) {
            is GetFaceAuthPictureSuccess -> {
                val payload = response.response
                val pictures = payload?.facePictures.orEmpty()
                // The ng flag wins over photos, so a payload with ng 1 and photos gives Ng. A
                // missing payload or an empty list gives NoPhotos.
                when {
                    payload?.ng == 1 -> Result.Ng(payload.message.orEmpty(), payload.button_go.orEmpty(), payload.button_quit.orEmpty())
                    pictures.isNotEmpty() -> Result.Photos(pictures)
                    else -> Result.NoPhotos
                }
            }
            is GetFaceAuthPictureError -> Result.Error(response.response?.err_title, response.response?.err_message)
            // A null response gives an Error whose title and message are both null.
            null -> Result.Error(null, null)
        }
    }
}
