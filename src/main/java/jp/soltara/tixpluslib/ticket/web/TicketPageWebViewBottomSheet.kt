package jp.soltara.tixpluslib.ticket.web

import android.os.Bundle
import androidx.core.os.bundleOf
import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment

/** A web sheet about one order, opened from a ticket page (by default the page that sends tickets). */
open class TicketPageWebViewBottomSheet : WebViewBottomSheet() {

    /** Arguments for the order's page on the SDK host, signed in as the current user. */
    open fun getDefaultArguments(parent: BaseFragment, orderNo: String): Bundle {
        val preferences = parent.util.preferences
        val url = EmtgPreferences.sdkHost(preferences) +
            parent.util.getLocaleString(R.string.send_ticket_path) +
            preferences.getString(EmtgPreferences.KEY_PROJECT_CODE, "") +
            "?order_no=" + orderNo +
            "&user_id=" + preferences.getString(EmtgPreferences.KEY_USER_ID, "") +
            "&uuid=" + preferences.getString(EmtgPreferences.KEY_SESSION_ID, "") +
            "&lang_code=" + preferences.getString(EmtgPreferences.KEY_LANG_CODE, "")
        return bundleOf(
            ARG_URL to url,
            ARG_HEADER_TITLE to R.string.modal_send
        )
    }
}
