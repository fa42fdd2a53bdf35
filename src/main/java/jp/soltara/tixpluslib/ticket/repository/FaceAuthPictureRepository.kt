/*
 * Uploads and fetches face-authentication pictures through two API clients, filling each request
 * with identity values this class inherits from BaseRepository (userId, uuid, languageCode and
 * others). The upload is blocking: it checks for a user id and a network connection, then runs the
 * request on the IO dispatcher inside runBlocking and turns only an error response into an
 * ApiResult. The fetch is a suspend function that hands the response object back to the caller
 * unchanged. Both methods return null when userId is null, and both catch exceptions instead of
 * throwing them.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureError
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureResponse
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureSuccess
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthPictureError
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthPictureSuccess
import jp.soltara.tixpluslib.api.service.GetFaceAuthPictureApi
import jp.soltara.tixpluslib.api.service.UploadFaceAuthPictureApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class FaceAuthPictureRepository : BaseRepository() {
    companion object {
        private const val TAG = "FaceAuthPicture"
    }

    /**
     * Each repository instance creates one client per endpoint and reuses it for every call.
     */
    private val uploadApi: UploadFaceAuthPictureApi = UploadFaceAuthPictureApi()
    private val getApi: GetFaceAuthPictureApi = GetFaceAuthPictureApi()

    /**
     * The body is empty, so a call only builds its message string; logE is the same.
     */
    private fun logD(message: String) {
    }

    private fun logE(message: String, throwable: Throwable? = null) {
    }

    /** 顔認証写真をAPIで送信 */
    fun uploadFaceAuthPicture(
        host: String, projectCode: String, facePictures: List<String>, authResult: Boolean): ApiResult? {
        logD(
            "[FaceAuthPhoto][photo_upload] 送信開始: host=$host project_code=$projectCode face_pictures=${facePictures.size}枚 auth_result=$authResult")
        // A missing user id returns before isOnline reads context.
        val callId = userId ?: run {
            logD("[FaceAuthPhoto][photo_upload] 送信中断: user_idがnull（ログイン前/保存なし）")
            return null
        }
        // Being offline also returns null, the same value that a successful upload returns.
        if (!isOnline(context)) {
            logD("[FaceAuthPhoto][photo_upload] 送信中断: オフライン user_id=$callId")
            return null
        }

        // IOスレッドで送信し、エラー時のみエラーコードの結果を返す
        var result: ApiResult? = null
        try {
            // runBlocking holds the calling thread until the IO work finishes, so a caller on the
            // main thread waits for the whole network round trip.
            runBlocking {
                withContext(Dispatchers.IO) {
                    val response = uploadApi.getUploadFaceAuthPictureResponse(
                        ApiCommonRequest(
                            callId,
                            uuid,
                            oemUserId,
                            deviceToken,
                            aid,
                            uid,
                            languageCode,
                            null
                        ),
                        host, projectCode, facePictures, authResult
                    )
                    when (response) {
                        is UploadFaceAuthPictureSuccess -> {
                            logD("[FaceAuthPhoto][photo_upload] API成功: status=${response.status} extra=${response.extra}")
                        }

                        is UploadFaceAuthPictureError -> {
                            logD("[FaceAuthPhoto][photo_upload] APIエラー: status=${response.status} extra=${response.extra} err=${response.response}")
                            // This is the only assignment to result. Success, an unknown response
                            // type and a caught exception all leave it null, so a non-null return
                            // always means the API reported an error.
                            result = getErrorCodeResult(response.response)
                        }

                        else -> {
                            logD("[FaceAuthPhoto][photo_upload] APIレスがnull/不明")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logE("[FaceAuthPhoto][photo_upload] 送信処理で例外: project_code=$projectCode", e)
        }
        logD("[FaceAuthPhoto][photo_upload] 送信終了: result=$result")
        return result
    }

    /** 保存してある顔認証のための写真を取得 */
    suspend fun getFaceAuthPicture(host: String?, projectCode: String?): GetFaceAuthPictureResponse? {
        // Unlike the upload, this method does not check connectivity before calling the API.
        val callId = userId ?: run {
            logD("[FaceAuthPhoto][photo_get] 取得中断: user_idがnull")
            return null
        }
        logD("[FaceAuthPhoto][photo_get] リクエスト開始: host=$host project_code=$projectCode user_id=$callId")

        return try {
            // API通信
            val response = getApi.getResponse(host.orEmpty(), projectCode.orEmpty(), callId, uuid, languageCode)
            // Each branch only logs. An error response is returned to the caller just like a
            // success, so the caller must check its type.
            when (response) {
                is GetFaceAuthPictureSuccess -> {
                    logD("[FaceAuthPhoto][photo_get] 成功: status=${response.status} face_pictures=${response.response?.facePictures?.size ?: 0}枚 message=${response.response?.message}")
                }

                is GetFaceAuthPictureError -> {
                    logD("[FaceAuthPhoto][photo_get] エラー: status=${response.status} extra=${response.extra} err=${response.response}")
                }

                null -> {
                    logD("[FaceAuthPhoto][photo_get] レスポンスがnull")
                }
            }
            return response
        } catch (e: Exception) {
            logE("[FaceAuthPhoto][photo_get] 取得処理で例外: project_code=$projectCode", e)
            // An exception gives null, which the caller cannot tell apart from a missing user or a
            // null response.
            null
        }
    }

}
