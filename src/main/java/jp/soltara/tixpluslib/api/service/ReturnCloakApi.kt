/*
 * Posts a cloak return request for one order number and decodes the reply by its "status" field.
 * getReturnCloakResponse merges the common request fields with orderNo, builds a fresh client
 * through createApiClient, and sends the body under projectCode.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ReturnCloakError
import jp.soltara.tixpluslib.api.dataclass.ReturnCloakPostBody
import jp.soltara.tixpluslib.api.dataclass.ReturnCloakResponse
import jp.soltara.tixpluslib.api.dataclass.ReturnCloakSuccess

internal class ReturnCloakApi : BaseApi() {
    private fun returnCloakBaseApi(): ApiClient {
        // Because this factory is registered ahead of KotlinJsonAdapterFactory, it decodes
        // ReturnCloakResponse: status 0 becomes ReturnCloakError and status 1 becomes
        // ReturnCloakSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    ReturnCloakResponse::class.java,
                    "status"
                )
                    .withSubtype(
                        ReturnCloakError::class.java,
                        0
                    )
                    .withSubtype(
                        ReturnCloakSuccess::class.java,
                        1
                    )
            )
            .add(KotlinJsonAdapterFactory())
            .build()

        return this.createApiClient(moshi)
    }

    /**
     * マント返却APIのレスポンス
     */
    suspend fun getReturnCloakResponse(common: ApiCommonRequest, orderNo: String): ReturnCloakResponse? {
        // The order of the positional arguments must follow the ReturnCloakPostBody constructor.
        // orderNo is sent as given, with no checks.
        val returnCloak = ReturnCloakPostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            orderNo
        )
        // Returns null when the reply has no decoded body.
        return returnCloakBaseApi().returnCloak(projectCode, body = returnCloak).body()
    }
}
