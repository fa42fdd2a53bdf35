/*
 * Asks whether ticket data for a user and a menu is locked at a given moment. getDataLockResponse
 * formats the timestamp, packs it with the common fields, the ticket map and a force flag into
 * checkDataLockPostBody, and posts it through a client that has a short overall call timeout and
 * decodes the reply by its status value.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CheckDataLockError
import jp.soltara.tixpluslib.api.dataclass.CheckDataLockResponse
import jp.soltara.tixpluslib.api.dataclass.CheckDataLockSuccess
import jp.soltara.tixpluslib.api.dataclass.checkDataLockPostBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CheckDataLockApi : BaseApi() {
    /**
     * Three seconds, applied below as an OkHttp call timeout, which bounds the whole call rather
     * than only the connect phase.
     */
    override var CONNECTION_TIMEOUT_SEC: Int = 3

    private fun checkDataLockBaseApi(): ApiClient {
        val okHttpCilient = builder
            .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS).build()
        val moshi = Moshi.Builder().add(
            CustomPolymorphicJsonAdapterFactory.of(
                CheckDataLockResponse::class.java,
                "status")
                .withSubtype(CheckDataLockError::class.java, 0)
            .withSubtype(CheckDataLockSuccess::class.java, 1)
        )
            .add(KotlinJsonAdapterFactory()).build()

        return createApiClient(moshi, okHttpCilient)
    }

    suspend fun getDataLockResponse(
        common: ApiCommonRequest,
        emtgid: String?,
        ticketMenu: String?,
        isNotForced: Boolean,
        dt: Long,
        userTickets: Map<Int, Int>?
    ): CheckDataLockResponse? {
        // Locale.JAPAN fixes the locale but not the time zone, which stays the device default. dt,
        // in epoch milliseconds, becomes a 14-digit string running from the four-digit year down
        // to the seconds.
        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)
        // isNotForced true sends not_force "1" and false sends "0". kind is always the literal
        // "new-sdk".
        val body: checkDataLockPostBody? = checkDataLockPostBody(
            user_id = common.user_id,
            uuid = common.uuid,
            relation_id = common.relation_id,
            deviceToken = common.deviceToken,
            app_aid = common.app_aid,
            app_uid = common.app_uid,
            lang_code = common.lang_code,
            sdk_version = common.sdk_version,
            kind = "new-sdk",
            emtgid = emtgid,
            lock_menu = ticketMenu,
            not_force = if (isNotForced) "1" else "0",
            lock_target_date = df.format(Date(dt)),
            qrtickets = userTickets
        )
        return checkDataLockBaseApi().checkDataLock(projectCode, body).body()
    }
}
