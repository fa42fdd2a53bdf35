/*
 * Looks up ticket info by order number through the DAO, on the caller's dispatcher.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.SoltaraSDK

internal suspend fun TicketInfoLookup(orderNo: String) =
    SoltaraSDK.database.ticketInfoDao().getTicketInfoByOrderNo(orderNo)
