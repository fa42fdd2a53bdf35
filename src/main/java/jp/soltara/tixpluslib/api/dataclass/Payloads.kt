/*
 * Data classes into which answer bodies are decoded. JSON keys match property names except where
 * @Json renames them. When a Kotlin-aware Moshi adapter decodes them, a missing key takes the
 * default value, while an explicit null in a nullable property stays null. Most of these classes
 * are the inner "response" object of an answer. CheckEntTimeResponse and ProjectColorResponse are
 * whole answers that carry status beside response. TicketListPayload decodes its lists straight
 * into the row classes of the local tables.
 */
package jp.soltara.tixpluslib.api.dataclass

import com.squareup.moshi.Json
import jp.soltara.tixpluslib.database.table.Artists
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.Stamps
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.Tours
import jp.soltara.tixpluslib.database.table.UserTickets

/** The "response" object of an error answer. */
data class ApiErrorResponse(
    val err_code: String? = null,
    val err_title: String? = null,
    val err_message: String? = null
)

data class ApiMessagePayload(
    val message: String? = null
)

/** The user's orders and everything their tickets show; the lists are the rows of the local tables. */
data class TicketListPayload(
    val artists: List<Artists>? = null,
    val tours: List<Tours>? = null,
    val concerts: List<Concerts>? = null,
    val tickets: List<Tickets>? = null,
    val user_tickets: List<UserTickets>? = null,
    val ticket_info: List<TicketInfoPayload>? = null,
    val stamps: List<Stamps>? = null,
    val collection: List<String>? = null
)

/** One order; face_auth_threshold is a decimal written as text, e.g. "0.48". */
data class TicketInfoPayload(
    val order_no: String,
    val mst_concert_id: Int,
    val smart_ticket_flg: String? = "0",
    val type: String? = null,
    val past_flg: Int? = 0,
    val face_auth_flg: Int? = 0,
    val face_auth_valid_seconds: Int? = null,
    val face_auth_threshold: String? = null,
    val win_ticket_detail_sp_content: String? = null,
    val unopened: Int? = 0
)

data class LoginCheckPayload(
    val tguard_id: String? = null,
    val login: Int? = null
)

/**
 * A missing unopened_count reads as 0, but "unopened_count": null gives null, so a reader still
 * has to handle null.
 */
data class CheckUnopenedTicketsPayload(
    val unopened_count: Int? = 0,
    val url: String? = null
)

data class SeatsInfoPayload(
    val seats: List<SeatInfo>? = null
)

/**
 * user_ticket_id has no default and is not nullable, so with a Kotlin adapter a seat missing it
 * fails decoding of the whole answer.
 */
data class SeatInfo(
    val user_ticket_id: Int,
    val seat_name: String? = null,
    val gate: String? = null
)

/**
 * Both fields are optional, so a stamp answer can carry neither.
 */
data class StampTicketPayload(
    val stamped_at: String? = null,
    val message: String? = null
)

data class DelayStampsPayload(
    val count: Int? = null
)

/**
 * lock and registered in CheckKanaNamePayload below are plain Ints with no default, so absence
 * reads as null, not 0.
 */
data class CheckDataLockPayload(
    val lock: Int? = null
)

data class CheckKanaNamePayload(
    val registered: Int? = null
)

/** message is "code,text,notice,positive,negative" when the server has something to say. */
data class CheckFacePicturePayload(
    val face_pic_url: String? = null,
    val face_pic_base64: String? = null,
    val message: String? = null
)

data class LoadFacePicturePayload(
    val image: String? = null
)

/**
 * certificate_img and last_inoculation_date are strings, and both may be absent.
 */
data class VaccineCertificatePayload(
    val vaccine_status: Int? = null,
    val certificate_img: String? = null,
    val last_inoculation_date: String? = null
)

/** Saved face photos (base64); ng = 1 asks the user to take them again. */
data class GetFaceAuthPicturePayload(
    @Json(name = "face_pictures") val facePictures: List<String>? = null,
    val message: String? = null,
    val ng: Int? = 0,
    val button_go: String? = null,
    val button_quit: String? = null
)

/**
 * extra is typed Any, so Moshi gives it whatever the JSON holds: a Map, a List, a String, a
 * Double, a Boolean or null. response is a string, not an object.
 */
data class CheckEntTimeResponse(
    val status: Int? = null,
    val extra: Any? = null,
    val response: String? = null
)

/**
 * response here is a typed payload object rather than a string.
 */
data class ProjectColorResponse(
    val status: Int? = null,
    val response: ProjectColorPayload? = null
)

/** Project colours, hex without '#'. */
data class ProjectColorPayload(
    val updated_at: String? = null,
    val background: String? = null,
    val text: String? = null,
    val navigation: String? = null,
    val navigation_text: String? = null,
    val main_button_background: String? = null,
    val main_button_text: String? = null
)
