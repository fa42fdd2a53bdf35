package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.text.Spanned
import androidx.lifecycle.MutableLiveData

/** Rows of the gate pass: the concert heading, then one cell per ticket of the order. */
sealed class GatePassViewItem {

    data class HeaderCell(
        val name: Spanned,
        val date: String,
        val time: Spanned,
        val artistName: String?,
        val concertName: String
    ) : GatePassViewItem()

    /** id is the cell's position in the list; tkid the user ticket id. */
    class MainCell(
        var id: Int,
        val tkid: Int,
        val passedFlg: MutableLiveData<Boolean>,
        val selectedFlg: MutableLiveData<Boolean>,
        val seatName: String?,
        val seatInfo: MutableLiveData<String>,
        val concertDayName: Spanned,
        val message: MutableLiveData<String>,
        val isVaccineCheckable: Boolean,
        val vaccineStatus: MutableLiveData<Int>,
        val concertColor: String?,
        val isMutilTicketsSeat: Boolean = false
    ) : GatePassViewItem()
}
