/*
 * Shows a bottom sheet for one order's tickets. The order number and branch list from the
 * arguments go to GatePassViewModel, which returns the heading and supplies the ticket cells
 * through gatePassList. Each cell is a MainCell backed by LiveData, and its CellHolder observes
 * that data and repaints the row on any change. The stamp and cancel buttons call the view model
 * only when tickets are selected or consumed, and they remember that an entry changed.
 * onDestroyView reports that flag under "gate_pass".
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import jp.soltara.tixpluslib.child
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.BindingAdapters
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.PermissionBaseFragment

/**
 * The gate pass of a smart ticket (arguments "orderNo", "branchNoList"): the concert heading and
 * one cell per ticket; the holder selects tickets and enters with them, or takes an entry back.
 * When it closes it reports "gate_pass" with isStamped.
 */
class GatePassFragment : BaseBottomSheet() {

    /**
     * Scoped to this fragment by viewModels(), so the selection and cell state last across
     * configuration changes but not past the sheet itself.
     */
    private val viewModel: GatePassViewModel by viewModels()
    /**
     * Becomes true once a stamp or a cancel is sent, and is never reset. onDestroyView reports it
     * as isStamped.
     */
    private var isStamped = false
    /**
     * Held only between onViewCreated and onDestroyView, so the inner adapter, which reaches back
     * into the fragment, is not kept past the view.
     */
    private var adapter: GatePassAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gate_pass_tix, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty order number and an empty branch list instead of an
        // exception, and those values are passed on to the view model as they are.
        val orderNo = arguments?.getString(PermissionBaseFragment.ARG_KEY_ORDER_NO).orEmpty()
        val branchNoList = arguments?.getIntegerArrayList(PermissionBaseFragment.ARG_KEY_BRANCH_NO_LIST).orEmpty()

        // setHeaderCell returns the heading for immediate use. setMainCell returns nothing, so the
        // ticket cells are taken from gatePassList, which is observed below.
        val header = viewModel.setHeaderCell(orderNo)
        viewModel.setMainCell(orderNo, branchNoList)
        view.child<TextView>(R.id.gate_pass_name).text = header.name
        view.child<TextView>(R.id.gate_pass_date).text = header.date
        view.child<TextView>(R.id.gate_pass_time).text = header.time
        view.child<TextView>(R.id.gate_pass_artist).text = header.artistName.orEmpty()
        view.child<TextView>(R.id.gate_pass_concert).text = header.concertName
        val passcode = view.child<TextView>(R.id.gate_pass_passcode)
        // A null passcode shows as empty text. Whether the field is shown at all is left to
        // passcodeVisible, observed below.
        passcode.text = viewModel.mTickets.ticket_passcode.orEmpty()

        view.child<View>(R.id.gate_pass_close).setOnClickListener { onCloseClick(this, it) }
        view.child<View>(R.id.gate_pass_prev).setOnClickListener { onPrevTicketClick(this, it) }
        view.child<Button>(R.id.gate_pass_stamp).setOnClickListener {
            // A null count is read as zero, so taps do nothing until at least one cell is
            // selected.
            if ((viewModel.mSelectedCount.value ?: 0) > 0) {
                viewModel.onStamp(false)
                isStamped = true
            }
        }
        view.child<Button>(R.id.gate_pass_cancel).setOnClickListener {
            // consumedStatus() may return null, and only an explicit true allows the cancel.
            if (viewModel.consumedStatus() == true) {
                viewModel.onCancelStamp()
                isStamped = true
            }
        }

        val list = view.child<RecyclerView>(R.id.gate_pass_list)
        list.layoutManager = LinearLayoutManager(context)
        val gatePassAdapter = GatePassAdapter()
        adapter = gatePassAdapter
        list.adapter = gatePassAdapter
        // Each emission replaces the whole list. The heading lives in the fixed views above, so
        // the adapter keeps only the ticket cells.
        viewModel.gatePassList.observe(viewLifecycleOwner) { gatePassAdapter.submit(it) }
        viewModel.countText.observe(viewLifecycleOwner) { view.child<TextView>(R.id.gate_pass_count).text = it }
        viewModel.passcodeVisible.observe(viewLifecycleOwner) { passcode.visibility = if (it) View.VISIBLE else View.GONE }
        // The lock dialog's positive answer comes back through the fragment result listener
        // registered at the end of this method.
        viewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver { util.showVaccineLockDialog() })
        viewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            // The first two entries of the event's value fill the certificate view.
            util.setCertificateView(view, it[0], it[1])
        })
        // Receives positive answers from dialogs created under this class name. Only the one
        // tagged "vaccineLock" changes the display, and other tags are ignored.
        setFragmentResultListener(GatePassFragment::class.java.name + Dialog.RESULT_POSITIVE) { _, bundle ->
            if (Dialog.getDialogTag(bundle) == "vaccineLock") {
                viewModel.changeDisplayForVaccineStatus()
            }
        }
    }

    override fun onDestroyView() {
        // Posted before super each time the view is destroyed, so the opener gets the flag
        // whichever way the sheet closes.
        setFragmentResult(RESULT_KEY, bundleOf("isStamped" to isStamped))
        // Dropped so that neither the adapter nor its holders outlive the view.
        adapter = null
        super.onDestroyView()
    }

    private inner class GatePassAdapter : RecyclerView.Adapter<CellHolder>() {
        private var items: List<GatePassViewItem.MainCell> = emptyList()

        fun submit(list: List<GatePassViewItem>) {
            // Heading rows are filtered out here, so adapter positions index only ticket cells.
            items = list.filterIsInstance<GatePassViewItem.MainCell>()
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder =
            CellHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gate_pass_tix, parent, false))

        override fun onBindViewHolder(holder: CellHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onViewRecycled(holder: CellHolder) {
            // Removes the holder's LiveData observers, so a recycled row stops repainting for the
            // item it showed before.
            holder.unbind()
        }
    }

    private inner class CellHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.child(R.id.gate_pass_cell_name)
        private val seat: TextView = view.child(R.id.gate_pass_cell_seat)
        private val message: TextView = view.child(R.id.gate_pass_cell_message)
        private val vaccine: ImageButton = view.child(R.id.gate_pass_cell_vaccine)
        /**
         * Every LiveData and observer pair this holder added, kept so that unbind removes exactly
         * those.
         */
        private val bound = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

        /**
         * Skips a null source. Each observer runs block on every emission, and it tracks
         * viewLifecycleOwner, so observing also delivers the current value once the view is
         * started.
         */
        private fun <T> watch(data: LiveData<T>?, block: () -> Unit) {
            data ?: return
            val observer = Observer<T> { block() }
            data.observe(viewLifecycleOwner, observer)
            bound.add(data to observer)
        }

        fun bind(item: GatePassViewItem.MainCell) {
            // Clears the previous item's observers first. Without this, two items' data would both
            // paint the same row.
            unbind()
            name.text = item.concertDayName
            itemView.setOnClickListener { viewModel.onMainCellClick(item) }
            vaccine.setOnClickListener { viewModel.onVaccineButtonClick(item) }
            // One repaint reads all five values fresh, so the whole row is redrawn the same way
            // whichever source changed. Example: with selected false and passed true, the seat
            // line shows even for a single-seat ticket. A null vaccineStatus counts as -1, which
            // hides the vaccine button.
            val refresh = {
                val selected = item.selectedFlg.value == true
                val passed = item.passedFlg.value == true
                itemView.background = viewModel.setBackground(selected, passed, item.concertColor)
                val textColor = viewModel.setTextColor(selected, passed, item.concertColor)
                name.setTextColor(textColor)
                seat.setTextColor(viewModel.setSeatTypeColor(selected, passed, item.concertColor))
                message.setTextColor(textColor)
                seat.text = item.seatInfo.value.orEmpty()
                seat.visibility = if (item.isMutilTicketsSeat || passed) View.VISIBLE else View.GONE
                message.text = item.message.value.orEmpty()
                itemView.isActivated = viewModel.setStatus(selected, passed) == 1
                val status = item.vaccineStatus?.value ?: -1
                vaccine.visibility = if (item.isVaccineCheckable && status >= 0) View.VISIBLE else View.GONE
                BindingAdapters.setVaccineImage(vaccine, status)
            }
            // All five sources share one refresh. On observe, LiveData delivers each current
            // value, so refresh runs once per source that holds a value.
            watch(item.selectedFlg, refresh)
            watch(item.passedFlg, refresh)
            watch(item.seatInfo, refresh)
            watch(item.message, refresh)
            watch(item.vaccineStatus, refresh)
        }

        @Suppress("UNCHECKED_CAST")
        fun unbind() {
            // The casts only satisfy removeObserver's generic signature. Each pair was stored
            // together in watch, so its data and observer always match.
            bound.forEach { (data, observer) -> (data as LiveData<Any?>).removeObserver(observer as Observer<Any?>) }
            bound.clear()
        }
    }

    companion object {
        /**
         * Key of the result posted in onDestroyView, with its bundle holding isStamped.
         */
        const val RESULT_KEY = "gate_pass"

        @JvmStatic
        fun onCloseClick(fragment: GatePassFragment, view: View) {
            // dismissAllowingStateLoss still dismisses when the tap lands after the state was
            // saved.
            fragment.dismissAllowingStateLoss()
        }

        /** Back to the smart ticket the gate pass was opened from. */
        @JvmStatic
        fun onPrevTicketClick(fragment: GatePassFragment, view: View) {
            // Behaves the same as onCloseClick, so onDestroyView reports isStamped either way.
            fragment.dismissAllowingStateLoss()
        }
    }
}
