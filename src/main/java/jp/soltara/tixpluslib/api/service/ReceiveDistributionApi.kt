/*
 * Posts a ticket transfer receive request and decodes the reply. getReceiveDistributionResponse
 * copies the shared request fields plus sId into a post body, builds a client whose Moshi picks
 * the response type from its "status" field, and posts under the inherited projectCode. A new
 * Moshi and client are built on every call, so no state is kept between requests.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.ReceiveDistributionSuccess

internal class ReceiveDistributionApi : BaseApi() {
    private fun receiveDistributionBaseApi(): ApiClient {
        // Moshi tries factories in the order they were added, so this status-keyed factory handles
        // ReceiveDistributionResponse before KotlinJsonAdapterFactory. Status 0 maps to
        // ReceiveDistributionError and status 1 maps to ReceiveDistributionSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    ReceiveDistributionResponse::class.java,
                    "status"
                )
                    .withSubtype(
                        ReceiveDistributionError::class.java,
                        0
                    )
                    .withSubtype(
                        ReceiveDistributionSuccess::class.java,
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
    suspend fun getReceiveDistributionResponse(common: ApiCommonRequest, sId: String): ReceiveDistributionResponse? {
        // The arguments are positional, so their order must match the ReceiveDistributionPostBody
        // constructor; sId comes after the eight common fields.
        val receiveDistribution = ReceiveDistributionPostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            sId
        )
        // A null result means the reply had no decoded body, so callers must check for null before
        // reading the status subtype.
        return receiveDistributionBaseApi().receiveDistribution(projectCode, body = receiveDistribution).body()
    }
}
