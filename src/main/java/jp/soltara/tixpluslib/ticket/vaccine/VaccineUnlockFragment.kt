/*
 * Loads the selected tickets and lists one line per ticket, using the holder's name or, when that
 * is empty, the seat name. The unlock button sets each ticket's vaccine check status to 2. Both
 * the close button and the unlock button go through close, which sends the result and pops the
 * back stack, so the result shows whether the unlock ran.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import jp.soltara.tixpluslib.child
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository

/**
 * Lifts the vaccine lock of an order's tickets (arguments "orderNo", "branchNoList"): lists the
 * holders whose vaccine record is registered and, on confirmation, marks them checked. Reports
 * "vaccine_unlock" with isStamped when it closes.
 */
class VaccineUnlockFragment : BaseFragment() {

    private var unlocked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_vaccine_unlock_tix, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = TicketCommonRepository()
        val orderNo = arguments?.getString(ARG_KEY_ORDER_NO).orEmpty()
        val branches = arguments?.getIntegerArrayList(ARG_KEY_BRANCH_NO_LIST).orEmpty()
        val tickets = if (branches.isEmpty()) emptyList() else repository.getSelectUserTicketsByBranchNo(orderNo, branches)
        view.child<TextView>(R.id.vaccine_unlock_names).text =
            tickets.joinToString("\n") { it.user_name.orEmpty().ifEmpty { it.seat_name.orEmpty() } }
        view.child<View>(R.id.vaccine_unlock_close).setOnClickListener { onCloseClick(this, it) }
        view.child<View>(R.id.vaccine_unlock_button).apply {
            // With no tickets the button is disabled, so close can report true only after at least
            // one ticket was updated.
            isEnabled = tickets.isNotEmpty()
            setOnClickListener {
                // Each ticket is updated separately; if one call throws, the rest are not updated
                // and close is not reached.
                tickets.forEach { repository.changeVaccineCheckStatus(it.user_ticket_id, 2) }
                unlocked = true
                close()
            }
        }
    }

    private fun close() {
        setFragmentResult(RESULT_KEY, bundleOf("isStamped" to unlocked))
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val RESULT_KEY = "vaccine_unlock"

        @JvmStatic
        fun onCloseClick(fragment: VaccineUnlockFragment, view: View) {
            fragment.close()
        }
    }
}
