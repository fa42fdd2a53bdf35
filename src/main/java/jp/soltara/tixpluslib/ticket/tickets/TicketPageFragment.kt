/*
 * Shows one order's tickets in a ViewPager2, one data-bound page per ticket, with the footer
 * rebuilt for whichever page is selected. onCreateView asks TicketPageViewModel to build the items
 * for the order. bindViewModel then observes its LiveData and events and registers the
 * fragment-result listeners, so dialogs, web sheets and entry-check sheets all answer back here.
 * onDialogPositive routes dialog answers by their tag. When an entry check returns isStamped, the
 * tickets reload and the footer is redrawn. Leaving by the back arrow or the system back posts a
 * result for the ticket list before popping back.
 */
package jp.soltara.tixpluslib.ticket.tickets

import jp.soltara.tixpluslib.child
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.databinding.IncludeTicketPageFullScreenBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.FooterViewItem
import jp.soltara.tixpluslib.ticket.PermissionBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import jp.soltara.tixpluslib.ticket.web.TicketPageWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.TradeWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

/**
 * The standard ticket screen of one order (arguments "orderNo", "type"): one page per ticket,
 * the buttons its state allows under it, and the entry check (stamp or QR) for the tickets that
 * can enter now.
 */
class TicketPageFragment : TicketPageBaseFragment() {

    /**
     * The base class's viewModel is overridden to return this same instance.
     */
    private val ticketPageViewModel: TicketPageViewModel by viewModels()
    override val viewModel: TicketPageBaseViewModel get() = ticketPageViewModel

    /** Set while an entry check opens, so a second tap does not open another. */
    var isTransitioning = false
    /**
     * Both are cleared in onDestroyView. currentPosition falls back to page 0 while the pager is
     * absent.
     */
    private var pager: ViewPager2? = null
    private var pageAdapter: PageAdapter? = null

    private val currentPosition: Int get() = pager?.currentItem ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_ticket_page_tix, container, false)
        // Items are requested before the view exists. The pages fill in only once bindViewModel,
        // run from onViewCreated, observes tickets and submits them.
        ticketPageViewModel.generateTicketItemsByOrderNo(orderNo)
        ticketPageViewModel.updateTicketViews(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null project colour keeps the layout's own background, but the null is still passed on
        // to setNavigationColor.
        val projectColor = util.setProjectBackgroundColor(FragmentUtil.Scene.TICKET_LIST)
        projectColor?.let { view.setBackgroundColor(it) }
        view.child<View>(R.id.navigation_main_layout)
            .setBackgroundColor(util.setNavigationColor(projectColor, FragmentUtil.Scene.TICKET_LIST))
        view.child<TextView>(R.id.header_title).apply {
            text = util.getLocaleString(R.string.ticket_face_title)
            setTextColor(util.setNavigationTextColor(FragmentUtil.Scene.TICKET_LIST))
        }
        // The back arrow and the system back both run returnToList, so the list receives the
        // return result either way. The back callback is tied to viewLifecycleOwner and goes away
        // with the view.
        util.setBackButton(view, true).setOnClickListener { returnToList() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                returnToList()
            }
        })
        view.child<View>(R.id.vaccine_view_frame).visibility = View.GONE

        val viewPager = view.child<ViewPager2>(R.id.ticket_page_pager)
        val adapter = PageAdapter()
        pageAdapter = adapter
        viewPager.adapter = adapter
        pager = viewPager
        // The footer reflects only the selected page, so it is rebuilt on each page change. The
        // bindFooter(view, 0) call at the end of this method covers the first page.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bindFooter(view, position)
            }
        })
        view.child<View>(R.id.ticket_page_entry).setOnClickListener { B(this, it) }
        // Must come after pageAdapter is set, because the tickets observer submits into
        // pageAdapter, and a null adapter would drop the list.
        bindViewModel(ticketPageViewModel, this)
        bindFooter(view, 0)
    }

    private fun returnToList() {
        // The result key is a localized string resource, so the listener on the list side must use
        // the same resource.
        setFragmentResult(util.getLocaleString(R.string.fragment_result_return_ticket_list), bundleOf())
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        // Pairs with addLogoutObserver and addMaintenanceObserver in bindViewModel.
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
        pager = null
        pageAdapter = null
        super.onDestroyView()
    }

    private fun bindFooter(view: View, position: Int) {
        val total = ticketPageViewModel.mUserTickets.size
        // With no user tickets, the indicator, buttons and entry view are left as they were.
        if (total == 0) return
        // Shown one-based. Example: the first of three tickets passes 1 and 3.
        view.child<TextView>(R.id.ticket_page_indicator).text =
            util.getLocaleString(R.string.ticket_page_indicator, position + 1, total)
        val footer: FooterViewItem = ticketPageViewModel.getFooterItem(position)
        val buttons = listOf(
            Triple(R.id.footer_send, footer.sendButtonFlg, footer.sendText),
            Triple(R.id.footer_return, footer.returnButtonFlg, footer.returnButtonText),
            Triple(R.id.footer_trade, footer.tradeButtonFlg, footer.tradeButtonText),
            Triple(R.id.footer_return_cloak, footer.returnCloakButtonFlg, footer.returnCloakButtonText),
            Triple(R.id.footer_privilege, footer.privilegeButtonFlg, footer.privilegeButtonText),
            Triple(R.id.footer_consume, footer.consumeButtonFlg, util.getLocaleString(R.string.footer_consume))
        )
        for ((id, flag, text) in buttons) {
            val button = view.child<Button>(id)
            button.text = text
            // Observers on this flag are removed first, so if getFooterItem returns the same flag
            // again, it is not observed twice.
            flag.removeObservers(viewLifecycleOwner)
            flag.observe(viewLifecycleOwner) { button.visibility = if (it == true) View.VISIBLE else View.GONE }
            button.background = ticketPageViewModel.setButtonBackground()
            button.setTextColor(ticketPageViewModel.setButtonTextColor())
        }
        // Click listeners are set again on every page change. Each setOnClickListener replaces the
        // previous listener.
        view.child<Button>(R.id.footer_send).setOnClickListener { openTicketWeb(TicketPageWebViewBottomSheet()) }
        view.child<Button>(R.id.footer_trade).setOnClickListener { openTicketWeb(TradeWebViewBottomSheet()) }
        view.child<Button>(R.id.footer_return).setOnClickListener { showDistributionDialog("returnButtonClick") }
        // currentPosition is read when the button is tapped, so it follows any swipes made after
        // the footer was bound.
        view.child<Button>(R.id.footer_return_cloak).setOnClickListener { showReturnCloakDialog(orderNo, currentPosition) }
        view.child<Button>(R.id.footer_privilege).setOnClickListener { onPrivilegeButtonClick(currentTickets()) }
        view.child<Button>(R.id.footer_consume).setOnClickListener { onConsumeButtonClick() }
        val special = view.child<TextView>(R.id.footer_special_event)
        footer.specialEventFlg.removeObservers(viewLifecycleOwner)
        footer.specialEventFlg.observe(viewLifecycleOwner) { special.visibility = if (it == true) View.VISIBLE else View.GONE }
        val entry = view.child<View>(R.id.ticket_page_entry)
        // Visible only when at least one ticket of the order can be stamped and the selected
        // page's ticket is within its stamp term.
        entry.visibility = if (ticketPageViewModel.canStamp(orderNo).isNotEmpty() &&
            ticketPageViewModel.withinStampTerm(currentTickets())) View.VISIBLE else View.GONE
    }

    /**
     * Both helpers look up the selected page by index in the view model's lists.
     */
    private fun currentTickets(): Tickets = ticketPageViewModel.mTickets[currentPosition] as Tickets

    private fun currentUserTicket(): UserTickets = ticketPageViewModel.mUserTickets[currentPosition]

    /** Web pages about the order (sending, trade); a page that changed the tickets reloads the list. */
    private fun openTicketWeb(sheet: TicketPageWebViewBottomSheet) {
        sheet.arguments = sheet.getDefaultArguments(this, orderNo)
        sheet.show(parentFragmentManager)
        // The listener is set after show. On isOk this screen posts request_list_first_load and
        // pops itself, and any other result leaves it open.
        sheet.setResultListener { isOk, _ ->
            if (isOk) {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_request_list_first_load), bundleOf())
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun onConsumeButtonClick() {
        // The tag records whether this is a consumption or a cancel. The position travels in the
        // pass-through bundle so the answer applies to the page that was showing.
        val consumed = ticketPageViewModel.isConsumedTicket(currentUserTicket())
        val dialog = Dialog.newInstance(TicketPageFragment::class.java.name)
        dialog.setDialogText(
            util.getLocaleString(R.string.dialog_title_consumption),
            util.getLocaleString(R.string.dialog_message_confirm),
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(R.string.button_cancel),
            requireContext()
        )
        // Asks for a passcode only when the ticket has one. onPasscodeInput checks the input
        // against it later.
        dialog.setPassCodeNeedFlg(!currentTickets().ticket_passcode.isNullOrEmpty())
        dialog.setPassThroughBundle(bundleOf("position" to currentPosition))
        dialog.show(parentFragmentManager, if (consumed) "cancelConsumed" else "consumed")
    }

    private fun onPasscodeInput(position: Int, code: String?, consume: Boolean) {
        val passcode = (ticketPageViewModel.mTickets[position] as Tickets).ticket_passcode
        // A ticket with a null or empty passcode accepts any input, even null. With a passcode
        // set, a different input shows the error dialog and leaves the status unchanged.
        if (!passcode.isNullOrEmpty() && code != passcode) {
            util.showPassCodeErrorDialog()
        } else {
            ticketPageViewModel.changeConsumptionStatus(position, consume, true)
        }
    }

    /** The overlay's button acts on the page's ticket by its state. */
    private fun onBlurButton() {
        val userTicket = currentUserTicket()
        // blur_status is compared with BlurStatus ordinals, so stored values follow the enum's
        // declaration order. Any other status falls through to the return flow.
        val tag = when (userTicket.blur_status) {
            BlurStatus.TRADING.ordinal -> "cancelTrade"
            BlurStatus.SHARING.ordinal -> "cancelShare"
            BlurStatus.MIRROR.ordinal -> "mirror"
            else -> "returnButtonClick"
        }
        // The return flow has its own dialog. Trade, share and mirror all share the confirmation
        // built below.
        if (tag == "returnButtonClick") {
            showDistributionDialog(tag)
            return
        }
        val dialog = Dialog.newInstance(TicketPageFragment::class.java.name)
        dialog.setDialogText(
            "",
            util.getLocaleString(if (tag == "mirror") R.string.dialog_message_confirm else R.string.dialog_message_cancel_confirm),
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(R.string.button_cancel),
            requireContext()
        )
        // Only mirror may ask for a passcode, and only when the ticket has one. The input reaches
        // mirrorCheckPasscode as input_data.
        dialog.setPassCodeNeedFlg(tag == "mirror" && !currentTickets().mirror_passcode.isNullOrEmpty())
        dialog.setPassThroughBundle(bundleOf("position" to currentPosition))
        dialog.show(parentFragmentManager, tag)
    }

    private fun onDialogPositive(bundle: Bundle) {
        // Falls back to the current page when the dialog carried no pass-through bundle. If the
        // bundle exists but lacks "position", getInt returns 0.
        val position = Dialog.getPassThroughBundle(bundle)?.getInt("position") ?: currentPosition
        val repository = ticketPageViewModel.ticketCommonRepository
        // Unknown tags do nothing here, apart from the dismissal handling that follows.
        when (Dialog.getDialogTag(bundle)) {
            "returnButtonClick" -> ticketPageViewModel.onExecuteReturn(currentPosition)
            "returnDistributionSuccess" -> {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_distribution_return_end), bundleOf())
                parentFragmentManager.popBackStack()
            }
            "consumed" -> onPasscodeInput(position, bundle.getString("input_data"), true)
            "cancelConsumed" -> onPasscodeInput(position, bundle.getString("input_data"), false)
            "vaccineLock" -> ticketPageViewModel.changeDisplayForVaccineStatus(currentPosition)
            "vaccineRegister" -> openWebSoltara(R.string.vaccinate_register_url)
            "facePicRegister" -> openWebSoltara(R.string.face_pic_register_url)
            "cancelTrade" -> showResult(repository.cancelTrade(ticketPageViewModel.mUserTickets[position]))
            "cancelShare" -> showResult(repository.cancelShare(listOf(ticketPageViewModel.mUserTickets[position].user_ticket_id)))
            "mirror" -> showResult(repository.mirrorCheckPasscode(
                ticketPageViewModel.mUserTickets[position].user_ticket_id, bundle.getString("input_data").orEmpty()))
        }
        // Runs after every positive answer, whatever the tag.
        onDialogDismissed()
    }

    /**
     * Success reloads the pages. A logout error shows the logout dialog, and any other result
     * shows the API error dialog.
     */
    private fun showResult(result: jp.soltara.tixpluslib.api.dataclass.ApiResult) {
        when (result) {
            is ApiSuccess -> ticketPageViewModel.updateTicketViews()
            is ApiLogoutError -> util.showLogoutDialog(result)
            else -> util.showErrorDialogByApi(result)
        }
    }

    /** The tickets of the order that may enter now, and the check their face asks for. */
    private fun openEntryCheck() {
        // isTransitioning is set for the rest of this call and cleared at its end, whether or not
        // a sheet opened.
        if (isTransitioning) return
        isTransitioning = true
        var stampList: List<Int> = ticketPageViewModel.canStamp(orderNo)
        // For a concert that requires vaccination, only tickets that are both stampable and
        // unlockable remain. Example: canStamp [1, 2, 3] and canUnlock [2, 3, 4] leave [2, 3], in
        // canStamp's order.
        if (ticketPageViewModel.checkRequiredVaccineConcert(ticketPageViewModel.mCid)) {
            stampList = stampList.intersect(ticketPageViewModel.canUnlock(orderNo).toSet()).toList()
        }
        val tickets = currentTickets()
        // The check type comes from the selected page's ticket and is used for every branch in
        // stampList. Any other stamp_type opens nothing.
        val sheet: BaseBottomSheet? = when (tickets.stamp_type) {
            TicketType.STAMP.value -> StampCheckFragment()
            TicketType.QR.value -> QRCheckFragment()
            else -> null
        }
        // An empty list opens nothing. An opened sheet answers through the RESULT_KEY listeners
        // registered in bindViewModel.
        if (stampList.isNotEmpty() && sheet != null) {
            sheet.arguments = Bundle().apply {
                putString(ARG_KEY_ORDER_NO, orderNo)
                putIntegerArrayList(ARG_KEY_BRANCH_NO_LIST, ArrayList(stampList))
            }
            sheet.show(parentFragmentManager)
        }
        isTransitioning = false
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        private var items: List<TicketPageViewItem> = emptyList()

        fun submit(list: List<TicketPageViewItem>) {
            items = list
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val binding = IncludeTicketPageFullScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PageHolder(binding)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            // The lifecycle owner lets the layout's LiveData expressions update while the view is
            // alive. executePendingBindings applies the new item at once, so a recycled page is
            // not drawn with the previous ticket's values.
            holder.binding.lifecycleOwner = viewLifecycleOwner
            holder.binding.setViewModel(ticketPageViewModel)
            holder.binding.setTicketPage(item)
            holder.binding.setFullscreen(item.fullScreenItem)
            holder.binding.blur.setBlurItem(item.blurItem)
            // touchStamp receives the item's id, not the adapter position.
            holder.binding.stampView.setOnClickListener { ticketPageViewModel.touchStamp(item.id) }
            holder.binding.executePendingBindings()
        }
    }

    private class PageHolder(val binding: IncludeTicketPageFullScreenBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Connects the screen to its view model: pages, dialogs and the results of its calls. */
        @JvmStatic
        fun bindViewModel(viewModel: TicketPageViewModel?, fragment: TicketPageFragment?) {
            // Either null ends the call before anything is observed. Must run after the view
            // exists, because it uses viewLifecycleOwner, and observers below call requireView.
            viewModel ?: return
            fragment ?: return
            val owner = fragment.viewLifecycleOwner
            val util = fragment.util
            util.addLogoutObserver()
            util.addMaintenanceObserver()
            // If pageAdapter is already null, the emission is dropped.
            viewModel.tickets.observe(owner) { fragment.pageAdapter?.submit(it) }
            viewModel.onFacePicMessage.observe(owner, EventObserver {
                // The event carries a string, and only "true" shows the notice, through
                // registerShowDialog.
                if (it == "true") fragment.registerShowDialog { fragment.showFacePicNoticeDialog() }
            })
            viewModel.onVaccinateNotRegister.observe(owner, EventObserver {
                fragment.registerShowDialog { fragment.setVaccinateDialog() }
            })
            viewModel.onVaccineButton.observe(owner, EventObserver { status ->
                when (status) {
                    0 -> {
                        val unlock = VaccineUnlockFragment()
                        unlock.arguments = Bundle().apply {
                            putString(PermissionBaseFragment.ARG_KEY_ORDER_NO, fragment.orderNo)
                            putIntegerArrayList(PermissionBaseFragment.ARG_KEY_BRANCH_NO_LIST, ArrayList(viewModel.canUnlock(fragment.orderNo)))
                        }
                        fragment.showUpFragment(fragment.id, unlock, "unlock_page")
                    }
                    1 -> util.showVaccineLockDialog()
                }
            })
            viewModel.onVaccineGreenButton.observe(owner, EventObserver {
                util.setCertificateView(fragment.requireView(), it[0], it[1])
            })
            // Changes the opened display status first, then reloads, so the pages redraw with that
            // change.
            viewModel.onEnterRedisplayButton.observe(owner, EventObserver {
                viewModel.changeOpenedDisplayStatus()
                viewModel.updateTicketViews()
            })
            viewModel.onCancelButton.observe(owner, EventObserver { fragment.onBlurButton() })
            viewModel.getOnDistributionReturned().observe(owner, EventObserver { fragment.showDistributionDialog(it) })
            viewModel.getOnError().observe(owner, EventObserver { util.showErrorDialogByApi(it) })
            viewModel.getOnMapIcon().observe(owner, EventObserver {
                // callOtherApp is set before the map app opens. A missing first or second entry is
                // passed as null through getOrNull.
                fragment.callOtherApp = true
                fragment.openMapApp(it.getOrNull(0), it.getOrNull(1))
            })
            // The keys are the class name plus Dialog's positive or negative suffix, matching the
            // Dialog.newInstance(TicketPageFragment::class.java.name) calls above.
            fragment.setFragmentResultListener(TicketPageFragment::class.java.name + Dialog.RESULT_POSITIVE) { _, bundle ->
                fragment.onDialogPositive(bundle)
            }
            fragment.setFragmentResultListener(TicketPageFragment::class.java.name + Dialog.RESULT_NEGATIVE) { _, _ ->
                fragment.onDialogDismissed()
            }
            // Only an unlock that reports isStamped reloads the pages.
            fragment.setFragmentResultListener("vaccine_unlock") { _, bundle ->
                if (bundle.getBoolean("isStamped")) viewModel.updateTicketViews()
            }
            // Both check sheets report under their own RESULT_KEY with isStamped. A stamp reloads
            // the tickets and rebuilds the footer for the page still selected, because the entry
            // changes which buttons apply.
            for (key in listOf(QRCheckFragment.RESULT_KEY, StampCheckFragment.RESULT_KEY)) {
                fragment.setFragmentResultListener(key) { _, bundle ->
                    if (bundle.getBoolean("isStamped")) {
                        viewModel.updateTicketViews()
                        fragment.view?.let { fragment.bindFooter(it, fragment.currentPosition) }
                    }
                }
            }
        }

        /** The entry button. */
        @JvmStatic
        fun B(fragment: TicketPageFragment, view: View) {
            // Runs from the entry button's listener set in onViewCreated.
            fragment.openEntryCheck()
        }
    }
}
