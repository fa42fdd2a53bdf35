/*
 * Checks entry time through baseApi, sending each value as a separate named field and reducing the
 * reply to a Boolean.
 */
package jp.soltara.tixpluslib.api.service

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CheckEntTimeApi : BaseApi() {
    suspend fun getCheckEntTimeResponse(
        projectCode: String,
        dt: Long,
        pmid: String?,
        userId: String?,
        defineKey: String?,
        isNotForced: Boolean,
        userTicketIds: List<Int>?
    ): Boolean {
        val dtStr = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(Date(dt))
        val notForce = if (isNotForced) "1" else "0"
        // Ticket ids [3, 7] become "3,7"; a null list stays null.
        val userQrtickets = userTicketIds?.joinToString(",")
        // The result is true only if a body arrives and its response equals the string "true". A
        // missing body or any other value gives false.
        return baseApi.checkEntTime(
            projectCode = projectCode,
            lock_target_date = dtStr,
            pmid = pmid,
            kind = "new-sdk",
            emtgid = userId,
            lock_menu = defineKey,
            not_force = notForce,
            user_qrtickets = userQrtickets
        ).body()?.response == "true"
    }
}
