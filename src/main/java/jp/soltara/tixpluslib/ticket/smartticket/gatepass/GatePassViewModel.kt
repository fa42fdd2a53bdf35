/*
 * Drives a gate-pass screen where a ticket holder selects tickets from one order and marks them as
 * entered (stamped) or reverts that. setHeaderCell must run first: it loads the order's concert
 * id, ticket settings and user tickets, which setMainCell, the stamp handlers and
 * updateContentStatus all read. setMainCell builds one MainCell per ticket, unstamped first and
 * stamped last, and publishes them through gatePassList. Clicks and stamp actions then change each
 * cell's own LiveData flags, keep mSelectedCount in step, and call updateContentStatus to refresh
 * the count text and passcode visibility. Vaccine checks reach the view only as one-shot Event
 * values.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import jp.soltara.tixpluslib.R.color
import jp.soltara.tixpluslib.R.string
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event

class GatePassViewModel : BaseViewModel() {

    /**
     * Working copy of the displayed cells. After setMainCell each cell's id equals its index here,
     * which changeDisplayForVaccineStatus relies on.
     */
    private var mGatePassListRaw: MutableList<GatePassViewItem> = mutableListOf()
    private val _gatePassList = MutableLiveData<List<GatePassViewItem>>(emptyList())
    /**
     * Each publish is a fresh ArrayList copy, so distinctUntilChanged drops a value only when its
     * contents equal the previous list. Per-cell changes travel through the cells' own LiveData,
     * not through this list.
     */
    val gatePassList: LiveData<List<GatePassViewItem>> = _gatePassList.distinctUntilChanged()

    /**
     * Holds stamped cells. Once it is non-empty, updateContentStatus keeps the passcode visible
     * even with nothing selected.
     */
    private var mIsStampedListRaw: MutableList<GatePassViewItem> = mutableListOf()
    /**
     * Number of currently selected, not yet passed cells. The click and stamp handlers keep it in
     * step with the cells' selectedFlg values.
     */
    var mSelectedCount = MutableLiveData<Int>(0)

    private val _countText: MutableLiveData<String> = MutableLiveData("")
    val countText: LiveData<String> = _countText
    private val _passcodeVisible = MutableLiveData(false)
    val passcodeVisible: LiveData<Boolean> = _passcodeVisible

    var totalTicketCount: Int = 0
    lateinit var mUserTickets: List<UserTickets>
    lateinit var mTickets: Tickets

    val onVaccineButton = MutableLiveData<Event<Int>>()
    val onVaccineGreenButton = MutableLiveData<Event<List<String>>>()
    var mCid = 0
    /**
     * Set only by a status-1 vaccine click. changeDisplayForVaccineStatus reads it, so calling
     * that method before such a click throws UninitializedPropertyAccessException.
     */
    lateinit var mSelectedVaccine: GatePassViewItem.MainCell

    private fun changeConsumptionStatus(tkidList: List<Int>, isConsumed: Boolean, isManual: Boolean) {
        ticketCommonRepository.changeConsumptionStatus(tkidList, mTickets.mst_stamp_id, isConsumed, isManual)
    }

    /**
     * Background color. Selected but not passed uses the concert color, so "FF0000" is parsed as
     * "#FF0000", or the default color when none is given. Passed but not selected uses gray. Both
     * set or neither set uses white.
     */
    private fun setCellColor(selected: Boolean, passed: Boolean, concertColor: String?) = when {
        selected && !passed -> {
            if (concertColor.isNullOrEmpty()) {
                getColorByResources(color.default_color_tix)
            } else Color.parseColor("#$concertColor")
        }
        !selected && passed -> getColorByResources(color.smart_ticket_bg_gray_tix)
        else -> getColorByResources(color.white_tix)
    }

    fun changeDisplayForVaccineStatus(){
        val vaccineItem = mSelectedVaccine
        ticketCommonRepository.changeVaccineCheckStatus(vaccineItem.tkid, 0)
        // The lookup by id works because setMainCell numbers cells by their position in the
        // published list.
        if(_gatePassList.value?.get(vaccineItem.id) is GatePassViewItem.MainCell){
            val onVaccineItem = _gatePassList.value?.get(vaccineItem.id) as GatePassViewItem.MainCell
            // Only the cell's vaccine LiveData changes, so the view updates without a new list
            // being published.
            onVaccineItem.vaccineStatus.value = 0
        }
    }

    /*** コンサート単位で消し込み状態を取得
     *  @return null: 選択なし, true: すでに消し込み済み, false: 消し込み未済
     */
    fun consumedStatus() : Boolean? {
        //set initial state as "not selected"
        var isSelected = false
        var isConsumed = false
        // Returns false as soon as any cell is selected. Otherwise the last index copies
        // isConsumed into isSelected, so the result is true if any cell is passed and null if none
        // is. An empty list skips the loop and yields null.
        for(i in 0..mGatePassListRaw.size-1){
            val gatePassItem = mGatePassListRaw[i]
            if(gatePassItem is GatePassViewItem.MainCell){
                if(gatePassItem.selectedFlg.value == true){
                    return false
                }
                if(gatePassItem.passedFlg.value == true){
                    isConsumed = true
                }
            }
            if(i == mGatePassListRaw.size -1){
                isSelected = isConsumed
                break
            }
        }
        //select each state
        if(!isSelected && !isConsumed){
            return null
        } else return isSelected
    }

    fun onCancelStamp() {
        // Highest index, not a size. For an empty list the range 0..-1 is empty.
        val mainCellsSize = mGatePassListRaw.size-1
        val consumedTkidList = mutableListOf<Int>()
        for(index in 0..mainCellsSize){
            val mainCell = mGatePassListRaw[index]
            if(mainCell is GatePassViewItem.MainCell) {
                if (mainCell.passedFlg.value == true) {
                    mainCell.passedFlg.value = false
                    mainCell.selectedFlg.value = false
                    mainCell.message.value = ""
                    // Seat text is rebuilt from the order's user tickets. first throws if no
                    // ticket in mUserTickets has this tkid, so the cells must come from the order
                    // passed to setHeaderCell.
                    mainCell.seatInfo.value = setSeatsInformation(mUserTickets.first { it.user_ticket_id == mainCell.tkid }, true).seat
                    setCellColor(mainCell.selectedFlg.value!!, mainCell.passedFlg.value!!, mainCell.concertColor)
                    consumedTkidList.add(mainCell.tkid)
                }
            }
            if(index == mainCellsSize) break
        }
        // The repository receives only the tkids that were passed, marked as unconsumed and
        // non-manual. An empty list is still passed through.
        changeConsumptionStatus(consumedTkidList, false, false)
        mSelectedCount.value = 0
        // Emptying the stamped list lets updateContentStatus hide the passcode again once nothing
        // is selected.
        mIsStampedListRaw.removeAll(mIsStampedListRaw) //remove stamped item
        updateContentStatus()
    }

    fun onMainCellClick(item: GatePassViewItem.MainCell) {
        // Passed cells ignore clicks. The !! throws if passedFlg holds null.
        if(item.passedFlg.value!!){
            //NOP
        }else if(item.selectedFlg.value == true){
            // The count and the flag change together, so mSelectedCount stays equal to the number
            // of selected cells.
            mSelectedCount.value = mSelectedCount.value?.minus(1)
            item.selectedFlg.value = false
        }else{
            mSelectedCount.value = mSelectedCount.value?.plus(1)
            item.selectedFlg.value = true
        }
        updateContentStatus()
    }

    /**@param isManual true: 手動消し込み, false: 自動消し込み*/
    fun onStamp(isManual: Boolean) {
        val mainCellsSize = mGatePassListRaw.size-1
        val consumedTkidList = mutableListOf<Int>()
        for(index in 0..mainCellsSize){
            val mainCell = mGatePassListRaw[index]
            if(mainCell is GatePassViewItem.MainCell) {
                if(mainCell.selectedFlg.value == true){
                    mainCell.passedFlg.value = true
                    mainCell.selectedFlg.value = false
                    mainCell.message.value = getLocaleString(string.enter_already_entered) //already entered
                    // The extra true argument is passed only here, not on cancel, so stamped cells
                    // may show seat text differently.
                    mainCell.seatInfo.value = setSeatsInformation(mUserTickets.first { it.user_ticket_id == mainCell.tkid }, true, true).seat
                    setCellColor(mainCell.selectedFlg.value!!, mainCell.passedFlg.value!!, mainCell.concertColor)
                    consumedTkidList.add(mainCell.tkid)
                }
                // This runs for every main cell, selected or not, so any non-empty list leaves
                // mIsStampedListRaw non-empty and the passcode visible afterwards.
                mIsStampedListRaw.add(mainCell)
            }
            if(index == mainCellsSize) break
        }
        // Consumed tkids go to the repository together with the stamp id of the loaded ticket and
        // the caller's manual flag.
        changeConsumptionStatus(consumedTkidList, true, isManual)
        mSelectedCount.value = 0
        updateContentStatus()
    }

    fun onVaccineButtonClick(item: GatePassViewItem.MainCell) {
        val userTicketVaccineStatus = item.vaccineStatus
        // Status 0 does nothing. Status 1 asks the view to confirm, but only for cells not yet
        // passed. Status 2 shows the certificate. Any other value, such as the -1 set when checks
        // are off, falls through.
        when(userTicketVaccineStatus?.value){
            0 -> return
            1 -> {
                if(item.passedFlg.value == false) {
                    onVaccineButton.value = Event(item.vaccineStatus?.value!!)
                    mSelectedVaccine = item
                }
            }
            2 -> {
                val currentUserId = userId
                val vaccineDate = setLastInoculationDate(currentUserId)
                val vaccineCertificateImg = ticketCommonRepository.getVaccineCertificateImg(currentUserId)
                // The list order is fixed: image first, then date. The receiver must read them in
                // that order.
                onVaccineGreenButton.value = Event(listOf(vaccineCertificateImg, vaccineDate))
            }
        }
    }

    fun setBackground(selected: Boolean, passed: Boolean, concertColor: String?): Drawable {
        // Rounded drawable with radius 28 that uses the same color rules as setCellColor.
        return makeOriginalShape(28f, setCellColor(selected, passed, concertColor))
    }

    fun setHeaderCell(orderNo: String) : GatePassViewItem.HeaderCell {
        // These loads set mCid, mTickets and mUserTickets, which every later method needs.
        // mUserTickets[0] below also requires the order to have at least one ticket.
        mCid = ticketCommonRepository.getCidByOrderNo(orderNo)
        mTickets = ticketCommonRepository.getSelectTicketsAll(mCid)
        mUserTickets = ticketCommonRepository.getSelectUserTicketsAll(orderNo)
        _specialEventFlg.value = mTickets.tokutei_kogyo_flg == 1

        val commonItem = ticketCommonRepository.getCommonItemByCid(mCid)
        val artistName = commonItem.artistName
        val concertName = commonItem.concertName ?: ""
        val openTimeHour = commonItem.opTimeHour
        val openTimeMinute = commonItem.opTimeMinute
        val startTimeHour = commonItem.stTimeHour
        val startTimeMinute = commonItem.stTimeMinute
        val concertDayName = setName(mUserTickets[0])
        val concertDate = getLocaleString(string.format_ymdw,
            commonItem.concertDateYear,
            commonItem.concertDateMonth,
            commonItem.concertDateDay,
            setDayOfWeek(commonItem.concertDateWeekOfDay)
        )
        // An end date appears only when all four end fields are non-empty. Otherwise a single-day
        // header is shown.
        val concertEndDate = if(
            !commonItem.concertEndDateYear.isNullOrEmpty()
            && !commonItem.concertEndDateMonth.isNullOrEmpty()
            && !commonItem.concertEndDateDay.isNullOrEmpty()
            && !commonItem.concertEndDateWeekOfDay.isNullOrEmpty()
        ) {
            getLocaleString(string.format_ymdw,
                commonItem.concertEndDateYear,
                commonItem.concertEndDateMonth,
                commonItem.concertEndDateDay,
                setDayOfWeek(commonItem.concertEndDateWeekOfDay)
            )
        }else null
        val concertOpenTime = getLocaleString(string.format_time, openTimeHour, openTimeMinute)
        val concertStartTime = getLocaleString(string.format_time, startTimeHour, startTimeMinute)
        val openLabel = getLocaleString(string.ticket_page_label_open2)
        val startLabel = getLocaleString(string.ticket_page_label_start2)

        // With an end date the text reads "start 〜 end". When concertEndDate is null, takeUnless
        // yields null and the elvis falls back to the start date alone. The open and start labels
        // are rendered as small text.
        return GatePassViewItem.HeaderCell(concertDayName, "$concertDate \u301c ${concertEndDate}".takeUnless { concertEndDate == null } ?: concertDate, Html.fromHtml("$concertOpenTime <small>$openLabel</small> $concertStartTime <small>$startLabel</small>", Html.FROM_HTML_MODE_COMPACT), artistName, concertName)
    }

    fun setMainCell(orderNo: String, branchNoList: List<Int>) {
        // Both lists are replaced rather than cleared, so cells from an earlier call no longer
        // feed consumedStatus or the stamp handlers.
        mGatePassListRaw = mutableListOf()
        mIsStampedListRaw = mutableListOf()
        val branchNoCanStamp = canStamp(orderNo)
        val isVaccineCheckable = checkRequiredVaccineConcert(mCid)
        val userTickets = ticketCommonRepository.getSelectUserTicketsByBranchNo(orderNo, branchNoList)
        var selectable = 0
        var unselectable = 0
        for(i in userTickets.indices){
            val concertDayName = setName(userTickets[i])
            val seatsIndex = setSeatsInformation(userTickets[i], true)
            val seatInfo = seatsIndex.seat
            val commonItem = ticketCommonRepository.getCommonItemByCid(userTickets[i].mst_concert_id)
            val ticket = ticketCommonRepository.getTicketsWithConcertIDPrecedeID(userTickets[i].mst_concert_id, userTickets[i].precede_id)

            val alreadyEnteredStatus: String
            val isStamped = if(userTickets[i].stamped_at_milli != 0L){
                alreadyEnteredStatus = getLocaleString(string.enter_already_entered)
                true
            }else {
                alreadyEnteredStatus = ""
                false
            }
            // Initial selection is true only when canStamp returns exactly one branch number and
            // it matches this ticket's branch.
            val canStamp = branchNoCanStamp != null && branchNoCanStamp.size == 1
                    && branchNoCanStamp[0] == userTickets[i].branch_no //指定されたbranchNoがgetUserTickets内のbranchNoと一致する場合にtrue

            // only the first ticket keeps the "checked" vaccine status
            val vaccineStatus = if(isVaccineCheckable){
                // With checks enabled, only the first ticket keeps status 2. For example, three
                // tickets all at 2 become 2, 0, 0. With checks disabled the status is -1.
                val vaccineStatus = getVaccineStatus(userTickets[i].user_ticket_id)
                if(i > 0 && vaccineStatus == 2) {
                    0
                } else vaccineStatus
            }else -1

            // Stamped cells are held back and numbered separately for now. They are renumbered
            // below so that ids stay contiguous.
            if(isStamped) {
                val isSeatVisible = ticket.is_seat_visible == 1
                mIsStampedListRaw.add(GatePassViewItem.MainCell(unselectable, userTickets[i].user_ticket_id, MutableLiveData(isStamped), MutableLiveData(canStamp), userTickets[i].seat_name,
                    MutableLiveData(seatInfo), concertDayName, MutableLiveData(alreadyEnteredStatus), isVaccineCheckable, MutableLiveData(vaccineStatus), commonItem.concertColor, isMutilTicketsSeat = isSeatVisible
                ))
                unselectable++
            }else {
                val isSeatVisible = ticket.is_seat_visible == 1
                mGatePassListRaw.add(GatePassViewItem.MainCell(selectable, userTickets[i].user_ticket_id, MutableLiveData(isStamped), MutableLiveData(canStamp), userTickets[i].seat_name,
                    MutableLiveData(seatInfo), concertDayName, MutableLiveData(alreadyEnteredStatus), isVaccineCheckable, MutableLiveData(vaccineStatus), commonItem.concertColor, isMutilTicketsSeat = isSeatVisible
                ))
                _gatePassList.value = ArrayList(mGatePassListRaw)
                selectable++
            }
        }
        // stamped tickets are appended after the selectable ones
        if(mIsStampedListRaw.isNotEmpty()){
            for(i in mIsStampedListRaw.indices){
                val isStampedListItem = mIsStampedListRaw[i]
                if(isStampedListItem is GatePassViewItem.MainCell) {
                    // Continues numbering after the unstamped cells. With 3 unstamped and 2
                    // stamped cells, the stamped ones get ids 3 and 4.
                    isStampedListItem.id = selectable
                    mGatePassListRaw.add(isStampedListItem)
                    _gatePassList.value = ArrayList(mGatePassListRaw)
                    selectable++
                }
            }
        }
        // The cast holds because only MainCells are added above. The count starts from the cells
        // preselected through canStamp.
        mSelectedCount.value = mGatePassListRaw.filter { (it as GatePassViewItem.MainCell).selectedFlg.value == true }.size
        totalTicketCount = userTickets.size
        _countText.value = getLocaleString(string.enter_selected, mSelectedCount.value, totalTicketCount)
        updateContentStatus()
    }

    /**
     * Seat-type color uses white when selected, the concert color or black when passed, and the
     * concert color or default otherwise.
     */
    fun setSeatTypeColor(selected: Boolean, passed: Boolean, concertColor: String?) = when {
        selected && !passed -> getColorByResources(color.white_tix)
        !selected && passed -> {
            if (concertColor.isNullOrEmpty()) {
                getColorByResources(color.common_black_tix)
            } else Color.parseColor("#$concertColor")
        }
        else -> {
            if (concertColor.isNullOrEmpty()) {
                getColorByResources(color.default_color_tix)
            } else Color.parseColor("#$concertColor")
        }
    }

    /**
     * Selected only maps to 1 and passed only to 0. Both set or neither set map to 2.
     */
    fun setStatus(selected: Boolean, passed: Boolean) = when {
        selected && !passed -> 1
        !selected && passed -> 0
        else -> 2
    }

    /**
     * Same color choice as setSeatTypeColor, except that passed text is always black and ignores
     * the concert color.
     */
    fun setTextColor(selected: Boolean, passed: Boolean, concertColor: String?) = when {
        selected && !passed -> getColorByResources(color.white_tix)
        !selected && passed -> getColorByResources(color.common_black_tix)
        else -> {
            if (concertColor.isNullOrEmpty()) {
                getColorByResources(color.default_color_tix)
            } else Color.parseColor("#$concertColor")
        }
    }

    fun updateContentStatus() {
        _countText.value = getLocaleString(string.enter_selected, mSelectedCount.value, totalTicketCount)
        // mTickets is lateinit, so setHeaderCell must run before this. With no passcode configured
        // it stays hidden.
        val isPasscodeHidden = if (mTickets.ticket_passcode.isNullOrEmpty()) {
            true
        } else false
        _passcodeVisible.value = when (isPasscodeHidden) {
            true -> false
            else -> {
                // Shown while any ticket is selected, or once the stamped list has entries. The !!
                // assumes mSelectedCount is never null.
                if (mSelectedCount.value!! > 0) {
                    true
                } else if (mSelectedCount.value == 0 && mIsStampedListRaw.size > 0) {
                    true
                } else {
                    false
                }
            }
        }
    }

}
