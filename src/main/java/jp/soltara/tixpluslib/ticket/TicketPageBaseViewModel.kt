package jp.soltara.tixpluslib.ticket

import android.graphics.Color
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.database.model.CommonItem
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.TicketInfo
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.helper.SoltaraHelper

/**
 * Base of the view models of one order's tickets (smart ticket and standard ticket pages): the
 * order's rows, the rules for the footer buttons and blur overlays, and the events the screens
 * answer with dialogs.
 */
abstract class TicketPageBaseViewModel : BaseViewModel() {
    var mUserTickets: List<UserTickets> = emptyList()
    var mTickets: MutableList<Tickets?> = ArrayList()
    var mTicketInfo: MutableList<TicketInfo> = ArrayList()
    var mCid: Int = 0
    var common: CommonItem = CommonItem()

    private val onError = MutableLiveData<Event<ApiResult>>()
    private val onDistributionReturned = MutableLiveData<Event<String>>()
    private val onMapIcon = MutableLiveData<Event<List<String>>>()

    fun getOnError(): MutableLiveData<Event<ApiResult>> = onError
    fun getOnDistributionReturned(): MutableLiveData<Event<String>> = onDistributionReturned
    fun getOnMapIcon(): MutableLiveData<Event<List<String>>> = onMapIcon

    abstract fun updateBlurVisibility(blurItem: BlurViewItem, userTicket: UserTickets)

    abstract fun updateTicketViews(isFirst: Boolean = false)

    fun mUserTicketsUpdate(orderNo: String): List<UserTickets> =
        ticketCommonRepository.getSelectUserTicketsAll(orderNo)

    fun mTicketsUpdate(cid: Int): Tickets = ticketCommonRepository.getSelectTicketsAll(cid)

    /** The session check when a screen comes back; a logout error is returned for the dialog. */
    fun checkLogin(): ApiResult = ticketCommonRepository.loginCheck()

    fun getLogout(): String = ApiLogoutError.TAG

    private fun isMine(userTicket: UserTickets): Boolean =
        userTicket.owner_tguard_id.isNullOrEmpty() || userTicket.owner_tguard_id == SoltaraHelper.tid

    /** Companion tickets the owner still holds can be sent to their companion. */
    fun setSendButton(userTicket: UserTickets?): Boolean = userTicket != null &&
        userTicket.branch_no > 0 && isMine(userTicket) &&
        userTicket.blur_status == BlurStatus.NONE.ordinal && !isConsumedTicket(userTicket)

    /** A ticket waiting to be sent back (a cloakroom or resale return) offers the return button. */
    fun setReturnPiaButton(userTicket: UserTickets?): Boolean = userTicket != null &&
        userTicket.blur_status == BlurStatus.WAITING_SEND_BACK.ordinal

    /** A ticket received from its owner can be given back until entry. */
    fun setReturnButton(userTicket: UserTickets): Boolean =
        userTicket.blur_status == BlurStatus.DISTRIBUTION_RECEIVED.ordinal && !isConsumedTicket(userTicket)

    /** An order can be put up for trade while all its tickets are plainly the owner's and unused. */
    fun setTradeButton(userTickets: List<UserTickets>): Boolean = userTickets.isNotEmpty() &&
        userTickets.all { isMine(it) && it.blur_status == BlurStatus.NONE.ordinal && !isConsumedTicket(it) }

    /** Entry can be checked within the stamp term, and for vaccine concerts only with a vaccine record. */
    fun isAuthEnableWithVaccine(concertId: Int, userTicket: UserTickets, tickets: Tickets?): Boolean =
        withinStampTerm(tickets) &&
            (!checkRequiredVaccineConcert(concertId) || getVaccineStatus(userTicket.user_ticket_id) != 0)

    fun setStampImgUrl(stampId: Int): String = ticketCommonRepository.getStampsByStampID(stampId)?.image_url.orEmpty()

    /** Orders with face authentication show the holder's face photo. */
    fun isShowFacePicture(userTicket: UserTickets): Boolean =
        ticketCommonRepository.getTicketInfoByOrderNo(userTicket.order_no).face_auth_flg == 1

    fun setThumbnailBackgroundColor(color: String?): Int =
        parseColor(color) ?: getColorByResources(R.color.white_tix)

    fun getSpanned(settings: List<SpannedSetting>): Spanned = buildSpanned(settings)

    fun setItemDeviceSizeFlg(): ItemDeviceSize {
        val metrics = context.resources.displayMetrics
        val heightDp = metrics.heightPixels / metrics.density
        return ItemDeviceSize(
            when {
                heightDp < 640 -> 0
                heightDp < 800 -> 1
                else -> 2
            }
        )
    }

    fun setBlurVisibility(userTicket: UserTickets): BlurViewItem =
        BlurViewItem().also { updateBlurVisibility(it, userTicket) }

    /** The first branch of the order in the given blur status (the one that carries the action). */
    fun getBlurFirstPosition(blurStatus: Int): Int =
        mUserTickets.filter { it.blur_status == blurStatus }.minOfOrNull { it.branch_no } ?: 0

    /** Distribution is cancelled for all companions from the first distributed ticket only. */
    fun isCancelDistributionAllCompanion(userTicket: UserTickets): Boolean =
        userTicket.branch_no != getBlurFirstPosition(userTicket.blur_status)

    /** "Y/M/D HH:MM", or null when a part is missing. */
    fun getDateTimeString(year: String?, month: String?, day: String?, hour: String?, minute: String?): String? {
        if (year == null || month == null || day == null || hour == null || minute == null) {
            return null
        }
        return getLocaleString(R.string.format_date_time, year, month, day, hour, minute)
    }

    /** Tells the screen how a return ended: the finish dialog, or the error. */
    fun showExecuteReturnDialog(result: ApiResult) {
        when (result) {
            is ApiSuccess -> onDistributionReturned.value = Event("returnDistributionSuccess")
            is ApiLogoutError -> onLogout.value = Event(result)
            else -> onError.value = Event(result)
        }
    }

    /** The concert's position for the map, sent as [latitude, longitude]. */
    fun setValueForMapOpen(cid: Int) {
        val concert = ticketCommonRepository.getConcertsByConcertID(cid)
        onMapIcon.value = Event(listOf(concert.latitude.orEmpty(), concert.longitude.orEmpty()))
    }

    fun setProjectButtonBackgroundColor(color: String?): Int =
        parseColor(color) ?: Color.parseColor("#" + DefaultProjectColor.BACKGROUND.code)

    fun setProjectButtonTextColor(color: String?): Int =
        parseColor(color) ?: Color.parseColor("#" + DefaultProjectColor.TEXT.code)

    /** Whether the concert (its end date, or its date when it has none) has not ended yet. */
    fun isBeforeConcertEndDate(): Boolean {
        val concert = ticketCommonRepository.getConcertsByConcertID(mCid)
        concert.concert_end_at_milli?.let { return System.currentTimeMillis() <= it }
        val year = (common.concertEndDateYear ?: common.concertDateYear)?.toIntOrNull() ?: return true
        val month = (common.concertEndDateMonth ?: common.concertDateMonth)?.toIntOrNull() ?: return true
        val day = (common.concertEndDateDay ?: common.concertDateDay)?.toIntOrNull() ?: return true
        val end = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, 23, 59, 59)
        }
        return System.currentTimeMillis() <= end.timeInMillis
    }

    private fun parseColor(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
