/*
 * Checks the face picture with id fpid. getCheckFacePictureResponse builds a post body from the
 * common request fields plus fpid and sends it with a client built for that call, whose JSON
 * reader picks CheckFacePictureError for status 0 and CheckFacePictureSuccess for status 1.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureError
import jp.soltara.tixpluslib.api.dataclass.CheckFacePicturePostBody
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureResponse
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureSuccess

class CheckFacePictureApi: BaseApi() {
    private fun checkFacePictureBaseApi(): ApiClient {
        val moshi = Moshi.Builder().add(
            CustomPolymorphicJsonAdapterFactory.of(
                CheckFacePictureResponse::class.java,
                "status")
                .withSubtype(CheckFacePictureError::class.java, 0)
            .withSubtype(CheckFacePictureSuccess::class.java, 1)
        ).add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    suspend fun getCheckFacePictureResponse(
        common: ApiCommonRequest,
        fpid: Int?
    ): CheckFacePictureResponse? {
        // These arguments are positional, so their order must match CheckFacePicturePostBody's
        // constructor. Several of them are strings, so a swap would still compile and would send
        // values under the wrong fields.
        val body = CheckFacePicturePostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            fpid
        )
        return checkFacePictureBaseApi().checkFacePicture(projectCode, body).body()
    }
}
