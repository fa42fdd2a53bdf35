/*
 * Holds one smart-ticket order and turns each of its user tickets into a row item whose LiveData
 * the adapter observes. It loads the order's user tickets, tickets and ticket info through the
 * shared repository. setSmartTicketListItem must run first: updateTicketViews returns early while
 * no order is set, and firstTicket reads the list that call fills. updateTicketViews re-reads the
 * user tickets, writes seat, entry, vaccine and blur state into the same row objects, then
 * refreshes the cached footer. Button handlers only post Event values for the screen; the actions
 * that follow its dialogs call the repository and then refresh the rows.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.text.Html
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.TicketInfo
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BlurViewItem
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.FooterViewItem
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel

/**
 * The smart ticket of one order: its tickets as rows, the fixed footer and the events its buttons
 * send. Call setSmartTicketListItem(orderNo) first.
 */
class SmartTicketViewModel : TicketPageBaseViewModel() {
    /**
     * Empty until setSmartTicketListItem runs, and updateTicketViews does nothing while it is
     * empty.
     */
    private var orderNo: String = ""
    /**
     * Keeps the same objects after the first load, and refreshes change only their LiveData. An
     * item's position is its index here, which changeMirrorStatus relies on.
     */
    private var items: List<SmartTicketListItem> = emptyList()
    private val smartTicketList = MutableLiveData<List<SmartTicketListItem>>(emptyList())
    /**
     * Built on the first setFooterVisibility call and reused after that; updateTicketViews
     * refreshes it only once it exists.
     */
    private var footer: FooterViewItem? = null

    private val onCancelButton = MutableLiveData<Event<String>>()
    private val onContactCompanion = MutableLiveData<Event<List<String>>>()
    private val onMirrorButton = MutableLiveData<Event<Int>>()
    private val onReturnButton = MutableLiveData<Event<String>>()
    private val onReturnCloak = MutableLiveData<Event<String>>()
    private val onPrivilegeButton = MutableLiveData<Event<Unit>>()
    private val onConsumeButton = MutableLiveData<Event<Unit>>()
    private val onConcertDetailsButton = MutableLiveData<Event<Unit>>()
    private val onBackInfoButton = MutableLiveData<Event<Unit>>()
    private val onVaccineButton = MutableLiveData<Event<Int>>()
    private val onVaccineGreenButton = MutableLiveData<Event<List<String>>>()
    private val onVaccinateNotRegister = MutableLiveData<Event<String>>()

    fun getSmartTicketList(): LiveData<List<SmartTicketListItem>> = smartTicketList
    fun getOnCancelButton(): LiveData<Event<String>> = onCancelButton
    fun getOnContactCompanion(): LiveData<Event<List<String>>> = onContactCompanion
    fun getOnMirrorButton(): LiveData<Event<Int>> = onMirrorButton
    fun getOnReturnButton(): LiveData<Event<String>> = onReturnButton
    fun getOnReturnCloak(): LiveData<Event<String>> = onReturnCloak
    fun getOnPrivilegeButton(): LiveData<Event<Unit>> = onPrivilegeButton
    fun getOnConsumeButton(): LiveData<Event<Unit>> = onConsumeButton
    fun getOnConcertDetailsButton(): LiveData<Event<Unit>> = onConcertDetailsButton
    fun getOnBackInfoButton(): LiveData<Event<Unit>> = onBackInfoButton
    fun getOnVaccineButton(): LiveData<Event<Int>> = onVaccineButton
    fun getOnVaccineGreenButton(): LiveData<Event<List<String>>> = onVaccineGreenButton
    fun getOnVaccinateNotRegister(): LiveData<Event<String>> = onVaccinateNotRegister

    /** Loads the order's rows and builds one row per ticket. */
    fun setSmartTicketListItem(orderNo: String) {
        this.orderNo = orderNo
        val repository = ticketCommonRepository
        // mUserTickets, mCid, common, mTickets and mTicketInfo are base-class state that
        // updateTicketViews, the footer and the click handlers read later.
        mUserTickets = repository.getSelectUserTicketsAll(orderNo)
        mCid = repository.getCidByOrderNo(orderNo)
        common = repository.getCommonItemByCid(mCid)
        // Holds one ticket per user ticket, looked up by its concert and precede id, in the same
        // order as mUserTickets.
        mTickets = mUserTickets.map { repository.getTicketsWithConcertIDPrecedeID(it.mst_concert_id, it.precede_id) }
            .toMutableList<Tickets?>()
        // With no user tickets the mapped list is empty, so the concert's ticket is added to give
        // firstTicket an entry.
        if (mTickets.isEmpty()) {
            mTickets.add(repository.getSelectTicketsAll(mCid))
        }
        mTicketInfo = mutableListOf(repository.getTicketInfoByOrderNo(orderNo))
        // position is the index in mUserTickets, so the first user ticket becomes row 0, which the
        // contact and vaccine rules treat differently.
        items = mUserTickets.mapIndexed { index, userTicket ->
            SmartTicketListItem(
                position = index,
                userTicketId = userTicket.user_ticket_id,
                branchNo = userTicket.branch_no,
                name = setName(userTicket),
                contact = userTicket.companion_contact,
                blurItem = setBlurVisibility(userTicket)
            )
        }
        // Rows start with their LiveData defaults (empty seat, not consumed, vaccine status 0)
        // until updateTicketViews fills them.
        smartTicketList.value = items
        _specialEventFlg.value = firstTicket().tokutei_kogyo_flg == 1
    }

    /**
     * Throws if the list is empty or its first entry is null, so it relies on
     * setSmartTicketListItem having loaded the list.
     */
    fun firstTicket(): Tickets = mTickets[0]!!

    fun firstTicketInfo(): TicketInfo = mTicketInfo[0]

    /**
     * True when canDisplay returns any entry for the order.
     */
    fun isCanDisplayTickets(): Boolean = canDisplay(orderNo).isNotEmpty()

    fun isStamped(): Boolean = mUserTickets.any { isConsumedTicket(it) }

    fun getConsumedPasscode(tickets: Tickets): String? = tickets.ticket_passcode

    fun getMirrorPasscode(): String = firstTicket().mirror_passcode.orEmpty()

    /** The footer, its flags set from the order's current state. */
    fun setFooterVisibility(): FooterViewItem {
        // The button texts are read once, when the footer is first built; later calls only refresh
        // its flags.
        val item = footer ?: FooterViewItem(
            getLocaleString(R.string.footer_send),
            returnButtonText = getLocaleString(R.string.footer_return),
            tradeButtonText = getLocaleString(R.string.footer_trade),
            returnCloakButtonText = getLocaleString(R.string.footer_return),
            privilegeButtonText = getLocaleString(R.string.footer_privilege)
        ).also { footer = it }
        updateFooter(item)
        return item
    }

    private fun updateFooter(item: FooterViewItem) {
        // Send and return-cloak show when any user ticket allows them and trade is judged on the
        // whole list, but return is judged only on the first user ticket. With no user tickets,
        // both return and consume stay false.
        val first = mUserTickets.firstOrNull()
        val tickets = mTickets.firstOrNull()
        item.sendButtonFlg.value = mUserTickets.any { setSendButton(it) }
        item.returnButtonFlg.value = first != null && setReturnButton(first)
        item.tradeButtonFlg.value = setTradeButton(mUserTickets)
        item.returnCloakButtonFlg.value = mUserTickets.any { setReturnPiaButton(it) }
        // A null privilege id counts as 0, so the button shows only for ids above 0.
        item.privilegeButtonFlg.value = (tickets?.privilege_id ?: 0) > 0
        // Consume needs a first user ticket and ticket, entry allowed with the vaccine check, and
        // a non-empty passcode; for example, a null passcode hides it even when entry is allowed.
        item.consumeButtonFlg.value = first != null && tickets != null &&
            isAuthEnableWithVaccine(concertId = tickets.mst_concert_id, userTicket = first, tickets = tickets) &&
            !tickets.ticket_passcode.isNullOrEmpty()
        item.specialEventFlg.value = tickets?.tokutei_kogyo_flg == 1
    }

    override fun updateTicketViews(isFirst: Boolean) {
        if (orderNo.isEmpty()) return
        // Re-reads the order's user tickets so that state changed by stamping, returning or
        // mirroring is picked up.
        mUserTickets = mUserTicketsUpdate(orderNo)
        for (item in items) {
            // Rows whose ticket is no longer in the order are skipped and keep their previous
            // values.
            val userTicket = mUserTickets.firstOrNull { it.user_ticket_id == item.userTicketId } ?: continue
            val consumed = isConsumedTicket(userTicket)
            item.consumedFlg.value = consumed
            // Entered rows show the entered label, a space and the stamp date-time; a missing date
            // leaves just the label and the space.
            item.stampedText.value = if (consumed) {
                getLocaleString(R.string.enter_already_entered) + " " +
                    (getDateTimeString(userTicket.stamped_at_year, userTicket.stamped_at_month, userTicket.stamped_at_day,
                        userTicket.stamped_at_hour, userTicket.stamped_at_minute) ?: "")
            } else ""
            item.seat.value = setSeatsInformation(userTicket, true).seat
            // The status is -1 when the concert needs no vaccine check, which hides the row's
            // vaccine button.
            var vaccineStatus = if (checkRequiredVaccineConcert(mCid)) getVaccineStatus(userTicket.user_ticket_id) else -1
            // Only the first row keeps status 2; for example, row 1 with status 2 is shown as 0.
            if (item.position > 0 && vaccineStatus == 2) vaccineStatus = 0
            item.vaccineStatus.value = vaccineStatus
            updateBlurVisibility(item.blurItem, userTicket)
        }
        footer?.let { updateFooter(it) }
        // Publishes a new list instance holding the same item objects, so an identity diff finds
        // no changed contents and rows update through their LiveData.
        smartTicketList.value = ArrayList(items)
        // On the first refresh only, the view model posts onVaccinateNotRegister when three things
        // hold: the concert needs a vaccine check, the first ticket's vaccine status is 0, and the
        // concert has not yet ended.
        if (isFirst) {
            val first = mUserTickets.firstOrNull()
            if (first != null && checkRequiredVaccineConcert(mCid) && getVaccineStatus(first.user_ticket_id) == 0 &&
                isBeforeConcertEndDate()
            ) {
                onVaccinateNotRegister.value = Event("true")
            }
        }
    }

    override fun updateBlurVisibility(blurItem: BlurViewItem, userTicket: UserTickets) {
        // blur_status is compared with BlurStatus ordinals. Statuses not listed below, NONE among
        // them, leave no mark, empty texts and no button.
        val status = userTicket.blur_status
        // True when SoltaraHelper.tid equals the ticket's owner id; only then can a distribution
        // be cancelled.
        val mine = SoltaraHelper.tid == userTicket.owner_tguard_id
        var mark: Int? = null
        var title = ""
        var message = ""
        var button: String? = null
        when (status) {
            BlurStatus.WAITING_SEND_BACK.ordinal -> {
                mark = R.drawable.icon_return
                title = getLocaleString(R.string.blur_general_wait_return_trade)
                message = getLocaleString(R.string.blur_general_wait_return_message)
            }
            BlurStatus.TRADING.ordinal -> {
                mark = R.drawable.trade_sending_mark
                title = getLocaleString(R.string.blur_general_trade_title)
                message = getLocaleString(R.string.blur_general_trading)
            }
            BlurStatus.SHARING.ordinal -> {
                mark = R.drawable.mirror_mark
                title = getLocaleString(R.string.blur_general_sharing)
                message = getLocaleString(R.string.blur_cancel_message2)
            }
            BlurStatus.SHARED.ordinal, BlurStatus.DISTRIBUTION_RECEIVED.ordinal -> {
                mark = R.drawable.sent_mark
                title = getLocaleString(if (status == BlurStatus.SHARED.ordinal) R.string.blur_general_shared else R.string.blur_general_distributed)
                message = getLocaleString(R.string.blur_cancel_message2)
            }
            BlurStatus.MIRROR_RECEIVED.ordinal -> {
                mark = R.drawable.sent_mark
                title = getLocaleString(R.string.blur_general_distributed)
                message = getLocaleString(R.string.blur_general_mirror_received)
            }
            BlurStatus.MIRROR.ordinal -> {
                mark = R.drawable.mirror_mark
                title = getLocaleString(R.string.blur_mirror_message2)
                message = getLocaleString(R.string.blur_mirror_message1)
                button = getLocaleString(R.string.blur_mirror_contact)
            }
            BlurStatus.DISTRIBUTION.ordinal -> {
                mark = R.drawable.sending_mark
                title = getLocaleString(R.string.blur_cancel_message1)
                message = getLocaleString(R.string.blur_cancel_message2)
                // The cancel button appears only for the owner, and only while
                // isCancelDistributionAllCompanion is false.
                if (mine && !isCancelDistributionAllCompanion(userTicket)) {
                    button = getLocaleString(R.string.blur_cancel_btn)
                }
            }
        }
        // The adapter hides the overlay only when this is true.
        blurItem.noneBlurFlg.value = status == BlurStatus.NONE.ordinal
        blurItem.blurMarkResId.value = mark
        blurItem.blurTitle.value = title
        blurItem.blurMessage.value = message
        blurItem.blurButtonText.value = button
        // onBlurButtonClick uses this flag to choose between the mirror event and the cancel
        // event.
        blurItem.mirrorButtonFlg.value = status == BlurStatus.MIRROR.ordinal
        // The expiry text is set only for DISTRIBUTION; the null set for other statuses hides it
        // in the row.
        blurItem.expiredAt.value = if (status == BlurStatus.DISTRIBUTION.ordinal) {
            getDateTimeString(
                userTicket.distribution_expired_at_year, userTicket.distribution_expired_at_month,
                userTicket.distribution_expired_at_day, userTicket.distribution_expired_at_hour,
                userTicket.distribution_expired_at_minute
            )
        } else null
        // Reset to false on every refresh, whatever the status.
        blurItem.enterRedisplayBlurFlg.value = false
    }

    // ---- row and footer buttons

    fun onBlurButtonClick(item: SmartTicketListItem) {
        // A mirror row sends its position, which later comes back to changeMirrorStatus with the
        // entered code; other rows send the cancel event.
        if (item.blurItem.mirrorButtonFlg.value == true) {
            onMirrorButton.value = Event(item.position)
        } else {
            onCancelButton.value = Event("returnButtonClick")
        }
    }

    fun onContactClick(item: SmartTicketListItem) {
        // The list order is name, seat, concert name, contact, and null values become empty
        // strings.
        onContactCompanion.value = Event(
            listOf(
                item.name.toString(),
                item.seat.value.orEmpty(),
                common.concertName.orEmpty(),
                item.contact.orEmpty()
            )
        )
    }

    fun onVaccineClick(item: SmartTicketListItem) {
        // Status 0 opens the check only within the first ticket's stamp term, and 1 only while the
        // row is not entered. Status 2 sends the certificate image and the last inoculation date.
        // -1, null and other values do nothing.
        when (item.vaccineStatus.value) {
            0 -> if (withinStampTerm(firstTicket())) onVaccineButton.value = Event(0)
            1 -> if (item.consumedFlg.value == false) onVaccineButton.value = Event(1)
            2 -> onVaccineGreenButton.value = Event(listOf(
                ticketCommonRepository.getVaccineCertificateImg(userId),
                setLastInoculationDate(userId)
            ))
        }
    }

    fun onReturnButtonClick() {
        onReturnButton.value = Event("returnButtonClick")
    }

    fun onReturnCloakButtonClick() {
        onReturnCloak.value = Event(orderNo)
    }

    fun onPrivilegeButtonClick() {
        onPrivilegeButton.value = Event(Unit)
    }

    // Not named onConsumeButtonClick: in SmartTicketFragment's smartTicketViewModel.run block, the
    // observer's onConsumeButtonClick() (the fragment's dialog) would call this one again.
    fun onConsumeClick() {
        onConsumeButton.value = Event(Unit)
    }

    fun onConcertDetailsButtonClick() {
        onConcertDetailsButton.value = Event(Unit)
    }

    fun onBackInfoButtonClick() {
        onBackInfoButton.value = Event(Unit)
    }

    fun onMapClick() {
        setValueForMapOpen(mCid)
    }

    // ---- actions after the dialogs

    /** Stamps by passcode every ticket of the order that can still be stamped. */
    fun onManualStamp() {
        // canStamp gives branch numbers. Each user ticket whose branch_no is among them is stamped
        // with the first ticket's stamp id, and then the rows refresh.
        val branches = canStamp(orderNo)
        val ids = mUserTickets.filter { branches.contains(it.branch_no) }.map { it.user_ticket_id }
        ticketCommonRepository.changeConsumptionStatus(ids, firstTicket().mst_stamp_id, true, true)
        updateTicketViews()
    }

    /** Takes back the stamps of the order's entered tickets. */
    fun onCancelStamp() {
        // Only tickets currently counted as consumed are sent, with the status false.
        val ids = mUserTickets.filter { isConsumedTicket(it) }.map { it.user_ticket_id }
        ticketCommonRepository.changeConsumptionStatus(ids, firstTicket().mst_stamp_id, false, true)
        updateTicketViews()
    }

    /** Gives the tickets received from their owner back. */
    fun onExecuteReturn() {
        // Covers both received tickets and tickets still in distribution, and the repository's
        // result is handed to the dialog.
        val ids = mUserTickets.filter { it.blur_status == BlurStatus.DISTRIBUTION_RECEIVED.ordinal || it.blur_status == BlurStatus.DISTRIBUTION.ordinal }
            .map { it.user_ticket_id }
        showExecuteReturnDialog(ticketCommonRepository.returnDistribution(ids))
    }

    fun changeMirrorStatus(position: Int, code: String?) {
        // A position outside the rows ends the call, and a null code is sent as an empty string.
        val item = items.getOrNull(position) ?: return
        // Success refreshes the rows, a logout error goes to onLogout, and any other result goes
        // to the error event.
        when (val result: ApiResult = ticketCommonRepository.mirrorCheckPasscode(item.userTicketId, code.orEmpty())) {
            is ApiSuccess -> updateTicketViews()
            is ApiLogoutError -> onLogout.value = Event(result)
            else -> getOnError().value = Event(result)
        }
    }

    /** Shows the vaccine check again for the first ticket. */
    fun changeDisplayForVaccineStatus() {
        // Only the first user ticket is reset to 0, and the rows refresh even when there is no
        // user ticket.
        mUserTickets.firstOrNull()?.let { ticketCommonRepository.changeVaccineCheckStatus(it.user_ticket_id, 0) }
        updateTicketViews()
    }

    fun changeWarningMessageStatus(tickets: Tickets, shown: Boolean) {
        ticketCommonRepository.changeWarningMessageStatus(tickets, shown)
    }

    /** Server texts mark line breaks as "\n" or "<br>". */
    fun formatTextForNewLine(text: String): CharSequence =
        Html.fromHtml(text.replace("\\n", "<br>").replace("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT)
}
