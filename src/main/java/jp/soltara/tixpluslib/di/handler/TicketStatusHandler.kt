package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.ticket.list.TicketListViewItem

/**
 * Evaluates the status of the listed tickets.
 */
interface TicketStatusHandler {
    fun hasFaceAuthTicket(tickets: List<TicketListViewItem>): Boolean
}
