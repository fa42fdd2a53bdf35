package jp.soltara.tixpluslib.ticket

import jp.soltara.tixpluslib.child
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.helper.SoltaraHelper

/**
 * The TICKET tab: the ticket SDK's list of the user's tickets, opened through SoltaraHelper in the
 * tab's container. The tab also has a web view for pages shown in its place.
 */
class TicketTabFragment : Fragment() {

    class Binding(val root: View, val webView: WebView, val ticketContainer: FrameLayout)

    lateinit var binding: Binding
    var helper: SoltaraHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_ticket_tab_tix, container, false)
        binding = Binding(root, root.child(R.id.ticket_tab_web_view), root.child(R.id.ticket_tab_container))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        val soltaraHelper = helper ?: SoltaraHelper(childFragmentManager).also { helper = it }
        val artist = EmtgPreferences.get(requireContext()).getString(EmtgPreferences.KEY_ARTIST_CODE, null)
            .takeUnless { it.isNullOrEmpty() } ?: DEFAULT_ARTIST
        val url = arguments?.getString(ARG_URL) ?: "myapp:///ticketsdk/myticket/$artist"
        soltaraHelper.openWebView(
            binding.ticketContainer, null, url, 1.0F, Point(0, 0), WEB_HOST, "ja", SDK_VERSION, artist, null
        )
    }

    companion object {
        const val ARG_URL = "ticket_url"
        private const val DEFAULT_ARTIST = "sampleartist"
        private const val WEB_HOST = "https://ticket-portal.example"
        private const val SDK_VERSION = "1.13.0"
    }
}
