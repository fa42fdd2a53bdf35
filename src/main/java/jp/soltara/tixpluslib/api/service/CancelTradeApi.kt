/*
 * Cancels a trade. getCancelTradeResponse merges the shared request fields with the trade
 * identifiers into CancelTradePostBody, and cancelTradeBaseApi supplies a client that decodes the
 * reply into CancelTradeError or CancelTradeSuccess by its status value. A fresh Moshi instance
 * and client are built for each call, so no decoding setup is shared between requests.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CancelTradeError
import jp.soltara.tixpluslib.api.dataclass.CancelTradePostBody
import jp.soltara.tixpluslib.api.dataclass.CancelTradeResponse
import jp.soltara.tixpluslib.api.dataclass.CancelTradeSuccess

class CancelTradeApi: BaseApi() {

    /**
     * Moshi consults factories in the order they are added, so the status-keyed factory must come
     * before KotlinJsonAdapterFactory to handle CancelTradeResponse.
     */
    private fun cancelTradeBaseApi(): ApiClient{
        val moshi = Moshi.Builder().add(
            CustomPolymorphicJsonAdapterFactory.of(
                CancelTradeResponse::class.java,
                "status"
            )
            .withSubtype(CancelTradeError::class.java, 0)
            .withSubtype(CancelTradeSuccess::class.java, 1)
        ).add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    suspend fun getCancelTradeResponse(
        common: ApiCommonRequest,
        artistId: String?,
        tourId: Int?,
        ownerTguardId: String?,
        cid: Int?,
        precedeId: String?,
        orderNo: String?
    ): CancelTradeResponse? {
        // Every trade identifier is nullable and is passed through unchanged. orderNo is stored in
        // the field order_no.
        val body = CancelTradePostBody(
            user_id = common.user_id,
            uuid = common.uuid,
            relation_id = common.relation_id,
            deviceToken = common.deviceToken,
            app_aid = common.app_aid,
            app_uid = common.app_uid,
            lang_code = common.lang_code,
            sdk_version = common.sdk_version,
            artistId = artistId,
            tourId = tourId,
            ownerTguardId = ownerTguardId,
            cid = cid,
            precedeId = precedeId,
            order_no = orderNo
        )
        return cancelTradeBaseApi().cancelTrade(projectCode, body).body()
    }

}
