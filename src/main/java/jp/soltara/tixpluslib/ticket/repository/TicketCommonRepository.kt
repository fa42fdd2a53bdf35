/*
 * Reads and writes the local ticket database and wraps the ticket server calls for the ticket
 * screens. loadTicketList fetches a list and saveTicketList swaps its orders in one transaction,
 * after which the read methods serve the screens. Most reads return a default object built from
 * the id when a row is missing; a few return null. Server calls build the common request from
 * BaseRepository and run on the IO dispatcher, suspending with withContext or blocking with
 * runBlocking. safeCall turns exceptions into null, and answers map to ApiSuccess, a logout or
 * common error, or a connection error. Stamps are written locally first and kept in the stamp log
 * when the server cannot be reached, for sendDelayedStamps to send later.
 */
package jp.soltara.tixpluslib.ticket.repository

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.CancelShareError
import jp.soltara.tixpluslib.api.dataclass.CancelShareSuccess
import jp.soltara.tixpluslib.api.dataclass.CancelTradeError
import jp.soltara.tixpluslib.api.dataclass.CancelTradeSuccess
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureError
import jp.soltara.tixpluslib.api.dataclass.CheckFacePictureSuccess
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameError
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameSuccess
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsError
import jp.soltara.tixpluslib.api.dataclass.CheckUnopenedTicketsSuccess
import jp.soltara.tixpluslib.api.dataclass.DelayStampsError
import jp.soltara.tixpluslib.api.dataclass.DelayStampsSuccess
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateSuccess
import jp.soltara.tixpluslib.api.dataclass.LoginCheckError
import jp.soltara.tixpluslib.api.dataclass.LoginCheckSuccess
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeError
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeSuccess
import jp.soltara.tixpluslib.api.dataclass.ProjectColorPayload
import jp.soltara.tixpluslib.api.dataclass.ReturnCloakError
import jp.soltara.tixpluslib.api.dataclass.ReturnCloakSuccess
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionError
import jp.soltara.tixpluslib.api.dataclass.ReturnDistributionSuccess
import jp.soltara.tixpluslib.api.dataclass.StampTicketError
import jp.soltara.tixpluslib.api.dataclass.StampTicketResponse
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadError
import jp.soltara.tixpluslib.api.dataclass.TicketListLoadSuccess
import jp.soltara.tixpluslib.api.dataclass.TicketListPayload
import jp.soltara.tixpluslib.api.service.CancelShareApi
import jp.soltara.tixpluslib.api.service.CancelTradeApi
import jp.soltara.tixpluslib.api.service.CheckFacePictureApi
import jp.soltara.tixpluslib.api.service.CheckKanaNameApi
import jp.soltara.tixpluslib.api.service.CheckUnopenedTicketsApi
import jp.soltara.tixpluslib.api.service.DelayStampsApi
import jp.soltara.tixpluslib.api.service.LoadVaccineCertificateApi
import jp.soltara.tixpluslib.api.service.LoginCheckApi
import jp.soltara.tixpluslib.api.service.MirrorCheckPasscodeApi
import jp.soltara.tixpluslib.api.service.ProjectColorApi
import jp.soltara.tixpluslib.api.service.ReturnCloakApi
import jp.soltara.tixpluslib.api.service.ReturnDistributionApi
import jp.soltara.tixpluslib.api.service.StampTicketApi
import jp.soltara.tixpluslib.api.service.TicketListLoadApi
import jp.soltara.tixpluslib.database.model.CommonItem
import jp.soltara.tixpluslib.database.table.Artists
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.StampLog
import jp.soltara.tixpluslib.database.table.Stamps
import jp.soltara.tixpluslib.database.table.TicketInfo
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.Tours
import jp.soltara.tixpluslib.database.table.UserTickets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The tickets as the screens read them (from the local database, filled by the ticket list call)
 * and the calls that change them on the server. Blocking calls run their request on the IO
 * dispatcher and wait for it.
 */
class TicketCommonRepository : BaseRepository() {

    /**
     * Getters, so each use asks the SDK database for its DAO afresh instead of holding one.
     */
    private val dao get() = SoltaraSDK.database.ticketDao()
    private val ticketInfoDao get() = SoltaraSDK.database.ticketInfoDao()

    // ---- reads

    fun getCidByOrderNo(orderNo: String): Int = dao.getCidByOrderNo(orderNo) ?: 0

    fun getSelectTicketsAll(cid: Int): Tickets = dao.getTicketsByConcertId(cid)

    fun getSelectUserTicketsAll(orderNo: String): List<UserTickets> = dao.getUserTicketsByOrderNo(orderNo)

    fun getSelectUserTicketsByBranchNo(orderNo: String, branchNoList: List<Int>): List<UserTickets> =
        dao.getUserTicketsByBranchNo(orderNo, branchNoList)

    fun getUserTicket(userTicketId: Int): UserTickets? = dao.getUserTicket(userTicketId)

    fun getCommonItemByCid(cid: Int): CommonItem = dao.getCommonItemByCid(cid) ?: CommonItem()

    /**
     * A missing concert yields Concerts(cid) with every other field at its default, so callers
     * such as displayTicketList still get an object. The tour, artist, ticket info, tickets and
     * CommonItem reads work the same way.
     */
    fun getConcertsByConcertID(cid: Int): Concerts = dao.getConcert(cid) ?: Concerts(cid)

    fun getTicketsWithConcertIDPrecedeID(cid: Int, precedeId: String): Tickets =
        dao.getTicketsWithConcertIDPrecedeID(cid, precedeId) ?: Tickets(cid, precedeId)

    fun getTicketInfoByOrderNo(orderNo: String): TicketInfo =
        ticketInfoDao.getTicketInfoByOrderNo(orderNo) ?: TicketInfo(orderNo)

    fun getTicketInfoList(pastFlg: Int): List<TicketInfo> = ticketInfoDao.getTicketInfoByPastFlg(pastFlg)

    fun getToursByTourID(tourId: Int): Tours = dao.getTour(tourId) ?: Tours(tourId)

    fun getArtistsByArtistID(artistId: Int): Artists = dao.getArtist(artistId) ?: Artists(artistId)

    /**
     * Unlike the reads above, a missing stamp gives null.
     */
    fun getStampsByStampID(stampId: Int): Stamps? = dao.getStamp(stampId)

    /**
     * True only when the stored flag is exactly 1; a missing ticket gives false.
     */
    fun canDisplayTicket(userTicketId: Int): Boolean = dao.getUserTicket(userTicketId)?.can_display == 1

    // ---- ticket list

    /** Loads one list (past_flg 0 future, 1 past) and replaces its orders in the database. */
    suspend fun loadTicketList(pastFlg: Int, delTicketFlg: Boolean): ApiResult = withContext(Dispatchers.IO) {
        // Without a signed-in user, no request is made and a connection error is returned.
        val common = commonRequest ?: return@withContext getConnectionErrorResult()
        // Any exception from the call is treated the same as no answer.
        val response = try {
            TicketListLoadApi().getTicketListLoadResponse(common, pastFlg, delTicketFlg)
        } catch (e: Exception) {
            null
        }
        when (response) {
            is TicketListLoadSuccess -> {
                // A success without a payload is saved as an empty payload, which still deletes
                // this list's ticket info rows.
                val payload = response.response ?: TicketListPayload()
                saveTicketList(pastFlg, payload)
                // The collection strings travel in the success; the view model forwards them when
                // there are at least two.
                ApiSuccess(payload.collection ?: emptyList())
            }
            is TicketListLoadError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    private fun saveTicketList(pastFlg: Int, payload: TicketListPayload) {
        // Missing fields take defaults: smart_ticket_flg "0", past_flg the requested list,
        // face_auth_flg 0 and unopened 0. A threshold that does not parse as a decimal becomes
        // null.
        val infos = payload.ticket_info.orEmpty().map {
            TicketInfo(
                order_no = it.order_no,
                mst_concert_id = it.mst_concert_id,
                smart_ticket_flg = it.smart_ticket_flg ?: "0",
                type = it.type,
                past_flg = it.past_flg ?: pastFlg,
                face_auth_flg = it.face_auth_flg ?: 0,
                face_auth_valid_seconds = it.face_auth_valid_seconds,
                face_auth_threshold = it.face_auth_threshold?.toBigDecimalOrNull(),
                win_ticket_detail_sp_content = it.win_ticket_detail_sp_content,
                unopened = it.unopened ?: 0
            )
        }
        // One transaction, so readers never see a list half replaced; if any step throws, Room
        // rolls back and the old rows stay.
        SoltaraSDK.database.runInTransaction {
            // The old order numbers are read before the delete, so that replaceOrders receives
            // both the old and the new orders.
            val oldOrders = ticketInfoDao.getTicketInfoByPastFlg(pastFlg).map { it.order_no }
            ticketInfoDao.deleteByPastFlg(pastFlg)
            dao.replaceOrders(
                oldOrders + infos.map { it.order_no },
                payload.artists.orEmpty(),
                payload.tours.orEmpty(),
                payload.concerts.orEmpty(),
                payload.tickets.orEmpty(),
                payload.user_tickets.orEmpty(),
                payload.stamps.orEmpty()
            )
            // The info rows are written last, after the rows they refer to.
            ticketInfoDao.upsert(infos)
        }
    }

    /** Blocks until the server says whether the session is still valid. */
    fun loginCheck(): ApiResult = runBlocking(Dispatchers.IO) {
        // Without a user, the caller gets a connection error without any request.
        val common = commonRequest ?: return@runBlocking getConnectionErrorResult()
        when (val response = safeCall { LoginCheckApi().getLoginCheckResponse(common) }) {
            is LoginCheckSuccess -> {
                // Stored only when present; an answer without tguard_id keeps the previous value.
                response.response?.tguard_id?.let {
                    preferences.edit().putString(EmtgPreferences.KEY_TGUARD_ID, it).apply()
                }
                ApiSuccess()
            }
            is LoginCheckError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    /** Number of tickets waiting to be received, with the page that receives them. */
    suspend fun checkUnopenedTickets(): Pair<Int, String?>? = withContext(Dispatchers.IO) {
        // Null without a user, on an error answer or on an exception; a success without a count
        // gives 0.
        val common = commonRequest ?: return@withContext null
        when (val response = safeCall { CheckUnopenedTicketsApi().getCheckUnopenedTicketsResponse(common) }) {
            is CheckUnopenedTicketsSuccess -> Pair(response.response?.unopened_count ?: 0, response.response?.url)
            is CheckUnopenedTicketsError, null -> null
        }
    }

    /** Whether the user still has to register the kana name (null when unknown). */
    suspend fun needsKanaName(): Boolean? = withContext(Dispatchers.IO) {
        // registered 0 gives true, any other value gives false, and a success without a response
        // body also gives false; errors give null.
        val common = commonRequest ?: return@withContext null
        when (val response = safeCall { CheckKanaNameApi().getCheckKanaNameResponse(common) }) {
            is CheckKanaNameSuccess -> response.response?.registered == 0
            is CheckKanaNameError, null -> null
        }
    }

    /** Fetches the project colours when they changed and keeps them in the SDK preferences. */
    suspend fun updateProjectColor() = withContext(Dispatchers.IO) {
        // Sends the stored update time with the request. Only an answer with status 1 and a
        // payload is applied; anything else returns with no change.
        val updatedAt = preferences.getString(EmtgPreferences.KEY_PROJECT_COLOR_UPDATED_AT, "").orEmpty()
        val payload: ProjectColorPayload = safeCall {
            ProjectColorApi().getProjectColorResponse(projectCode, updatedAt)
        }?.takeIf { it.status == 1 }?.response ?: return@withContext
        // Only non-null fields overwrite the stored colours, and one apply writes them all
        // together.
        preferences.edit().apply {
            payload.updated_at?.let { putString(EmtgPreferences.KEY_PROJECT_COLOR_UPDATED_AT, it) }
            payload.background?.let { putString(EmtgPreferences.KEY_BACKGROUND_COLOR, it) }
            payload.text?.let { putString(EmtgPreferences.KEY_TEXT_COLOR, it) }
            payload.navigation?.let { putString(EmtgPreferences.KEY_NAVIGATION_COLOR, it) }
            payload.navigation_text?.let { putString(EmtgPreferences.KEY_NAVIGATION_TEXT_COLOR, it) }
            payload.main_button_background?.let { putString(EmtgPreferences.KEY_MAIN_BUTTON_BACKGROUND, it) }
            payload.main_button_text?.let { putString(EmtgPreferences.KEY_MAIN_BUTTON_TEXT, it) }
        }.apply()
    }

    // ---- face picture

    /**
     * Asks for the user's face picture; keeps the server's notice and photo in the preferences.
     * Success carries the picture URL.
     */
    suspend fun checkFacePicture(userId: Int, fpid: Int?, @Suppress("UNUSED_PARAMETER") isForce: Boolean): ApiResult =
        withContext(Dispatchers.IO) {
            val common = commonRequest ?: return@withContext getConnectionErrorResult()
            // copy replaces the user id in the common request with the argument.
            when (val response = safeCall { CheckFacePictureApi().getCheckFacePictureResponse(common.copy(user_id = userId), fpid) }) {
                is CheckFacePictureSuccess -> {
                    val payload = response.response
                    // The message and photo are stored even when missing, as "", which overwrites
                    // earlier values.
                    preferences.edit()
                        .putString(EmtgPreferences.KEY_FACE_PIC_MESSAGE, payload?.message.orEmpty())
                        .putString(EmtgPreferences.KEY_FACE_PIC_BASE64, payload?.face_pic_base64.orEmpty())
                        .apply()
                    // The success holds one string, the picture URL, or "" when it is missing.
                    ApiSuccess(listOf(payload?.face_pic_url.orEmpty()))
                }
                is CheckFacePictureError -> getErrorCodeResult(response.response)
                null -> getConnectionErrorResult()
            }
        }

    // ---- stamps

    /**
     * Marks the tickets entered (or not) at once, then tells the server. A stamp the server did not
     * get is kept and sent later with the delayed stamps.
     */
    fun changeConsumptionStatus(userTicketIds: List<Int>, stampId: Int?, isConsumed: Boolean, isManual: Boolean) {
        // An empty list changes nothing and sends nothing.
        if (userTicketIds.isEmpty()) {
            return
        }
        val now = System.currentTimeMillis()
        // The date parts below use the device's default time zone.
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        if (isConsumed) {
            // Stores the time in milliseconds, the stamp id as text, and the date parts. Month is
            // +1 because Calendar months start at 0. Only the minute is zero-padded, so 9:05 is
            // stored as "9" and "05".
            dao.updateStamped(
                userTicketIds, now, stampId?.toString(),
                calendar.get(Calendar.YEAR).toString(),
                (calendar.get(Calendar.MONTH) + 1).toString(),
                calendar.get(Calendar.DAY_OF_MONTH).toString(),
                calendar.get(Calendar.HOUR_OF_DAY).toString(),
                String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE))
            )
        } else {
            // Un-entering clears the time, the stamp id and every date part.
            dao.updateStamped(userTicketIds, 0L, null, null, null, null, null, null)
        }
        // Cancel wins whenever isConsumed is false; manual entry is sent as PASSCODE and every
        // other entry as DEVICE.
        val operation = when {
            !isConsumed -> StampTicketApi.StampOperation.CANCEL
            isManual -> StampTicketApi.StampOperation.PASSCODE
            else -> StampTicketApi.StampOperation.DEVICE
        }
        val tkids = userTicketIds.joinToString(",")
        // Fourteen digits from year to second, in the device's time zone; the same text goes into
        // the request and into a kept log.
        val executedAt = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(Date(now))
        // Without a signed-in user, the local change stays but nothing is sent or logged.
        val common = commonRequest ?: return
        val projectCode = projectCode
        // The log entry repeats the request's values, so the delayed send reproduces this call.
        val keep = {
            SoltaraSDK.database.stampLogDao().insert(
                StampLog(project_code = projectCode, tkids = tkids, stamp_id = stampId, operation = operation.code, executed_at = executedAt)
            )
        }
        // Offline, the stamp is logged at once and no request is made.
        if (!isOnline(context)) {
            keep()
            return
        }
        // Asynchronous: this method returns before the server answers, and the outcome is handled
        // only in the callback.
        StampTicketApi().getStampTicketResponse(common, tkids, stampId, operation, executedAt, object : Callback<StampTicketResponse> {
            override fun onResponse(call: Call<StampTicketResponse>, response: Response<StampTicketResponse>) {
                val body = response.body()
                // No body means the server did not take the stamp, so it is logged. The log is
                // written on a new thread, away from the callback's thread.
                if (body == null) {
                    Thread { keep() }.start()
                } else if (body is StampTicketError && isLogout(body.response?.err_code)) {
                    SoltaraSDK.onLogout.postValue(jp.soltara.tixpluslib.ticket.Event(getErrorCodeResult(body.response)))
                }
            }

            override fun onFailure(call: Call<StampTicketResponse>, t: Throwable) {
                // A failed request is logged for the delayed send, the same way as a missing body.
                Thread { keep() }.start()
            }
        })
    }

    /**
     * Sends the stamps kept while offline for this project; sent ones are removed. Each entry is
     * [tkids, stamp id, operation, executed at].
     */
    fun sendDelayedStamps(host: String, projectCode: String): ApiResult? {
        // Each early return gives null: no user, offline, or nothing logged.
        val common = commonRequest ?: return null
        if (!isOnline(context)) {
            return null
        }
        val logDao = SoltaraSDK.database.stampLogDao()
        val logs = logDao.getByProjectCode(projectCode)
        if (logs.isEmpty()) {
            return null
        }
        // A null stamp id is sent as "".
        val entries = logs.map { listOf(it.tkids, it.stamp_id?.toString().orEmpty(), it.operation.toString(), it.executed_at) }
        return runBlocking(Dispatchers.IO) {
            when (val response = safeCall { DelayStampsApi().getDelayStampsResponse(common, host, projectCode, entries) }) {
                is DelayStampsSuccess -> {
                    // Deletes only the logs read above, so stamps logged during the call stay for
                    // the next send.
                    logDao.delete(logs.map { it.id })
                    ApiSuccess()
                }
                is DelayStampsError -> getErrorCodeResult(response.response)
                null -> getConnectionErrorResult()
            }
        }
    }

    // ---- vaccine

    fun changeVaccineCheckStatus(userTicketId: Int, status: Int) {
        // Local only; nothing is sent to the server.
        dao.updateVaccineStatus(userTicketId, status)
    }

    /** The user's vaccine certificate image (a URL or data), "" when there is none. */
    fun getVaccineCertificateImg(@Suppress("UNUSED_PARAMETER") userId: Int): String =
        loadVaccineCertificate()?.certificate_img.orEmpty()

    fun getLastInoculationDate(@Suppress("UNUSED_PARAMETER") userId: Int): String =
        loadVaccineCertificate()?.last_inoculation_date.orEmpty()

    /**
     * Each of the two getters above makes its own blocking request. The key is the stored global
     * session id, or the session uuid when there is none.
     */
    private fun loadVaccineCertificate() = runBlocking(Dispatchers.IO) {
        val common = commonRequest ?: return@runBlocking null
        val key = preferences.getString(EmtgPreferences.KEY_GLOBAL_SESSION_ID, null) ?: uuid
        when (val response = safeCall { LoadVaccineCertificateApi().getLoadVaccineCertificateResponse(common, key) }) {
            is LoadVaccineCertificateSuccess -> response.response
            is LoadVaccineCertificateError, null -> null
        }
    }

    // ---- distribution, mirror, cloak

    /** Gives distributed tickets back to their owner. */
    fun returnDistribution(userTicketIds: List<Int>): ApiResult = runBlocking(Dispatchers.IO) {
        // The ids are sent as strings; the success carries the server's message when there is one.
        val common = commonRequest ?: return@runBlocking getConnectionErrorResult()
        when (val response = safeCall {
            ReturnDistributionApi().getReturnDistributionResponse(common, userTicketIds.map { it.toString() })
        }) {
            is ReturnDistributionSuccess -> ApiSuccess(listOfNotNull(response.response?.message))
            is ReturnDistributionError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    /** Checks the mirror passcode with the server; on success the ticket's mirror blur is lifted. */
    fun mirrorCheckPasscode(userTicketId: Int, passcode: String): ApiResult = runBlocking(Dispatchers.IO) {
        val common = commonRequest ?: return@runBlocking getConnectionErrorResult()
        when (val response = safeCall { MirrorCheckPasscodeApi().getMirrorCheckPasscodeResponse(common, userTicketId, passcode, 0) }) {
            is MirrorCheckPasscodeSuccess -> {
                // Stores the enum's ordinal, so reordering BlurStatus changes what stored values
                // mean.
                dao.updateBlurStatus(listOf(userTicketId), BlurStatus.MIRROR_RECEIVED.ordinal)
                ApiSuccess()
            }
            is MirrorCheckPasscodeError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    /**
     * Returns the order's cloak to the server; the success carries the server's message when there
     * is one.
     */
    fun returnCloak(orderNo: String): ApiResult = runBlocking(Dispatchers.IO) {
        val common = commonRequest ?: return@runBlocking getConnectionErrorResult()
        when (val response = safeCall { ReturnCloakApi().getReturnCloakResponse(common, orderNo) }) {
            is ReturnCloakSuccess -> ApiSuccess(listOfNotNull(response.response?.message))
            is ReturnCloakError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    /** Withdraws the order's tickets from trade (the owner's cancel on a trading ticket). */
    fun cancelTrade(userTicket: UserTickets): ApiResult = runBlocking(Dispatchers.IO) {
        val common = commonRequest ?: return@runBlocking getConnectionErrorResult()
        // Concert and tour come from the database, falling back to default objects when missing.
        val concert = getConcertsByConcertID(userTicket.mst_concert_id)
        val tour = getToursByTourID(concert.mst_tour_id)
        when (val response = safeCall {
            CancelTradeApi().getCancelTradeResponse(
                common, tour.mst_artist_id.toString(), tour.mst_tour_id, userTicket.owner_tguard_id,
                userTicket.mst_concert_id, userTicket.precede_id, userTicket.order_no
            )
        }) {
            is CancelTradeSuccess -> {
                // Clears the blur on every ticket of the order, not only on the ticket passed in.
                dao.updateBlurStatus(getSelectUserTicketsAll(userTicket.order_no).map { it.user_ticket_id }, BlurStatus.NONE.ordinal)
                ApiSuccess()
            }
            is CancelTradeError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    /** Stops sharing the tickets. */
    fun cancelShare(userTicketIds: List<Int>): ApiResult = runBlocking(Dispatchers.IO) {
        val common = commonRequest ?: return@runBlocking getConnectionErrorResult()
        when (val response = safeCall { CancelShareApi().getCancelShareResponse(common, userTicketIds.map { it.toString() }) }) {
            is CancelShareSuccess -> {
                // Only the given tickets lose their blur.
                dao.updateBlurStatus(userTicketIds, BlurStatus.NONE.ordinal)
                ApiSuccess()
            }
            is CancelShareError -> getErrorCodeResult(response.response)
            null -> getConnectionErrorResult()
        }
    }

    fun changeWarningMessageStatus(tickets: Tickets, shown: Boolean) {
        // Stored as 1 for shown and 0 otherwise, keyed by concert and precede id.
        dao.updateWarningMessageStatus(tickets.mst_concert_id, tickets.precede_id, if (shown) 1 else 0)
    }

    /**
     * Catches any Exception, including coroutine cancellation, and returns null; Errors still
     * propagate.
     */
    private inline fun <T> safeCall(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        null
    }
}
