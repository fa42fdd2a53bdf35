/*
 * Scans a ticket list and reports whether any sub-cell item needs face authentication.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.ticket.list.TicketListViewItem

/**
 * チケット情報のステータスを評価するためのクラス
 */
internal class TicketStatusHandlerImpl : TicketStatusHandler {

    /**
     * 顔認証の検出を必要とするチケットが含まれているかを返却する
     */
    override fun hasFaceAuthTicket(tickets: List<TicketListViewItem>): Boolean {
        for (ticket in tickets) {
            if (ticket is TicketListViewItem.TicketSubCell &&
                ticket.hasFaceAuth) {
                return true
            }
        }

        // Reached for an empty list, or when no sub-cell has face auth; other item kinds never
        // count.
        return false
    }
}
