package jp.soltara.tixpluslib.ticket.smartticket

import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.ticket.BlurViewItem

/** One ticket of a smart-ticket order as its row shows it; position is its index in the order. */
class SmartTicketListItem(
    val position: Int,
    val userTicketId: Int,
    val branchNo: Int,
    val name: Spanned,
    val contact: String?,
    val blurItem: BlurViewItem
) {
    val seat = MutableLiveData("")
    val consumedFlg = MutableLiveData(false)
    val stampedText = MutableLiveData("")
    val vaccineStatus = MutableLiveData(0)
}
