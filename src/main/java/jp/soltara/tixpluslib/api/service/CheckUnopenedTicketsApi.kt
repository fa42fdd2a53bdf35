/*
 * Posts the caller's common request fields to the unopened-tickets endpoint and returns the
 * decoded reply. getCheckUnopenedTicketsResponse builds the post body and then calls
 * checkUnopenedTicketsBaseApi, which creates a new Moshi instance and a new ApiClient on every
 * call. The request goes out under projectCode, which this class does not declare.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsError
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsPostBody
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsSuccess

internal class CheckUnopenedTicketsApi: BaseApi() {
    /**
     * The reified adapter<T>() extension used below requires opting in to ExperimentalStdlibApi.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun checkUnopenedTicketsBaseApi(body: CheckUnopenedTicketsPostBody): ApiClient {
        // The reply's "status" field picks the subtype: 0 decodes as CheckUnopenedTicketsError and
        // 1 as CheckUnopenedTicketsSuccess.
        val factory =
            CustomPolymorphicJsonAdapterFactory.of(CheckUnopenedTicketsResponse::class.java, "status")
                .withSubtype(
                    CheckUnopenedTicketsError::class.java,
                    0
                )
                .withSubtype(
                    CheckUnopenedTicketsSuccess::class.java,
                    1
                )
        // The polymorphic factory is added before the reflection factory, so Moshi asks it first
        // for CheckUnopenedTicketsResponse.
        val moshi =
            Moshi.Builder().add(factory).add(KotlinJsonAdapterFactory()).build()

        // The serialized body is not used further.
        moshi.adapter<CheckUnopenedTicketsPostBody>().toJson(body)

        return createApiClient(moshi)
    }

    /**
     * Returns null when the HTTP status is not successful, because Retrofit's body() is then null.
     * Network failures are thrown instead.
     */
    suspend fun getCheckUnopenedTicketsResponse(common: ApiCommonRequest): CheckUnopenedTicketsResponse? {
        val postBody = CheckUnopenedTicketsPostBody(common.user_id, common.uuid, common.relation_id, common.deviceToken,
            common.app_aid, common.app_uid, common.lang_code, common.sdk_version)
        return checkUnopenedTicketsBaseApi(postBody).checkUnopenedTickets(projectCode, postBody).body()
    }
}
