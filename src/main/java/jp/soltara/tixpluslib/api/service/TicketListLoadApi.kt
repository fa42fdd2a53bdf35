/*
 * Fetches a user's ticket list. The common request fields and two flags are copied into a
 * ListPostBody, which getTicketList posts with the projectCode in scope. The ApiClient is rebuilt
 * on every call, with a Moshi instance that reads the reply's "status" field to choose the error
 * or success subtype.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ListPostBody
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadError
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadResponse
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadSuccess

class TicketListLoadApi : BaseApi() {
    private fun ticketListLoadBaseApi(): ApiClient {
        val builder = Moshi.Builder()
        // "status" 0 selects the error type, 1 the success type
        val polymorphicFactory1 = CustomPolymorphicJsonAdapterFactory
            .of(TicketListLoadResponse::class.java, "status")
            .withSubtype(TicketListLoadError::class.java, 0)
            .withSubtype(TicketListLoadSuccess::class.java, 1)
        // Moshi consults factories in the order they are added, so the polymorphic factory has to
        // come before KotlinJsonAdapterFactory to claim TicketListLoadResponse.
        val moshi = builder
            .add(polymorphicFactory1)
            .add(KotlinJsonAdapterFactory())
            .build()

        return createApiClient(moshi)
    }

    suspend fun getTicketListLoadResponse(
        common: ApiCommonRequest,
        pastFlg: Int?,
        delTicketFlg: Boolean,
    ): TicketListLoadResponse? {
        // The delete flag goes out as an integer, true as 1 and false as 0, while pastFlg is
        // passed through unchanged and may be null.
        val body = ListPostBody(
            user_id = common.user_id,
            uuid = common.uuid,
            relation_id = common.relation_id,
            device_token = common.deviceToken,
            app_aid = common.app_aid,
            app_uid = common.app_uid,
            lang_code = common.lang_code,
            sdk_version = common.sdk_version,
            past_flg = pastFlg,
            del_ticket_flg = if (delTicketFlg) 1 else 0
        )

        val client = ticketListLoadBaseApi()
        val response = client.getTicketList(
            projectCode = projectCode,
            postBody = body
        )
        // Retrofit's body() is null for a non-2xx status or a missing body, so the caller has to
        // handle a null result as well as the error subtype.
        return response.body();
    }


}
