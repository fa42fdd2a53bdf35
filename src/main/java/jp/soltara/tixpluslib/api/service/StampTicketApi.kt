/*
 * Changes a ticket's stamp state and reports the outcome through a Retrofit callback instead of
 * returning it. getStampTicketResponse combines the common fields with the ticket ids, the
 * optional stamp id, the numeric operation code and the optional execution time. It then enqueues
 * the call on a newly built client. The reply is decoded by its "status" field into an error or
 * success subtype.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.StampTicketError
import jp.soltara.tixpluslib.api.dataclass.StampTicketPostBody
import jp.soltara.tixpluslib.api.dataclass.StampTicketResponse
import jp.soltara.tixpluslib.api.dataclass.StampTicketSuccess
import retrofit2.Callback

internal class StampTicketApi : BaseApi() {
    private fun stampTicketBaseApi(): ApiClient {
        // Added before KotlinJsonAdapterFactory so StampTicketResponse is decoded by status: 0 to
        // StampTicketError and 1 to StampTicketSuccess.
        val moshi = Moshi.Builder()
            .add(
                CustomPolymorphicJsonAdapterFactory.of(
                    StampTicketResponse::class.java,
                    "status"
                )
                    .withSubtype(
                        StampTicketError::class.java,
                        0
                    )
                    .withSubtype(
                        StampTicketSuccess::class.java,
                        1
                    )
            )
            .add(KotlinJsonAdapterFactory())
            .build()

        return this.createApiClient(moshi)
    }

    /**
     * スタンプ状態変更APIのレスポンス
     */
    fun getStampTicketResponse(
        common: ApiCommonRequest,
        tkids: String,
        stampId: Int?,
        operation: StampOperation,
        executedAt: String?,
        callback: Callback<StampTicketResponse>
    ) {
        // Positional arguments must follow the StampTicketPostBody order. stampId and executedAt
        // may be null and are passed through unchanged. Only operation.code, not the enum itself,
        // goes into the body; CANCEL, for example, sends 3.
        val stampTicket = StampTicketPostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            tkids,
            stampId,
            operation.code,
            executedAt
        )
        // enqueue returns at once without blocking. The result, or the failure, reaches the caller
        // only through callback, so this method is not suspend and returns nothing.
        stampTicketBaseApi().stampTicket(projectCode, body = stampTicket).enqueue(callback)
    }

    /**
     * Each constant carries the Int written into the request body: DEVICE is 1, PASSCODE is 2 and
     * CANCEL is 3. Renaming a constant leaves the request unchanged, but changing a code changes
     * what is sent.
     */
    enum class StampOperation(val code: Int) {
        /**
         * ID打刻
         */
        DEVICE(1),

        /**
         * 共通スタンプ打刻
         */
        PASSCODE(2),

        /**
         * 打刻取り消し
         */
        CANCEL(3)
    }
}
