package jp.soltara.tixpluslib.ticket

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

/**
 * Base of the screens that show one order's tickets (argument "orderNo"): the warning-message
 * rule, the privilege page and the cloakroom return.
 */
abstract class TicketPageBaseFragment : BaseFragment() {

    abstract val viewModel: TicketPageBaseViewModel

    val orderNo: String
        get() = arguments?.getString(ARG_KEY_ORDER_NO).orEmpty()

    /** Set while another app (a browser, the map) was opened from here, so coming back is no reset. */
    var callOtherApp = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentResultListener(REQUEST_RETURN_CLOAK + Dialog.RESULT_POSITIVE) { _, bundle ->
            val target = Dialog.getPassThroughBundle(bundle)?.getString(ARG_KEY_ORDER_NO) ?: orderNo
            when (val result = viewModel.ticketCommonRepository.returnCloak(target)) {
                is ApiSuccess -> viewModel.updateTicketViews()
                is ApiLogoutError -> util.showLogoutDialog(result)
                else -> util.showErrorDialogByApi(result)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        callOtherApp = false
    }

    /** A warning set on the ticket is shown once before its entry screen. */
    fun checkWarningMessageShow(tickets: Tickets): Boolean =
        !tickets.warning_message.isNullOrEmpty() && tickets.warning_message_status == 0

    /** Opens the ticket's privilege page. */
    fun onPrivilegeButtonClick(tickets: Tickets) {
        val url = tickets.privilege_url
        if (url.isNullOrEmpty()) return
        WebViewBottomSheet().let {
            it.arguments = it.getDefaultArguments(url, util.getLocaleString(R.string.footer_privilege))
            it.show(parentFragmentManager)
        }
    }

    /** Asks whether to return the cloakroom item of the order; position is the ticket asked from. */
    fun showReturnCloakDialog(orderNo: String, position: Int) {
        val dialog = Dialog.newInstance(REQUEST_RETURN_CLOAK)
        dialog.setDialogText(
            "",
            util.getLocaleString(R.string.dialog_message_return_cloak),
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(R.string.button_cancel),
            requireContext()
        )
        dialog.setPassThroughBundle(bundleOf(ARG_KEY_ORDER_NO to orderNo, "position" to position))
        dialog.show(parentFragmentManager, "returnCloak")
    }

    companion object {
        private const val REQUEST_RETURN_CLOAK = "jp.soltara.tixpluslib.ticket.TicketPageBaseFragment.returnCloak"
    }
}
