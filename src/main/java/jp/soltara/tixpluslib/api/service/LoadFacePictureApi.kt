/*
 * Requests a face picture, identified by key and fpid along with the common request fields, and
 * returns the decoded reply. getLoadFacePictureResponse builds the body, and
 * loadFacePictureBaseApi creates a new Moshi instance and ApiClient for each request.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureError
import jp.soltara.tixpluslib.api.dataclass.LoadFacePicturePostBody
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureResponse
import jp.soltara.tixpluslib.api.dataclass.LoadFacePictureSuccess

internal class LoadFacePictureApi : BaseApi() {
    private fun loadFacePictureBaseApi(): ApiClient {
        // The "status" field selects the result type: 0 gives LoadFacePictureError and 1 gives
        // LoadFacePictureSuccess.
        val factory =
            CustomPolymorphicJsonAdapterFactory.of(LoadFacePictureResponse::class.java, "status")
                .withSubtype(
                    LoadFacePictureError::class.java,
                    0
                )
                .withSubtype(
                    LoadFacePictureSuccess::class.java,
                    1
                )
        // Registering the polymorphic factory first lets it claim LoadFacePictureResponse before
        // the reflection factory does.
        val moshi = Moshi.Builder().add(factory).add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    /**
     * fpid may be null and is passed into the body as it is. A null result means the HTTP status
     * was not successful.
     */
    suspend fun getLoadFacePictureResponse(common: ApiCommonRequest, key: String, fpid: Int?): LoadFacePictureResponse? {
        val postBody = LoadFacePicturePostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            key,
            fpid
        )
        // Uses projectCode from outside this class, since it is not a parameter here.
        return loadFacePictureBaseApi().loadFacePicture(projectCode, postBody).body()
    }
}
