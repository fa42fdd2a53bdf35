/*
 * Drives one page of the ticket list. generateList fetches a list through the repository, which
 * stores it in the database, and reports loading, success or failure on the shared mStatus entry
 * for that list. displayTicketList then reads the database back and publishes rows on futureList
 * or pastList and on isEmptyList. Other outcomes go out wrapped in Event: errors, logout,
 * navigation through onTransition, and the first load's receive, kana-name and face-photo prompts.
 * After the first load, the face-picture check runs only when no tickets are waiting to be
 * received.
 */
package jp.soltara.tixpluslib.ticket.list

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Event
import jp.soltara.tixpluslib.ticket.usecase.GetFaceAuthPictureUseCase
import kotlinx.coroutines.launch

/**
 * One page of the ticket list: loads the user's orders (future or past) from the ticket server
 * into the database, builds the rows from it, and sends the events of the first load (tickets to
 * receive, kana-name registration, face-photo notices).
 */
class TicketListViewModel : BaseViewModel() {

    /** Which list a page shows; FIRST_LOAD is the future list loaded when the SDK opens. */
    enum class LoadType(val type: Int?) {
        /**
         * FUTURE and FIRST_LOAD share type 0, so both use the same mStatus entry and pastFlg 0;
         * they differ only in generateList's follow-up steps.
         */
        FUTURE(0),
        FIRST_LOAD(0),
        PAST(1);

        /**
         * 1 only for PAST; both other values give 0.
         */
        val pastFlg: Int get() = if (this == PAST) 1 else 0

        companion object {
            @JvmStatic
            fun parse(position: Int?): LoadType = if (position == PAST.type) PAST else FUTURE
        }
    }

    val loading: String get() = getLocaleString(R.string.common_loading_tix)
    val logout: String get() = ApiLogoutError.TAG

    private val _pastList = MutableLiveData<List<TicketListViewItem>>(emptyList())
    private val _futureList = MutableLiveData<List<TicketListViewItem>>(emptyList())
    val pastList: LiveData<List<TicketListViewItem>> = _pastList
    val futureList: LiveData<List<TicketListViewItem>> = _futureList

    /**
     * Set by displayTicketList to whether the list it last built was empty, whichever list that
     * was.
     */
    private val emptyList = MutableLiveData(false)

    val onError = MutableLiveData<Event<ApiResult>>()
    val onReceiveTickets = MutableLiveData<Event<Int>>()
    val onKanaNameRegister = MutableLiveData<Event<String>>()
    val onTransition = MutableLiveData<Event<HashMap<String, Any>>>()
    val onCollection = MutableLiveData<Event<List<String>>>()
    val onOpenTickets = MutableLiveData<Event<String>>()
    val onCheckPicMessage = MutableLiveData<Event<String>>()
    val onRequestCheckCameraPermission = MutableLiveData<Event<Unit>>()
    val onFacePhotoFetchResult = MutableLiveData<Event<GetFaceAuthPictureUseCase.Result>>()

    /**
     * Stays 1 until setDeviceSizeFlg runs.
     */
    private var deviceSizeFlg = 1

    fun isEmptyList(): LiveData<Boolean> = emptyList

    fun getDeviceSizeFlg(): Int = deviceSizeFlg

    fun setDeviceSizeFlg() {
        val metrics = context.resources.displayMetrics
        // Compares the height in dp. For example, 1920 px at density 3.0 is 640 dp and gives 1,
        // while 1600 px at 3.0 is about 533 dp and gives 0.
        deviceSizeFlg = if (metrics.heightPixels / metrics.density < 640) 0 else 1
    }

    /**
     * Loads a list and announces the load's state on mStatus. The first load also opens an order
     * or the receive page the SDK URL names, and checks what the user still has to do.
     */
    fun generateList(loadType: LoadType, schemeUrl: String?, isRefresh: Boolean, textColor: Int) {
        // Every LoadType has a non-null type, so the !! holds; the type, 0 or 1, indexes the
        // two-entry mStatus.
        val status = mStatus[loadType.type!!]
        // The loading text is posted before the coroutine starts, so observers see it at once.
        status.value = Event(loading)
        viewModelScope.launch {
            // isRefresh is passed on as the repository's delTicketFlg.
            val result = ticketCommonRepository.loadTicketList(loadType.pastFlg, isRefresh)
            if (result is ApiSuccess) {
                status.value = Event(getLocaleString(R.string.common_success_tix))
                // The collection is sent only when it holds at least two strings; with fewer,
                // nothing is posted.
                result.values.takeIf { it.size >= 2 }?.let { onCollection.value = Event(it) }
                // The follow-ups run only for FIRST_LOAD, and only after a successful load.
                if (loadType == LoadType.FIRST_LOAD) {
                    afterFirstLoad(schemeUrl)
                }
            } else {
                status.value = Event(getLocaleString(R.string.common_failed_tix))
                // A logout result goes to onLogout instead of onError, never to both.
                if (result is ApiLogoutError) {
                    onLogout.value = Event(result)
                } else {
                    onError.value = Event(result)
                }
            }
        }
    }

    private suspend fun afterFirstLoad(schemeUrl: String?) {
        val repository = ticketCommonRepository
        // Colours are refreshed first, before any of the events below are posted.
        repository.updateProjectColor()
        if (!schemeUrl.isNullOrEmpty()) {
            val uri = Uri.parse(schemeUrl)
            // The two query parameters are read independently, so a URL carrying both posts
            // onOpenTickets and onTransition.
            uri.getQueryParameter("receive_url")?.takeIf { it.isNotEmpty() }?.let {
                onOpenTickets.value = Event(it)
            }
            uri.getQueryParameter("order_no")?.takeIf { it.isNotEmpty() }?.let { orderNo ->
                val info = repository.getTicketInfoByOrderNo(orderNo)
                onTransition.value = Event(hashMapOf<String, Any>("orderNo" to orderNo, "smartTicketFlg" to info.smart_ticket_flg, "type" to info.type.orEmpty()))
            }
        }
        // Compared with true so that an unknown answer (null) does not prompt.
        if (repository.needsKanaName() == true) {
            onKanaNameRegister.value = Event(getLocaleString(R.string.event_kana_register))
        }
        val unopened = repository.checkUnopenedTickets()
        // A pair such as (3, url) posts onReceiveTickets with 3 and skips the face check; null or
        // a count of 0 runs the face check instead.
        if (unopened != null && unopened.first > 0) {
            onReceiveTickets.value = Event(unopened.first)
        } else {
            requestCheckFacePic()
        }
    }

    /** Session check when the list comes back from the background. */
    fun checkLogin(): ApiResult = ticketCommonRepository.loginCheck()

    /** Asks for the user's face picture; its notice and then the camera check follow. */
    fun requestCheckFacePic() {
        viewModelScope.launch {
            val result = ticketCommonRepository.checkFacePicture(userId, null, false)
            // After a logout, neither the notice nor the camera check is posted.
            if (result is ApiLogoutError) {
                onLogout.value = Event(result)
                return@launch
            }
            // Every other failure still goes on, with "false"; success gives "true".
            onCheckPicMessage.value = Event(if (result is ApiSuccess) "true" else "false")
            onRequestCheckCameraPermission.value = Event(Unit)
        }
    }

    /**
     * Combines both lists, so the checks below see whichever lists this model has built.
     */
    private fun currentCells(): List<TicketListViewItem.TicketSubCell> =
        (_futureList.value.orEmpty() + _pastList.value.orEmpty()).filterIsInstance<TicketListViewItem.TicketSubCell>()

    fun hasFaceAuthTicket(): Boolean = currentCells().any { it.hasFaceAuth }

    fun hasFacePicTicket(): Boolean = currentCells().any { it.hasFacePic }

    /** Fetches the face photos saved on the server; the page registers them or tells the user. */
    fun fetchFacePhotosForRegistration() {
        viewModelScope.launch {
            // The use case's result is posted as it is, success or not; the page decides what to
            // do with it.
            onFacePhotoFetchResult.value = Event(GetFaceAuthPictureUseCase().execute())
        }
    }

    /** Builds the rows of a list from the database: tours as headings, orders by concert date. */
    fun displayTicketList(loadType: LoadType, textColor: Int) {
        val repository = ticketCommonRepository
        // Orders of the requested list only, past_flg 0 or 1.
        val infos = repository.getTicketInfoList(loadType.pastFlg)
        val rows = infos.map { info ->
            val userTickets = repository.getSelectUserTicketsAll(info.order_no)
            val concert = repository.getConcertsByConcertID(info.mst_concert_id)
            val common = repository.getCommonItemByCid(info.mst_concert_id)
            val tour = repository.getToursByTourID(concert.mst_tour_id)
            Triple(info, concert, Pair(common, tour)) to userTickets
        }.sortedWith(compareBy(
            { it.first.second.concert_date_year?.toIntOrNull() ?: 0 },
            { it.first.second.concert_date_month?.toIntOrNull() ?: 0 },
            { it.first.second.concert_date_day?.toIntOrNull() ?: 0 }
        )).let { if (loadType == LoadType.PAST) it.reversed() else it }

        val items = mutableListOf<TicketListViewItem>()
        // Starts as null, so the first row always gets a heading.
        var lastTour: Int? = null
        for ((row, userTickets) in rows) {
            val (info, concert, commonAndTour) = row
            val (common, tour) = commonAndTour
            // A heading is added whenever the tour differs from the previous row's. Because rows
            // are ordered by date, a tour whose concerts fall between another tour's concerts gets
            // more than one heading.
            if (lastTour != tour.mst_tour_id) {
                lastTour = tour.mst_tour_id
                items.add(TicketListViewItem.TicketHeaderCell(tour.name.orEmpty(), common.artistName.orEmpty(), textColor))
            }
            // The weekday text comes from setDayOfWeek; the other parts are the stored strings, ""
            // when missing.
            val date = getLocaleString(
                R.string.format_ymdw,
                concert.concert_date_year.orEmpty(), concert.concert_date_month.orEmpty(),
                concert.concert_date_day.orEmpty(), setDayOfWeek(concert.concert_date_week_of_day)
            )
            // Opening and start times are each formatted with format_time and then joined by
            // format_open_start.
            val time = getLocaleString(R.string.format_open_start,
                getLocaleString(R.string.format_time, concert.op_time_hour.orEmpty(), concert.op_time_minute.orEmpty()),
                getLocaleString(R.string.format_time, concert.st_time_hour.orEmpty(), concert.st_time_minute.orEmpty()))
            items.add(
                TicketListViewItem.TicketSubCell(
                    orderNo = info.order_no,
                    smartTicketFlg = info.smart_ticket_flg,
                    type = info.type.orEmpty(),
                    concertName = concert.name.orEmpty(),
                    venue = concert.venue.orEmpty(),
                    date = date,
                    time = time,
                    ticketCount = userTickets.size,
                    enteredCount = userTickets.count { isConsumedTicket(it) },
                    hasFaceAuth = info.face_auth_flg == 1,
                    hasFacePic = info.face_auth_flg == 1 && userTickets.any { it.face_pic_load_type != 2 },
                    concertColor = concert.concert_color,
                    textColor = textColor
                )
            )
        }
        // The new rows replace the whole list of that type.
        if (loadType == LoadType.PAST) _pastList.value = items else _futureList.value = items
        emptyList.value = items.isEmpty()
    }

    fun onTicketClick(cell: TicketListViewItem.TicketSubCell) {
        // Uses the same map keys as the first load's transition, so one observer handles both.
        onTransition.value = Event(hashMapOf<String, Any>("orderNo" to cell.orderNo, "smartTicketFlg" to cell.smartTicketFlg, "type" to cell.type))
    }

    companion object {
        /** Load state of each list (index LoadType.type): loading, success or failed text. */
        @JvmStatic
        val mStatus: Array<MutableLiveData<Event<String>>> = arrayOf(MutableLiveData(), MutableLiveData())
    }
}
