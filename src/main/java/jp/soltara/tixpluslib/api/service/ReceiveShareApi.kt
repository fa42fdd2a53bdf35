/*
 * Posts a receive-share request built from the common request fields and an ssId. The status-keyed
 * response is decoded into an error or success subtype. The client and Moshi are rebuilt on each
 * call and are not shared between calls.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareError
import jp.soltara.tixpluslib.api.dataclass.ReceiveSharePostBody
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareResponse
import jp.soltara.tixpluslib.api.dataclass.ReceiveShareSuccess

internal class ReceiveShareApi : BaseApi() {
    private fun receiveShareBaseApi(): ApiClient {
        // The polymorphic factory comes before KotlinJsonAdapterFactory so it is asked first for
        // ReceiveShareResponse: a status of 0 yields ReceiveShareError and a status of 1 yields
        // ReceiveShareSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    ReceiveShareResponse::class.java,
                    "status"
                )
                    .withSubtype(
                        ReceiveShareError::class.java,
                        0
                    )
                    .withSubtype(
                        ReceiveShareSuccess::class.java,
                        1
                    )
            )
            .add(KotlinJsonAdapterFactory())
            .build()

        return this.createApiClient(moshi)
    }

    /**
     * チケット譲渡(受け取り)APIのレスポンス
     */
    suspend fun getReceiveShareResponse(common: ApiCommonRequest, ssId: String): ReceiveShareResponse? {
        // The fields are passed by position, so reordering ReceiveSharePostBody's parameters would
        // silently swap values; ssId is passed last, unchanged.
        val receiveShare = ReceiveSharePostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            ssId
        )
        // If body() gives nothing back, the caller receives null instead of a response subtype.
        return receiveShareBaseApi().receiveShare(projectCode, body = receiveShare).body()
    }
}
