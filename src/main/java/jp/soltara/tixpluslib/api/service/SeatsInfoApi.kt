/*
 * Fetches seat information for user tickets. getSeatsInfoResponse wraps the common request fields
 * and a userTicketIds string in a post body, then calls getSeatsInfo on a fresh client. That
 * client's Moshi turns the reply into an error or success subtype by its "status" field.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoError
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoPostBody
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoResponse
import jp.soltara.tixpluslib.api.dataclass.SeatsInfoSuccess

internal class SeatsInfoApi : BaseApi() {
    private fun seatsInfoBaseApi(): ApiClient {
        // Placed before KotlinJsonAdapterFactory so it decodes SeatsInfoResponse first; status 0
        // gives SeatsInfoError and status 1 gives SeatsInfoSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    SeatsInfoResponse::class.java,
                    "status"
                )
                    .withSubtype(
                        SeatsInfoError::class.java,
                        0
                    )
                    .withSubtype(
                        SeatsInfoSuccess::class.java,
                        1
                    )
            )
            .add(KotlinJsonAdapterFactory())
            .build()

        return this.createApiClient(moshi)
    }

    /**
     * 座席情報取得APIのレスポンス
     */
    suspend fun getSeatsInfoResponse(common: ApiCommonRequest, userTicketIds: String): SeatsInfoResponse? {
        // userTicketIds is one String, not a list, and is passed unchanged; the argument order
        // must match the SeatsInfoPostBody constructor.
        val seatsInfo = SeatsInfoPostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            userTicketIds
        )
        // The result is null whenever the reply carries no decoded body.
        return seatsInfoBaseApi().getSeatsInfo(projectCode, body = seatsInfo).body()
    }
}
