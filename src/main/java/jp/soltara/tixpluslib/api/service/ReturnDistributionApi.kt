/*
 * Posts a request to return transferred tickets, identified by a list of ticket ids, and decodes
 * the reply by "status". getReturnDistributionResponse packs the common request fields and tkids
 * into one body. It builds a new status-aware client for that request and posts it under
 * projectCode.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionPostBody
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionResponse
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionSuccess

internal class ReturnDistributionApi : BaseApi() {
    private fun returnDistributionBaseApi(): ApiClient {
        // Registered before KotlinJsonAdapterFactory, so Moshi uses it first for
        // ReturnDistributionResponse, mapping status 0 to ReturnDistributionError and status 1 to
        // ReturnDistributionSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    ReturnDistributionResponse::class.java,
                    "status"
                )
                    .withSubtype(
                        ReturnDistributionError::class.java,
                        0
                    )
                    .withSubtype(
                        ReturnDistributionSuccess::class.java,
                        1
                    )
            )
            .add(KotlinJsonAdapterFactory())
            .build()

        return this.createApiClient(moshi)
    }

    /**
     * チケット譲渡(返却)APIのレスポンス
     */
    suspend fun getReturnDistributionResponse(common: ApiCommonRequest,tkids: List<String>): ReturnDistributionResponse? {
        // Positional arguments must match the ReturnDistributionPostBody parameter order. tkids is
        // handed over as the whole list, so an empty list is sent as is.
        val returnDistribution = ReturnDistributionPostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            tkids
        )
        // A null return means no body was decoded; callers should test for it before branching on
        // the subtype.
        return returnDistributionBaseApi().returnDistribution(projectCode, body = returnDistribution).body()
    }
}
