/*
 * Defines the two row kinds the adapter shows. Both are data classes, so the adapter's diff
 * compares every field.
 */
package jp.soltara.tixpluslib.ticket.list

/** Rows of the ticket list: a tour heading, then one cell per order. */
sealed class TicketListViewItem {

    data class TicketHeaderCell(
        val title: String,
        val artistName: String,
        val textColor: Int
    ) : TicketListViewItem()

    /**
     * orderNo identifies a cell in the diff; smartTicketFlg and type are passed on in the click's
     * transition map.
     */
    data class TicketSubCell(
        val orderNo: String,
        val smartTicketFlg: String,
        val type: String,
        val concertName: String,
        val venue: String,
        val date: String,
        val time: String,
        val ticketCount: Int,
        val enteredCount: Int,
        val hasFaceAuth: Boolean,
        val hasFacePic: Boolean,
        val concertColor: String?,
        val textColor: Int
    ) : TicketListViewItem()
}
