package jp.soltara.tixpluslib.di.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注文番号に対応する TicketInfo を IO スレッドで DB から取得する。
 */
internal suspend fun ApplyFaceAuthConfigInfo(orderNo: String) =
    withContext(Dispatchers.IO) {
        // Returns the DAO result for this order number unchanged.
        TicketInfoLookup(orderNo)
    }
