/*
 * Hosts the ticket list: a coloured header with reload and page buttons, and a two-page ViewPager2
 * of TicketListFragment linked to tabs. Page 0 is the future list and page 1 the past list, all
 * under one pull-to-refresh. The click and refresh handlers are static functions in the companion
 * that take the fragment, and each acts on currentPage(), found by the tag FragmentStateAdapter
 * gives it. Fragment results from screens opened over the list, and web sheets through
 * startForResultWithRefresh, make that page reload or load afresh. pager and mediator exist from
 * onViewCreated to onDestroyView and are null outside it.
 */
package jp.soltara.tixpluslib.ticket.list

import jp.soltara.tixpluslib.child
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

/**
 * The ticket list screen: a header with reload and page arrows, tabs for the future and past
 * lists, and the pages (TicketListFragment) under a pull-to-refresh. Ticket screens opened from a
 * page replace this fragment in its container (R.id.ticket_replace_base_fragment) and report back
 * with fragment results.
 */
class TicketListParentFragment : BaseFragment() {

    /**
     * While this is null, currentPage returns null and the arrow handlers do nothing.
     */
    private var pager: ViewPager2? = null
    /**
     * Kept so that onDestroyView can detach the tabs from the pager.
     */
    private var mediator: TabLayoutMediator? = null

    /** Web sheets that changed the user's tickets reload the current page when they close. */
    val startForResultWithRefresh = WebViewBottomSheet.ResultListener { isOk, _ ->
        if (isOk) {
            // Nothing reloads when no page can be found, for example after the view is gone.
            currentPage()?.reloadList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start resets the photo dialog session; after a state restore, the running
        // session carries on.
        if (savedInstanceState == null) {
            TicketListFragment.resetInitialPhotoGetDialogSession()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_ticket_list_parent_tix, container, false)
        // mSwipeRefresh is a companion lateinit, so it must be set here, before onViewCreated
        // wires handlers that read it. Each new view points it at its own layout.
        mSwipeRefresh = view.child(R.id.ticket_list_swipe_refresh)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header's background and title colour both come from the util's colours for the
        // TICKET_LIST scene.
        val textColor = util.setNavigationTextColor(FragmentUtil.Scene.TICKET_LIST)
        view.child<View>(R.id.ticket_list_header)
            .setBackgroundColor(util.setNavigationColor(util.setProjectBackgroundColor(FragmentUtil.Scene.TICKET_LIST), FragmentUtil.Scene.TICKET_LIST))
        view.child<TextView>(R.id.ticket_list_header_title).apply {
            text = util.getLocaleString(R.string.ticket_list_header)
            setTextColor(textColor)
        }
        view.child<View>(R.id.ticket_list_reload).setOnClickListener { handleViewClick(this, it) }
        view.child<View>(R.id.ticket_list_prev).setOnClickListener { onPrevClick(this, it) }
        view.child<View>(R.id.ticket_list_next).setOnClickListener { onNextClick(this, it) }

        val viewPager = view.child<ViewPager2>(R.id.ticket_list_pager)
        // The URL is read once and then cleared from the arguments, so a view rebuilt later (for
        // example on returning from a screen that replaced this fragment) does not act on it
        // again.
        val schemeUrl = arguments?.getString(ARG_SCHEME_URL)
        arguments?.putString(ARG_SCHEME_URL, null)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = PAGE_COUNT

            // Only page 0 gets the scheme URL; the keys "position" and "scheme_url" are the ones
            // the page fragment receives.
            override fun createFragment(position: Int): Fragment = TicketListFragment().apply {
                arguments = bundleOf(
                    "position" to position,
                    "scheme_url" to (if (position == 0) schemeUrl else null)
                )
            }
        }
        pager = viewPager
        val tabs = view.child<TabLayout>(R.id.ticket_list_tabs)
        // attach fills the tabs now and keeps them in step with the pager; configureTab gives each
        // tab its title.
        mediator = TabLayoutMediator(tabs, viewPager) { tab, position -> configureTab(this, tab, position) }.also { it.attach() }
        mSwipeRefresh.setOnRefreshListener { onSwipeRefresh(this) }

        // The request keys are string resources read through util, so a sender must post under the
        // same resource for these listeners to fire.
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_return_ticket_list)) { _, _ ->
            currentPage()?.reloadList()
        }
        // This result and the next call firstLoadList rather than reloadList on the shown page.
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_request_list_first_load)) { _, _ ->
            currentPage()?.firstLoadList()
        }
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_distribution_return_end)) { _, _ ->
            currentPage()?.firstLoadList()
        }
    }

    override fun onDestroyView() {
        // The mediator is detached before the references are dropped, so the tabs stop following a
        // pager whose view is being destroyed.
        mediator?.detach()
        mediator = null
        pager = null
        super.onDestroyView()
    }

    /** The page shown now (FragmentStateAdapter tags its pages "f" + position). */
    private fun currentPage(): TicketListFragment? {
        // Null before the view exists or after it is destroyed.
        val position = pager?.currentItem ?: return null
        // Null also when the page fragment has not been created yet or is of another type.
        return childFragmentManager.findFragmentByTag("f$position") as? TicketListFragment
    }

    companion object {
        const val TAG = "TicketListParentFragment"
        private const val ARG_SCHEME_URL = "scheme_url"
        /**
         * Both getItemCount and onNextClick's upper bound use this count.
         */
        private const val PAGE_COUNT = 2

        /** 1 after a page paused, so the next resume checks the session; pages reset it. */
        @JvmStatic
        var backgroundFlg: Int = 0

        /** The pull-to-refresh of the shown list screen. */
        @JvmStatic
        lateinit var mSwipeRefresh: SwipeRefreshLayout

        @JvmStatic
        fun newInstance(schemeUrl: String?, scale: Float, range: Point): TicketListParentFragment =
            TicketListParentFragment().apply {
                // The scale and range go under BaseFragment's argument keys; the scheme URL goes
                // under ARG_SCHEME_URL, where onViewCreated consumes it.
                arguments = bundleOf(
                    ARG_SCHEME_URL to schemeUrl,
                    ARG_KEY_LAYOUT_SCALE to scale,
                    ARG_KEY_LAYOUT_RANGE to range
                )
            }

        /** Pull-to-refresh: reloads the shown page. */
        @JvmStatic
        fun onSwipeRefresh(fragment: TicketListParentFragment?) {
            // A null fragment also yields no page.
            val page = fragment?.currentPage()
            if (page == null) {
                // With a fragment but no page, the spinner is stopped at once, since no page will
                // reload. With a null fragment, mSwipeRefresh is left as it is.
                if (fragment != null) mSwipeRefresh.isRefreshing = false
                return
            }
            page.reloadList()
        }

        /** Tab titles: the future list, then the past list. */
        @JvmStatic
        fun configureTab(fragment: TicketListParentFragment, tab: TabLayout.Tab, position: Int) {
            // Position 0 gets the future title and any other position the past title.
            tab.text = fragment.util.getLocaleString(if (position == 0) R.string.ticket_list_tab_future else R.string.ticket_list_tab_past)
        }

        @JvmStatic
        fun onPrevClick(fragment: TicketListParentFragment, view: View) {
            // Stops at page 0; with no pager nothing happens.
            fragment.pager?.let { if (it.currentItem > 0) it.currentItem = it.currentItem - 1 }
        }

        @JvmStatic
        fun onNextClick(fragment: TicketListParentFragment, view: View) {
            // With PAGE_COUNT 2, only a move from 0 to 1 happens; on the last page the click is
            // ignored.
            fragment.pager?.let { if (it.currentItem < PAGE_COUNT - 1) it.currentItem = it.currentItem + 1 }
        }

        /** The reload button: reloads the shown page and checks the face photos again. */
        @JvmStatic
        fun handleViewClick(fragment: TicketListParentFragment, view: View) {
            // With no page shown, the spinner is not started at all.
            val page = fragment.currentPage() ?: return
            // The spinner is turned on by hand here, because the button is not a pull gesture.
            mSwipeRefresh.isRefreshing = true
            page.reloadList()
            page.triggerPhotoGetCheck()
        }
    }
}
