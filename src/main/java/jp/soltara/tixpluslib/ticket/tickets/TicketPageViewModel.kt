/*
 * Builds and refreshes the page items for every ticket of one order: dates, face picture text,
 * stamp state, vaccine status, blur overlays and footer buttons. generateTicketItemsByOrderNo must
 * run first. It fills the inherited lists mUserTickets and mTickets, together with this class's
 * ticketsRaw and mFooterItem, and stores each ticket's build position as item.id.
 * updateTicketViews later reloads the order's user tickets and, for each built item, refreshes its
 * page fields, blur overlay and footer by that position. List-level changes go to ticketsRaw and
 * are published to _tickets as a new copy, while per-field changes are written into each item's
 * own LiveData. User actions call the repository, then rerun updateTicketViews or post one-shot
 * Event values.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.database.table.Artists
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.FacePicLoadStatus
import jp.soltara.tixpluslib.database.table.TicketInfo
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.Tours
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.BlurViewItem
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.FooterViewItem
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TicketPageViewModel : TicketPageBaseViewModel() {
    /**
     * Becomes true during generateTicketItemsByOrderNo when the stored face picture message has at
     * least three comma-separated parts and a ticket shows its face picture. On the first
     * updateTicketViews call it makes onFacePicMessage win over the vaccine dialog event.
     */
    var isShowFacePicMessage = false
    /**
     * Holds the result of checkShowVaccinateDialog as computed on the first updateTicketViews
     * call.
     */
    var isShowVaccinateDialog = false

    /**
     * Receives Event("true") or Event("false"), and only on the first updateTicketViews call.
     */
    val onFacePicMessage = MutableLiveData<Event<String>>()
    val onEnterRedisplayButton = MutableLiveData<Event<String>>()
    var onCancelButton = MutableLiveData<Event<String>>()
    /**
     * Carries the vaccine status, 0 or 1, when onVaccineButtonClick lets the button act for that
     * status.
     */
    val onVaccineButton = MutableLiveData<Event<Int>>()
    /**
     * Carries a two-element list for status 2: the certificate image URL first, then the last
     * inoculation date.
     */
    val onVaccineGreenButton = MutableLiveData<Event<List<String>>>()
    /**
     * Receives Event("true") on the first draw when the vaccine dialog check passes and no face
     * picture message takes priority.
     */
    val onVaccinateNotRegister = MutableLiveData<Event<String>>()

    private var index: Int = 0
    /**
     * Working list of page items in build order, where item.id equals the item's index here. It is
     * not exposed directly; copies of it are published through _tickets.
     */
    private var ticketsRaw: ArrayList<TicketPageViewItem>
    /**
     * Holds one footer per ticket, appended alongside ticketsRaw; updateFooterVisibility fills its
     * flags by position.
     */
    private var mFooterItem: ArrayList<FooterViewItem>
    private val _tickets = MutableLiveData(listOf<TicketPageViewItem>())
    /**
     * Starts false and is only ever set to true, by changeOpenedDisplayStatus.
     * updateBlurVisibility reads it through openedEnterDisplayFlg to decide the re-display blur.
     */
    private val _openedEnterDisplayFlg = MutableLiveData(false)

    /**
     * Forwards a list only when it is not equal to the last one, so updates are published as a
     * fresh ArrayList rather than by mutating the list already handed out.
     */
    val tickets: LiveData<List<TicketPageViewItem>> = _tickets.distinctUntilChanged()

    private val openedEnterDisplayFlg: LiveData<Boolean> = _openedEnterDisplayFlg

    init {
        mFooterItem = ArrayList()
        ticketsRaw = ArrayList()
    }

    /**
     * 顔認ワクチン紐付け機能を利用している場合、ワクチン未登録ダイアログを表示するか判定する
     *
     * @return 顔認ワクチン紐付け機能利用 かつ ワクチンステータスが0 かつ 公演終了日以前の場合、true
     */
    private fun checkShowVaccinateDialog(): Boolean {
        var isShowVaccinateDialog = false
        // 先頭チケットでワクチン紐付け機能を利用しているか
        val user= ticketsRaw.firstOrNull{
            it.id == 0
        }

        // An empty ticketsRaw, no item with id 0, or a null vaccineStatus value each leave the
        // result false. The item with id 0 is the first ticket built for the order.
        if(user?.vaccineFlg == true){
            if (
                    user.vaccineStatus.value == 0
            ) {
                // 公演終了日以前の場合
                if (isBeforeConcertEndDate()) {
                    isShowVaccinateDialog = true
                }
            }
        }
        return isShowVaccinateDialog
    }

    /**
     * ワクチン接種後ブラー処理
     *
     * @param openedEnterDisplayFlg     ワクチン接種後ブラー処理表示フラグ（入場後チケット券面表示リンク押下）
     * @param cid                       concertId
     * @param userTicket                ユーザーチケット
     * @param tickets                   チケット券面
     * @return ワクチン接種後ブラー表示判定
     */
    private fun setEnterRedisplayBlur(openedEnterDisplayFlg: Boolean?, cid: Int, userTicket: UserTickets, tickets: Tickets?) : Boolean {
        // Stays false unless all four gates pass: the re-display flag is true (null does not
        // count), the ticket face is within its stamp term, the repository allows display, and the
        // ticket is not consumed. For concerts that require vaccine linkage, only branches that
        // cannot be unlocked are blurred: canUnlock returning [1, 3] blurs branch_no 2 but not 3,
        // and a null list leaves no blur. Every other concert is blurred once the gates pass.
        var isEnterRedisplayBlur = false
        if (
                openedEnterDisplayFlg == true &&
                withinStampTerm(tickets) &&
                getTicketCommonRepository().canDisplayTicket(userTicket.user_ticket_id) &&
                !isConsumedTicket(userTicket)
        ) {
            if (checkRequiredVaccineConcert(cid)) {
                // 顔認紐付け利用中のカートの場合
                // 非表示アンロックの配券情報一覧を取得
                val branchNos: List<Int>? = canUnlock(userTicket.order_no)
                if (branchNos != null) {
                    // 非表示アンロック状態の配券以外はブラーを表示する
                    isEnterRedisplayBlur = !(branchNos.contains(userTicket.branch_no))
                }
            } else {
                isEnterRedisplayBlur = true
            }
        }
        return isEnterRedisplayBlur
    }

    /**
     * Reads the same position from mFooterItem, mUserTickets and mTickets, so all three must hold
     * that index for the same ticket. Send and cloak-return flags are true when any ticket of the
     * order qualifies, which gives every page the same value. The return button is judged for this
     * ticket alone, and the trade button from the whole list.
     */
    private fun updateFooterVisibility(position: Int) {
        val footer: FooterViewItem = getFooterItem(position)
        val userTicket: UserTickets = mUserTickets[position] as UserTickets
        //送客ボタンの表示
        val sendButtonFlg: Boolean = mUserTickets.any { setSendButton(it) }
        val returnPiaCloakFlg: Boolean = mUserTickets.any { setReturnPiaButton(it) }
        //返却ボタンの表示
        val returnButtonFlg: Boolean = setReturnButton(userTicket)
        //譲渡ボタンの表示
        val tradeButtonFlg: Boolean = setTradeButton(mUserTickets)
        //特典ボタンの表示
        val concertTokutenId: Boolean = (mTickets.get(position) as Tickets).privilege_id?.let { it > 0 } ?: false
        //消し込みボタンの表示
        val ticketPasscode: String? = (mTickets.get(position) as Tickets).ticket_passcode
        val isAuthEnable: Boolean = isAuthEnableWithVaccine(
                concertId = (mTickets.get(position) as Tickets).mst_concert_id,
                userTicket = userTicket,
                tickets = mTickets.get(position) as Tickets
        )
        // The consume button needs both the vaccine-aware auth check and a non-empty
        // ticket_passcode. A null or empty passcode gives false whatever the auth result.
        val stampUseBtnFlg: Boolean = isAuthEnable && !ticketPasscode.isNullOrEmpty()
        //特殊公演ラベル
        val specialEventLabel: Boolean =
            (mTickets.get(position) as Tickets).tokutei_kogyo_flg == 1

        // Each flag goes into the footer's own LiveData, so observers of that footer see the
        // change without the tickets list being republished.
        footer.sendButtonFlg.value = sendButtonFlg
        footer.returnButtonFlg.value = returnButtonFlg
        footer.tradeButtonFlg.value = tradeButtonFlg
        footer.returnCloakButtonFlg.value = returnPiaCloakFlg
        footer.privilegeButtonFlg.value = concertTokutenId
        footer.consumeButtonFlg.value = stampUseBtnFlg
        footer.specialEventFlg.value = specialEventLabel
    }

    /**
     * Replaces one item's face picture fields and republishes the list. The coroutines in
     * generateTicketItemsByOrderNo report their results through it by build position. The title
     * field receives imgUrl, which callers fill with a picture URL, a tag or placeholder text.
     */
    internal fun updateTicketItemFacePicSafe(
        index: Int,
        imgUrl: String,
        message: String
    ) {
        // An index outside ticketsRaw, for example 3 when only three items exist, is ignored and
        // nothing is updated.
        if (index < 0 || index >= ticketsRaw.size) {
            return
        }

        try {
            val current: TicketPageViewItem = ticketsRaw[index]
            // The item is replaced with a copy holding the new fields rather than changed in
            // place, so the published list differs from the last one and passes
            // distinctUntilChanged.
            val updated: TicketPageViewItem = current.copy(
                facePicMessageTitle = imgUrl,
                facePicMessage = message
            )

            ticketsRaw[index] = updated
            // Publishing a new ArrayList keeps the emitted list separate from ticketsRaw, which
            // later calls go on changing. Any exception in this block is dropped without a
            // rethrow.
            val copy = ArrayList(ticketsRaw)
            _tickets.value = copy
        } catch (e: Exception) {
        }
    }

    /**
     * Refreshes one item's stamp, vaccine and seat fields from the freshly loaded user ticket.
     * item.id gives the position, which changes how vaccine status 2 is read.
     */
    private fun updateTicketPageView(item: TicketPageViewItem, userTicket: UserTickets) {
        val position = item.id
        val userTicketId: Int = userTicket.user_ticket_id
        val consumed = isConsumedTicket(userTicket)
        if (consumed){
            item.consumedFlg.value = true
            // A consumed ticket is expected to carry its stamp id as numeric text, for example
            // "12", which is parsed and passed to setStampImgUrl.
            item.stampImg.value = setStampImgUrl(
                Integer.parseInt(
                    userTicket.stamped_mst_id!!
                )
            )
            val fullScreenItem = item.fullScreenItem
            if (fullScreenItem != null) {
                //stamped_at表示
                val stampedDate: String =
                    if (userTicket.stamped_at_month != null && userTicket.stamped_at_day != null) {
                        userTicket.stamped_at_month + "/" + userTicket.stamped_at_day
                    } else {""}
                // Month "5" and day "3" give the date label "5/3", and a null month or day leaves
                // it empty. The time label follows the same rule for hour and minute.
                val stampedTime : String =
                    if (userTicket.stamped_at_hour != null && userTicket.stamped_at_minute != null){
                        getLocaleString(
                            R.string.format_time, userTicket.stamped_at_hour, userTicket.stamped_at_minute
                        )
                    } else {""}
                // The ticket face is read again here because only it says whether the stamped date
                // may be shown; a value of 1 means visible.
                val ticket = getTicketCommonRepository().getTicketsWithConcertIDPrecedeID(userTicket.mst_concert_id, userTicket.precede_id)
                fullScreenItem.isStampedDateVisible.value = ticket.is_stamped_date_visible == 1
                fullScreenItem.stampedYearLabel.value = userTicket.stamped_at_year ?: ""
                fullScreenItem.stampedDateLabel.value = stampedDate
                fullScreenItem.stampedTimeLabel.value = stampedTime
            }
        } else {
            // Clearing every stamp field makes a ticket whose consumption was switched off lose
            // its earlier stamp and date labels.
            item.consumedFlg.value = false
            item.stampImg.value = ""
            val fullScreenItem = item.fullScreenItem
            if (fullScreenItem != null) {
                fullScreenItem.isStampedDateVisible.value = false
                fullScreenItem.stampedYearLabel.value = ""
                fullScreenItem.stampedDateLabel.value = ""
                fullScreenItem.stampedTimeLabel.value = ""
            }
        }
        // ワクチン接種ステータス更新
        var vaccineStatus: Int = getVaccineStatus(userTicketId)
        // For example, the second ticket (position 1) with status 2 is shown as 0, while the first
        // ticket (position 0) keeps 2.
        if (position > 0 && vaccineStatus == 2) {
            // 2枚目以降のチケットではステータス2を0として扱う
            vaccineStatus = 0
        }
        item.vaccineStatus.value = vaccineStatus
        // The seat text is rebuilt from the reloaded user ticket on each update, and only its seat
        // part is used.
        item.seat.value = setSeatsInformation(userTicket, false).seat
    }

    /**
     * Suspends the caller until the repository face picture check finishes on the IO dispatcher;
     * the check's result is discarded.
     */
    suspend fun awaitCheckFacePicture() {
        withContext(Dispatchers.IO) {
            getTicketCommonRepository().checkFacePicture(getUserId(), null, false)
        }
    }

    /**
     * Changes consumption for the single ticket at position, using the stamp id from the ticket
     * face at the same index, then redraws every page.
     */
    fun changeConsumptionStatus(position: Int, isConsumed: Boolean, isManual: Boolean) {
        val user_ticket_id =
            listOf(((mUserTickets.get(position)) as UserTickets).user_ticket_id)
        val stampId: Int? =
            ((mTickets.get(position)) as Tickets).mst_stamp_id
        getTicketCommonRepository().changeConsumptionStatus(
            user_ticket_id, stampId, isConsumed, isManual
        )
        // 消し込み状態を ON から OFF に変更した場合、ワクチン未接種ブラー処理の再表示を行う
        if (!isConsumed) {
            // The flag is set before updateTicketViews, so the redraw below already computes the
            // re-display blur with it.
            changeOpenedDisplayStatus();
        }
        updateTicketViews()
    }

    /**
     * 顔認ワクチン紐付け機能を利用している場合、ワクチンを打っていない方に表示する処理を行う
     *
     * @param position カレントページの位置
     */
    fun changeDisplayForVaccineStatus(position: Int) {
        // Resets this ticket's vaccine check status to 0 in the repository; the redraw then reads
        // the status back through getVaccineStatus for every page.
        val userTicketId: Int =
            (mUserTickets.get(position) as UserTickets).user_ticket_id
        getTicketCommonRepository().changeVaccineCheckStatus(userTicketId, 0)
        updateTicketViews()
    }

    /**
     * リンク ワクチン未接種ブラー処理の再表示
     */
    fun changeOpenedDisplayStatus() {
        // Only sets the flag. The blur changes on the next updateBlurVisibility call, which
        // updateTicketViews makes for every item.
        _openedEnterDisplayFlg.value = true
    }

    /**
     * Loads all data for the order and builds one page item and one footer per user ticket, in
     * mUserTickets order. Concert dates, times and the base title come from the order-wide common
     * item, so they are the same on every page; faces, seats and names come from each user ticket.
     */
    fun generateTicketItemsByOrderNo(orderNo: String) {
        // A new list replaces the old one; copies that were already published stay with their
        // observers.
        ticketsRaw = ArrayList()

        mUserTickets = getTicketCommonRepository().getSelectUserTicketsAll(orderNo)
        // The concert id and common item are resolved once from the order number and shared by
        // every ticket in the loop.
        mCid = getTicketCommonRepository().getCidByOrderNo(orderNo)
        common = getTicketCommonRepository().getCommonItemByCid(mCid)
        mTickets = ArrayList<Tickets?>()
        mTicketInfo = ArrayList<TicketInfo>()

        val size = mUserTickets.size
        // Each pass appends exactly one entry to each of mTickets, mTicketInfo, ticketsRaw and
        // mFooterItem, and item i is built from mUserTickets[i].
        for (i in 0 until size) {
            val userTicket: UserTickets = mUserTickets.get(i) as UserTickets
            val concert: Concerts =
                getTicketCommonRepository().getConcertsByConcertID(userTicket.mst_concert_id)
            val tickets: Tickets =
                getTicketCommonRepository().getTicketsWithConcertIDPrecedeID(userTicket.mst_concert_id, userTicket.precede_id)
            val ticketInfo: TicketInfo = getTicketCommonRepository().getTicketInfoByOrderNo(orderNo)
            val tour: Tours = getTicketCommonRepository().getToursByTourID(concert.mst_tour_id)
            val artist: Artists = getTicketCommonRepository().getArtistsByArtistID(tour.mst_artist_id)
            val information: BaseViewModel.SeatsInformation = setSeatsInformation(userTicket, false)
            getTicketCommonRepository().getStampsByStampID(tickets.mst_stamp_id!!)

            mTickets.add(tickets)
            mTicketInfo.add(ticketInfo)

            checkRequiredVaccineConcert(mCid)

            // 開場・開演時間
            val openHour: String =
                getLocaleString(R.string.format_time, common.getOpTimeHour(), common.getOpTimeMinute())
            // Both time strings pass an hour and a minute from the common item to format_time, so
            // every page shows the same opening and start times.
            val startHour: String =
                getLocaleString(R.string.format_time, common.getStTimeHour(), common.getStTimeMinute())
            var ticketName: String? = common.getConcertName()

            //公演日時
            val isEndDateEmpty: Boolean =
                common.getConcertEndDateYear().isNullOrEmpty() ||
                    common.getConcertEndDateMonth().isNullOrEmpty() ||
                    common.getConcertEndDateDay().isNullOrEmpty() ||
                    common.getConcertEndDateWeekOfDay().isNullOrEmpty()
            // isEndDateEmpty is true when any of the four end-date parts is null or empty. The
            // label fields below start empty and are filled according to the face type.
            var openDateYear = ""
            val openDateDate: String
            var openDateWeek = ""
            var endDateYear = ""
            var endDateDate = ""
            var endDateWeek = ""
            // Face type 3 is the same case that builds a FullScreenViewItem below. It puts the
            // whole date into openDateDate, or the start and end dates joined by date_while, and
            // leaves the year and week fields empty.
            if (tickets.ticket_face_type == 3) {
                openDateDate = if (isEndDateEmpty) {
                    getLocaleString(
                        R.string.format_ymdw,
                        common.getConcertDateYear(),
                        common.getConcertDateMonth(),
                        common.getConcertDateDay(),
                        setDayOfWeek(common.getConcertDateWeekOfDay())
                    )
                } else {
                    // 開始日〜終了日
                    getLocaleString(
                        R.string.format_ymdw,
                        common.getConcertDateYear(),
                        common.getConcertDateMonth(),
                        common.getConcertDateDay(),
                        setDayOfWeek(common.getConcertDateWeekOfDay())
                    ) + getLocaleString(R.string.date_while) + getLocaleString(
                        R.string.format_ymdw,
                        common.getConcertEndDateYear(),
                        common.getConcertEndDateMonth(),
                        common.getConcertEndDateDay(),
                        setDayOfWeek(common.getConcertEndDateWeekOfDay())
                    )
                }
            } else {
                // Other face types split the start date into year, month/day and weekday fields.
                // The end fields stay empty unless every end-date part is present.
                openDateDate = getLocaleString(R.string.format_concert_date, common.getConcertDateMonth(), common.getConcertDateDay())
                openDateWeek = setDayOfWeek(common.getConcertDateWeekOfDay())
                openDateYear = common.getConcertDateYear() ?: ""
                if (!isEndDateEmpty) {
                    endDateDate = getLocaleString(R.string.format_concert_date, common.getConcertEndDateMonth(), common.getConcertEndDateDay())
                    endDateWeek = setDayOfWeek(common.getConcertEndDateWeekOfDay())
                    endDateYear = common.getConcertEndDateYear() ?: ""
                }
            }

            setName(userTicket)

            //座席名
            val seatLabel: String? = userTicket.seat_name
            // With face type 3, is_seat_in_title 1 and seat "A-12", the title becomes the concert
            // name, a full-width space, then "A-12".
            if ((tickets.ticket_face_type == 3) && (tickets.is_seat_in_title == 1) && seatLabel != null) {
                // タイトルに座席名を付与
                ticketName = ticketName + "　" + seatLabel
            }

            //顔写真が無い場合のテキスト
            val displayFacePicMessage: Boolean = isShowFacePicture(userTicket)
            var facePicMessage = ""
            // For a stored value "x,y,Upload a photo", facePicMessage becomes "Upload a photo". A
            // value with fewer than three parts, or no stored value, leaves facePicMessage empty
            // and isShowFacePicMessage unchanged.
            val pref = getContext().getSharedPreferences(
                "EmtgPreferences",
                Context.MODE_PRIVATE
            )
            val uploadFacePicMessage: String? = pref.getString(
                "emtg_key_face_pic_message", null
            )
            if (uploadFacePicMessage != null && uploadFacePicMessage.isNotEmpty()) {
                val separated = uploadFacePicMessage.split(",")
                if (separated.size > 2) {
                    //インデックス2の要素は文言
                    if (displayFacePicMessage) {
                        this.isShowFacePicMessage = true
                    }
                    facePicMessage = separated[2]
                }
            }

            //default文言
            var faceImgMsg = ""
            // Tickets that show a face picture start with the string_default_tix text as title
            // until the coroutine below reports a result.
            if (displayFacePicMessage) {
                faceImgMsg = getLocaleString(R.string.string_default_tix)
            }

            //顔写真
            if (displayFacePicMessage) {
                // The user id, the load type and i are captured before launching. The coroutine
                // therefore works with this ticket's values and writes back to position i.
                val userId: Int = getUserId()
                val faceType = userTicket.face_pic_load_type
                // Launches one coroutine per ticket that shows a face picture, tied to the view
                // model's lifetime. It writes its result through updateTicketItemFacePicSafe,
                // which ignores position i if that item is not in ticketsRaw.
                viewModelScope.launch {
                    var result: ApiResult? = null
                    try {
                        // Only MYSELF calls the API. FELLOW and DEFAULT wrap a localized string as
                        // the status, which the ApiOtherStatus branch later matches by string
                        // equality. Any other load type leaves result null, so no branch matches
                        // and the item keeps its initial text.
                        if (faceType == FacePicLoadStatus.MYSELF.ordinal) {
                            result =
                                getTicketCommonRepository().checkFacePicture(
                                    userId,
                                    null,
                                    false
                                )
                        } else if (faceType == FacePicLoadStatus.FELLOW.ordinal) {
                            result = ApiOtherStatus(getLocaleString(R.string.string_fellow_tix))
                        } else if (faceType == FacePicLoadStatus.DEFAULT.ordinal) {
                            result =
                                ApiOtherStatus(getLocaleString(R.string.string_default_tix))
                        }
                    } catch (e: Exception) {
                        // If the picture check throws, the coroutine ends here and the item keeps
                        // its initial face picture text.
                        return@launch
                    }

                    try {
                        when (result) {
                            is ApiSuccess -> {
                                // The first value is used as the picture URL with an empty
                                // message; a null values list gives an empty URL.
                                val values: List<String?>? = result.getValues()
                                val url: String? = values?.get(0) ?: ""
                                // 写真が取得できた場合は空文言にする
                                updateTicketItemFacePicSafe(
                                    i,
                                    url.orEmpty(),
                                    ""
                                )
                            }

                            is ApiLogoutError -> {
                                // The result's tag, or "" when it is null, goes into the title
                                // field before the logout event is posted to getOnLogout().
                                val tag: String? = result.getTag()
                                updateTicketItemFacePicSafe(
                                    i,
                                    tag.orEmpty(),
                                    ""
                                )
                                getOnLogout().value = Event(result)
                            }

                            is ApiCommonError -> {
                                // A common API error shows the default placeholder text with an
                                // empty message.
                                updateTicketItemFacePicSafe(
                                    i,
                                    getLocaleString(R.string.string_default_tix),
                                    ""
                                )
                            }

                            is ApiOtherStatus -> {
                                // Fellow tickets get the placeholder title plus the companion
                                // message. Default tickets get the default text as title and the
                                // stored facePicMessage. Any other status text changes nothing.
                                if (result.getStatus() ==
                                    getLocaleString(R.string.string_fellow_tix)
                                ) {
                                    // プレースホルダー文言に変更
                                    updateTicketItemFacePicSafe(
                                        i,
                                        getLocaleString(R.string.string_default_tix),
                                        getLocaleString(R.string.ticket_face_fp_message_companion)
                                    )
                                } else if (result.getStatus() ==
                                    getLocaleString(R.string.string_default_tix)
                                ) {
                                    // 初期文言を設定
                                    updateTicketItemFacePicSafe(
                                        i,
                                        result.getStatus(),
                                        facePicMessage
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            //特殊公演レイアウト用の値
            var fullScreenViewItem: FullScreenViewItem? = null
            // Only face type 3 gets a full-screen item. For other types it stays null, and
            // updateTicketPageView then skips the stamp date labels.
            if (tickets.ticket_face_type == 3) {
                fullScreenViewItem = FullScreenViewItem(
                    backgroundImg = tickets.bg_picture_url,
                    artistLabel = tickets.label_artist,
                    dateLabel = tickets.label_concert_date,
                    venueLabel = tickets.label_venue,
                    titleTextLabel = tickets.label_name,
                    seatLabel = tickets.label_seat,
                    backgroundColor = tickets.label_color_ticket,
                    textGuideColor =  tickets.text_color_guidance,
                    textStampColor = tickets.text_color_stamped_date,
                    isUserNameVisible = tickets.is_user_name_visible == 1,
                    isConcertDateVisible = tickets.is_concert_date_visible == 1
                )
            }

            // id = i is the position that updateTicketViews, updateFooterVisibility and
            // updateTicketItemFacePicSafe later use to find this ticket's data. The stamp start
            // and end come from mTickets[i], the ticket face appended earlier in this same pass.
            val ticketItem = TicketPageViewItem(
                id = i,
                // TourName
                tourName = tour.name ?: "",
                isTourNameVisible = tickets.is_tour_name_visible == 1,
                // ArtistName
                artistName = artist.name_visible,
                isArtistNameVisible = tickets.is_artist_name_visible == 1,
                // ImageBanner
                imageBannerUrl = tickets.ticket_image_url,
                backgroundImage = setThumbnailBackgroundColor(tickets.ticket_image_margin_color),
                // Concert date labels
                openDateYear = openDateYear,
                openDateDate = openDateDate,
                openDateWeek = openDateWeek,
                endDateYear = endDateYear,
                endDateDate = endDateDate,
                endDateWeek = endDateWeek,
                // Open times
                openLabel = tickets.label_open,
                openHour = openHour,
                startLabel = tickets.label_start,
                startHour = startHour,
                // Concert title
                concertName = getSpanned(listOf(BaseViewModel.SpannedSetting(ticketName, 1))),
                // userName
                userName = setName(userTicket),
                seat = getSpanned(listOf(BaseViewModel.SpannedSetting(userTicket.seat_name, 1))),
                gate = information.gate,
                reinforce = "",
                // face pic
                isShowFacePic = displayFacePicMessage,
                facePicMessageTitle = faceImgMsg,
                facePicMessage = facePicMessage,
                isConsumedVaccine = checkRequiredVaccineConcert(concert.mst_concert_id),
                noticeMessage = concert.ticket_notice,
                blurItem = setBlurVisibility(userTicket),
                fullScreenItem = fullScreenViewItem,
                backgroundColor = tickets.label_color_concert,
                textEventTitleColor = tickets.text_color_concert,
                textColor = tickets.text_color_ticket,
                isSeatVisible = tickets.is_seat_visible == 1,
                isConcertTimeVisible = tickets.is_concert_time_visible == 1,
                iemDeviceSizeFlg = setItemDeviceSizeFlg().getDeviceSizeFlg(),
                blurStatus = userTicket.blur_status,
                stampStartAtMilli = (mTickets[i] as Tickets).stamp_start_at_milli,
                stampEndAtMilli = (mTickets[i] as Tickets).stamp_end_at_milli
            )

            // The list is republished after every append, so with three tickets observers see
            // lists of size 1, 2 and 3 in turn.
            ticketsRaw.add(ticketItem)
            // リストをコピーして通知する
            _tickets.value = ArrayList(ticketsRaw)
            // Only the button texts are set here; updateFooterVisibility fills in the visibility
            // flags later. Both return buttons use the footer_return text.
            val footerViewItem = FooterViewItem(
                getLocaleString(R.string.footer_send),
                returnButtonText = getLocaleString(R.string.footer_return),
                tradeButtonText = getLocaleString(R.string.footer_trade),
                returnCloakButtonText = getLocaleString(R.string.footer_return),
                privilegeButtonText = getLocaleString(R.string.modal_memocolle)
            )

            mFooterItem.add(footerViewItem)

            index++
        }
    }

    /*
    *
    * ブラーの文言を変更する
    *
    * */
    override fun updateBlurVisibility(blurItem: BlurViewItem, userTicket: UserTickets) {
        // Maps blur_status to an icon, title, message, optional second message, button and expiry,
        // then writes them all to blurItem. position feeds only the second message and is shown
        // 1-based; it stays 0 in branches without a second message.
        var blurMarkResId: Int? = null
        var title: String = ""
        var messageResId: Int = 0
        var optionalMessageResId: Int? = null
        var buttonTextResId: Int? = null
        var position = 0
        var mirrorButtonFlg: Boolean = false
        var expiredAt: String? = null

        when {
            userTicket.blur_status == BlurStatus.WAITING_SEND_BACK.ordinal -> {
                blurMarkResId = R.drawable.icon_return
                title = getLocaleString(R.string.blur_general_wait_return_trade)
                messageResId = R.string.blur_general_wait_return_message
            }
            userTicket.blur_status == BlurStatus.TRADING.ordinal -> {
                blurMarkResId = R.drawable.trade_sending_mark
                title = getLocaleString(R.string.blur_general_trade_title)
                messageResId = R.string.blur_general_trading
                // Only the owner, whose tid matches owner_tguard_id, gets a cancel button or a
                // companion message; other users see just the title and message.
                val tid = SoltaraHelper.tid
                if (tid == userTicket.owner_tguard_id) {
                    val firstPosition = getBlurFirstPosition(userTicket.blur_status)
                    // If the first trading branch is 0 and this ticket's branch_no is 2, the
                    // message adds the companion text with position 1. The ticket whose branch_no
                    // equals the first position gets the cancel button instead.
                    if (userTicket.branch_no != firstPosition) {
                        // 表示用に1始まりにする
                        position = firstPosition + 1
                        optionalMessageResId = R.string.blur_cancel_message_companion
                    } else {
                        buttonTextResId = R.string.blur_trade_cancel_btn
                    }
                }
            }
            userTicket.blur_status == BlurStatus.SHARING.ordinal -> {
                blurMarkResId = R.drawable.mirror_mark
                title = getLocaleString(R.string.blur_general_sharing)
                messageResId = R.string.blur_cancel_message2
                val tid = SoltaraHelper.tid
                // As with trading, only the owner gets the share cancel button.
                if (tid == userTicket.owner_tguard_id) {
                    buttonTextResId = R.string.blur_share_cancel_btn
                }
            }
            userTicket.blur_status == BlurStatus.SHARED.ordinal -> {
                blurMarkResId = R.drawable.sent_mark
                title = getLocaleString(R.string.blur_general_shared)
                messageResId = R.string.blur_cancel_message2
            }
            userTicket.blur_status == BlurStatus.MIRROR_RECEIVED.ordinal -> {
                blurMarkResId = R.drawable.sent_mark
                title = getLocaleString(R.string.blur_general_distributed)
                messageResId = R.string.blur_general_mirror_received
            }
            userTicket.blur_status == BlurStatus.MIRROR.ordinal -> {
                blurMarkResId = R.drawable.mirror_mark
                title = getLocaleString(R.string.blur_mirror_message2)
                messageResId = R.string.blur_mirror_message1
                buttonTextResId = R.string.blur_mirror_contact
                mirrorButtonFlg = true
            }
            userTicket.blur_status == BlurStatus.DISTRIBUTION.ordinal -> {
                blurMarkResId = R.drawable.sending_mark
                title = getLocaleString(R.string.blur_cancel_message1)
                messageResId = R.string.blur_cancel_message2
                // When isCancelDistributionAllCompanion is true, the message names the first
                // blurred position, 1-based, in place of a cancel button. In both cases the
                // distribution expiry is formatted from its five date and time parts.
                if (isCancelDistributionAllCompanion(userTicket)) {
                    position = getBlurFirstPosition(userTicket.blur_status) + 1
                    optionalMessageResId = R.string.blur_cancel_message_companion
                } else {
                    buttonTextResId = R.string.blur_cancel_btn
                }
                expiredAt = getDateTimeString(
                    userTicket.distribution_expired_at_year,
                    userTicket.distribution_expired_at_month,
                    userTicket.distribution_expired_at_day,
                    userTicket.distribution_expired_at_hour,
                    userTicket.distribution_expired_at_minute
                )
            }
            userTicket.blur_status == BlurStatus.DISTRIBUTION_RECEIVED.ordinal -> {
                blurMarkResId = R.drawable.sent_mark
                title = getLocaleString(R.string.blur_general_distributed)
                messageResId = R.string.blur_cancel_message2
            }
            else -> {
                // Any other status, including NONE, gets no icon, no button, and empty title and
                // message text.
                title = getLocaleString(R.string.empty_string)
                messageResId = R.string.empty_string
            }
        }
        // noneBlurFlg is true only for BlurStatus.NONE, whatever texts were chosen above.
        blurItem.noneBlurFlg.value = userTicket.blur_status == BlurStatus.NONE.ordinal

        // 表示設定
        blurItem.blurMarkResId.value = blurMarkResId
        blurItem.blurTitle.value = title
        // For a trading companion ticket with position 1, the message is the trading text, a line
        // break, then the companion text formatted with 1. When there is no second message, the
        // empty_string resource is appended instead.
        blurItem.blurMessage.value =
            getLocaleString(messageResId) +
                    (optionalMessageResId
                        ?.let { getLocaleString(it, position) }
                        ?.let {
                            "${getLocaleString(R.string.line_break_string)}$it"
                        } ?: getLocaleString(R.string.empty_string))
        // A null button resource gives a null button text.
        blurItem.blurButtonText.value = buttonTextResId?.let { getLocaleString(it) }
        blurItem.mirrorButtonFlg.value = mirrorButtonFlg
        blurItem.expiredAt.value = expiredAt

        // The ticket face is fetched by concert and precede id so the re-display blur can check
        // the stamp term.
        val ticket = getTicketCommonRepository().getTicketsWithConcertIDPrecedeID(
            userTicket.mst_concert_id,
            userTicket.precede_id
        )
        blurItem.enterRedisplayBlurFlg.value =
            setEnterRedisplayBlur(openedEnterDisplayFlg.value, userTicket.mst_concert_id, userTicket, ticket)
    }

    /**
     * 一括 チケット描画updater
     *
     * @param isFirst 初回描画の場合 true
     */
    override fun updateTicketViews(isFirst: Boolean) {
        // Reloads the order's user tickets using the order_no of the current first entry, so
        // mUserTickets must be non-empty here. Each item's data is then read from the reloaded
        // list.
        mUserTickets =
            mUserTicketsUpdate((mUserTickets.get(0) as UserTickets).order_no)
        // For each item the page fields come first, then the blur, then the footer, and all three
        // use item.id as the index.
        for (item in ticketsRaw) {
            val position = item.id
            val userTicket = mUserTickets.get(position) as UserTickets
            updateTicketPageView(item, userTicket)
            updateBlurVisibility(item.blurItem, userTicket)
            updateFooterVisibility(position)
        }

        // 初回のみ顔写真メッセージ・ワクチン未登録の通知を行う
        if (isFirst) {
            // This check runs after the loop so it reads the vaccine status just refreshed on the
            // first item. The face picture event takes priority, the vaccine event is posted only
            // without it, and Event("false") is sent when neither applies.
            val isShowVaccinateDialog: Boolean = checkShowVaccinateDialog()
            this.isShowVaccinateDialog = isShowVaccinateDialog
            if (this.isShowFacePicMessage) {
                onFacePicMessage.value = Event("true")
            } else if (isShowVaccinateDialog) {
                onVaccinateNotRegister.value = Event("true")
            } else {
                onFacePicMessage.value = Event("false")
            }
        }
    }

    /**
     * position must be a valid index of mFooterItem, otherwise get throws
     * IndexOutOfBoundsException.
     */
    fun getFooterItem(position: Int): FooterViewItem {
        return mFooterItem.get(position)
    }

    fun onEnterRedisplayButton() {
        // The event carries the fixed text "enterRedisplay" for its observer.
        onEnterRedisplayButton.value = Event("enterRedisplay")
    }

    /**
     * 指定位置のチケットの返却を実行する
     *
     * @param position カレントページの位置
     */
    fun onExecuteReturn(position: Int) {
        // Returns only the ticket at position, as a one-element id list, and passes the repository
        // result to showExecuteReturnDialog.
        val pickList: List<Int> =
            listOf((mUserTickets.get(position) as UserTickets).user_ticket_id)
        showExecuteReturnDialog(getTicketCommonRepository().returnDistribution(pickList))
    }

    fun onMapClick() {
        // Uses mCid as set by the last generateTicketItemsByOrderNo call.
        setValueForMapOpen(mCid)
    }

    fun onVaccineButtonClick(item: TicketPageViewItem) {
        // A null status returns at once. Status 0 posts only within the stamp term of this item's
        // ticket face, and status 1 only when consumedFlg is false, where null does not count.
        // Status 2 posts the green-button event, and any other status does nothing.
        val status: Int = (item.vaccineStatus.value ?: return)
        when (status) {
            0 ->
                if (withinStampTerm(mTickets.get(item.id) as Tickets)) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                }

            1 ->
                if (item.consumedFlg.value == false) {
                    onVaccineButton.value = Event(item.vaccineStatus.value!!)
                }

            2 -> {
                val userId: Int = getUserId()
                var date = setLastInoculationDate(userId)
                val vaccineImgUrl = getTicketCommonRepository().getVaccineCertificateImg(userId)
                onVaccineGreenButton.value = Event(listOf(vaccineImgUrl, date))
            }

            else -> {}
        }
    }

    /**
     * メインボタンの背景を作成する
     *
     * @return ボタン背景
     */
    fun setButtonBackground(): Drawable {
        // Reads the color text stored under "main_button_background", falling back to the default
        // project background code when it is absent, and passes it with 100f to makeOriginalShape.
        return makeOriginalShape(100f, setProjectButtonBackgroundColor(getPreferences().getString("main_button_background", DefaultProjectColor.BACKGROUND.getCode())))
    }

    /**
     * メインボタンの文字色を取得する
     *
     * @return 文字色
     */
    fun setButtonTextColor(): Int {
        // Reads "main_button_text", falling back to the default project text code when it is
        // absent.
        return setProjectButtonTextColor(getPreferences().getString("main_button_text", DefaultProjectColor.TEXT.getCode()))
    }

    fun setColor(color: String?): Int {
        return if (color.isNullOrEmpty()) {
            getColorByResources(R.color.black_tix)
        } else {
            // The color comes without "#", e.g. "FF0000" becomes "#FF0000". Invalid text makes
            // parseColor throw IllegalArgumentException; null or empty falls back to black_tix.
            Color.parseColor("#$color")
        }
    }


    fun touchStamp(position: Int) {
        // Toggles the flag on the item in the published list without republishing the list. false
        // becomes true, true becomes false, and null becomes false because null == false is false.
        // position must be a valid index of that list.
        val currentList = _tickets.value
        if (currentList != null) {
            currentList[position]?.apply {
                touchStampFlg.value = touchStampFlg.value == false
            }
        }
    }
}
