/*
 * Builds a QR image from the order number and the user ticket ids of the selected branch numbers,
 * then shows how many tickets it covers. The tickets are read once in onViewCreated from
 * TicketCommonRepository, and qrContent joins them into the text the image encodes. Closing goes
 * through onCloseClick, which sends a fragment result before dismissing.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import jp.soltara.tixpluslib.child
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.PermissionBaseFragment
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository

/**
 * The QR code shown at the gate for the tickets that may enter (arguments "orderNo",
 * "branchNoList"): it carries the order number and the user ticket ids. The gate records the entry.
 */
class QRCheckFragment : BaseBottomSheet() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qr_check_tix, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orderNo = arguments?.getString(PermissionBaseFragment.ARG_KEY_ORDER_NO).orEmpty()
        val branches = arguments?.getIntegerArrayList(PermissionBaseFragment.ARG_KEY_BRANCH_NO_LIST).orEmpty()
        // With no branch numbers the repository is not asked and the count shows zero. The QR
        // still encodes the order number followed by a bare colon.
        val tickets = if (branches.isEmpty()) emptyList() else TicketCommonRepository().getSelectUserTicketsByBranchNo(orderNo, branches)
        val content = qrContent(orderNo, tickets.map { it.user_ticket_id })
        // 240 dp converted to pixels; at density 3.0 the bitmap is 720 by 720.
        val size = (240 * resources.displayMetrics.density).toInt()
        try {
            view.child<ImageView>(R.id.qr_check_image).setImageBitmap(
                BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, size, size)
            )
        } catch (e: Exception) {
            view.child<ImageView>(R.id.qr_check_image).setImageDrawable(null)
        }
        view.child<TextView>(R.id.qr_check_count).text =
            getString(R.string.qr_check_count, tickets.size)
        view.child<View>(R.id.qr_check_close).setOnClickListener { onCloseClick(this, it) }
    }

    companion object {
        const val RESULT_KEY = "qr_check"

        /** "order_no:tkid,tkid,...". */
        @JvmStatic
        fun qrContent(orderNo: String, userTicketIds: List<Int>): String = orderNo + ":" + userTicketIds.joinToString(",")

        @JvmStatic
        fun onCloseClick(fragment: QRCheckFragment, view: View) {
            // This sheet never changes any stamp state itself, so its result is always false.
            fragment.setFragmentResult(RESULT_KEY, bundleOf("isStamped" to false))
            fragment.dismissAllowingStateLoss()
        }
    }
}
