/*
 * Loads the selected tickets of an order. It then either enables the stamp button at once or first
 * runs face authentication through a FaceAuthHandler from ServiceLocator, whose state callback
 * updates the screen through showState. Pressing the stamp button marks every loaded ticket
 * consumed and dismisses. isStamped is set only there, and onDestroyView both stops the camera and
 * sends isStamped as the result, so every way of closing reports it.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import jp.soltara.tixpluslib.child
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.di.handler.FaceAuthHandler
import jp.soltara.tixpluslib.di.initializer.ServiceLocator
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.PermissionBaseFragment
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository

/**
 * Entry by the device stamp for the tickets that may enter (arguments "orderNo", "branchNoList").
 * Orders with face authentication first check the holder's face in the camera preview; the stamp
 * button is enabled once it matches. Reports "stamp_check" with isStamped when it closes.
 */
class StampCheckFragment : BaseBottomSheet() {

    private val repository = TicketCommonRepository()
    private var tickets: List<UserTickets> = emptyList()
    private var orderNo = ""
    private var isStamped = false
    private var faceAuthHandler: FaceAuthHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stamp_check_tix, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderNo = arguments?.getString(PermissionBaseFragment.ARG_KEY_ORDER_NO).orEmpty()
        val branches = arguments?.getIntegerArrayList(PermissionBaseFragment.ARG_KEY_BRANCH_NO_LIST).orEmpty()
        tickets = if (branches.isEmpty()) emptyList() else repository.getSelectUserTicketsByBranchNo(orderNo, branches)
        view.child<TextView>(R.id.stamp_check_count).text = getString(R.string.qr_check_count, tickets.size)
        view.child<View>(R.id.stamp_check_close).setOnClickListener { dismissAllowingStateLoss() }
        view.child<View>(R.id.stamp_check_retry).setOnClickListener { onRetryAuthClick(this, it) }
        view.child<Button>(R.id.stamp_check_stamp).setOnClickListener { stamp() }
        // Only a face_auth_flg of exactly 1 turns on face authentication.
        if (repository.getTicketInfoByOrderNo(orderNo).face_auth_flg == 1) {
            startFaceAuthentication()
        } else {
            showState(getString(R.string.stamp_check_ready), stampEnabled = true, retry = false)
        }
    }

    private fun startFaceAuthentication() {
        val view = view ?: return
        // The handler is created once and reused, so a retry runs initialize and the preview again
        // on the same instance.
        val handler = faceAuthHandler ?: ServiceLocator.provideFaceAuthHandler().also { faceAuthHandler = it }
        showState(getString(R.string.stamp_check_face_auth), stampEnabled = false, retry = false)
        // The callback is posted to the view so the UI changes run on the main thread, and the
        // isAdded check drops states that arrive after the sheet has gone. States other than the
        // three listed leave the screen unchanged.
        handler.initialize(requireContext()) { state ->
            view.post {
                if (!isAdded) return@post
                when (state) {
                    FaceAuthHandler.AuthState.SUCCESS ->
                        showState(getString(R.string.stamp_check_ready), stampEnabled = true, retry = false)
                    FaceAuthHandler.AuthState.FAILED, FaceAuthHandler.AuthState.ERROR ->
                        showState(getString(R.string.stamp_check_face_failed), stampEnabled = false, retry = true)
                    else -> {}
                }
            }
        }
        handler.startCameraPreview(view.child(R.id.stamp_check_preview), requireActivity())
        // With no tickets the preview still runs but authentication never starts.
        val first = tickets.firstOrNull() ?: return
        val concert = repository.getConcertsByConcertID(first.mst_concert_id)
        handler.startAuthentication(concert.mst_tour_id, concert.mst_concert_id, orderNo)
    }

    private fun showState(message: String, stampEnabled: Boolean, retry: Boolean) {
        val view = view ?: return
        view.child<TextView>(R.id.stamp_check_message).text = message
        // An empty ticket list keeps the button disabled even when the state would enable it;
        // stamp reads tickets[0].
        view.child<Button>(R.id.stamp_check_stamp).isEnabled = stampEnabled && tickets.isNotEmpty()
        view.child<View>(R.id.stamp_check_retry).visibility = if (retry) View.VISIBLE else View.GONE
    }

    private fun stamp() {
        // The stamp id comes from the first ticket's concert and precede id only, and is applied
        // to every selected ticket.
        val ticket = repository.getTicketsWithConcertIDPrecedeID(tickets[0].mst_concert_id, tickets[0].precede_id)
        repository.changeConsumptionStatus(tickets.map { it.user_ticket_id }, ticket.mst_stamp_id, true, false)
        // Set before dismissing so that onDestroyView reports true.
        isStamped = true
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        faceAuthHandler?.stopCameraPreview()
        setFragmentResult(RESULT_KEY, bundleOf("isStamped" to isStamped))
        super.onDestroyView()
    }

    companion object {
        const val RESULT_KEY = "stamp_check"

        /** Checks the face again after a failed match. */
        @JvmStatic
        fun onRetryAuthClick(fragment: StampCheckFragment, view: View) {
            // Runs the whole start again: the message resets and the retry link hides until the
            // next state arrives.
            fragment.startFaceAuthentication()
        }
    }
}
