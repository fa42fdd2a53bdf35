/*
 * Room tables of the SDK; the column names are the property names as written, and the DAO SQL uses
 * them directly. Concerts, Tours and Artists are linked only through the mst_* id values, which
 * the common-item query joins; no foreign keys are declared. Tickets is keyed by concert id and
 * precede_id, and each UserTickets row points back to it and to its order in TicketInfo. The two
 * log tables use generated ids, and the two face tables each hold a single row with id 1.
 */
package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * Keyed by mst_artist_id, which Tours.mst_artist_id refers to. name_visible is the column the
 * common-item query reads as artistName; name is not read by the queries in TicketDao.
 */
@Entity(tableName = "Artists")
data class Artists(
    @PrimaryKey val mst_artist_id: Int,
    val name: String? = null,
    val name_visible: String? = null
)

/**
 * mst_artist_id defaults to 0. A tour saved without it finds no artist unless an artist with id 0
 * exists, and the left join then gives a null artist name.
 */
@Entity(tableName = "Tours")
data class Tours(
    @PrimaryKey val mst_tour_id: Int,
    val mst_artist_id: Int = 0,
    val name: String? = null
)

/** Dates and times are texts as the server sends them (e.g. year "2026", month "3", hour "18"). */
@Entity(tableName = "Concerts")
data class Concerts(
    @PrimaryKey val mst_concert_id: Int,
    val mst_tour_id: Int = 0,
    val name: String? = null,
    val venue: String? = null,
    val concert_date_year: String? = null,
    val concert_date_month: String? = null,
    val concert_date_day: String? = null,
    val concert_date_week_of_day: String? = null,
    val concert_end_date_year: String? = null,
    val concert_end_date_month: String? = null,
    val concert_end_date_day: String? = null,
    val concert_end_date_week_of_day: String? = null,
    val op_time_hour: String? = null,
    val op_time_minute: String? = null,
    val st_time_hour: String? = null,
    val st_time_minute: String? = null,
    val concert_end_at_milli: Long? = null,
    val concert_color: String? = null,
    val ticket_notice: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val vaccine_check_flg: Int = 0
)

/** The face of the tickets of one concert and sales class (precede_id). Flags are 1 for on. */
@Entity(tableName = "Tickets", primaryKeys = ["mst_concert_id", "precede_id"])
data class Tickets(
    val mst_concert_id: Int,
    val precede_id: String,
    val mst_stamp_id: Int? = null,
    val stamp_type: Int = 0,
    val tokutei_kogyo_flg: Int = 0,
    val ticket_passcode: String? = null,
    val mirror_passcode: String? = null,
    val privilege_id: Int? = null,
    val privilege_url: String? = null,
    val is_seat_visible: Int = 1,
    val is_seat_in_title: Int = 0,
    val is_stamped_date_visible: Int = 1,
    val is_tour_name_visible: Int = 1,
    val is_artist_name_visible: Int = 1,
    val is_concert_time_visible: Int = 1,
    val is_user_name_visible: Int = 1,
    val is_concert_date_visible: Int = 1,
    val ticket_face_type: Int = 3,
    val ticket_image_url: String? = null,
    val ticket_image_margin_color: String? = null,
    val bg_picture_url: String? = null,
    val label_artist: String? = null,
    val label_concert_date: String? = null,
    val label_venue: String? = null,
    val label_name: String? = null,
    val label_seat: String? = null,
    val label_open: String? = null,
    val label_start: String? = null,
    val label_color_ticket: String? = null,
    val label_color_concert: String? = null,
    val text_color_guidance: String? = null,
    val text_color_stamped_date: String? = null,
    val text_color_concert: String? = null,
    val text_color_ticket: String? = null,
    val stamp_start_at_milli: Long? = null,
    val stamp_end_at_milli: Long? = null,
    val warning_message: String? = null,
    val warning_message_status: Int = 0
)

/**
 * One ticket of an order (branch_no counts from 0). stamped_at_milli is 0 until entry;
 * blur_status and face_pic_load_type hold enum ordinals; vaccine_status is 0 unregistered,
 * 1 registered, 2 checked.
 */
@Entity(tableName = "UserTickets")
data class UserTickets(
    @PrimaryKey val user_ticket_id: Int,
    val order_no: String,
    val branch_no: Int = 0,
    val mst_concert_id: Int = 0,
    val precede_id: String = "",
    val seat_name: String? = null,
    val gate: String? = null,
    val user_name: String? = null,
    val stamped_at_milli: Long = 0L,
    val stamped_mst_id: String? = null,
    val stamped_at_year: String? = null,
    val stamped_at_month: String? = null,
    val stamped_at_day: String? = null,
    val stamped_at_hour: String? = null,
    val stamped_at_minute: String? = null,
    val blur_status: Int = 0,
    val owner_tguard_id: String? = null,
    val distribution_expired_at_year: String? = null,
    val distribution_expired_at_month: String? = null,
    val distribution_expired_at_day: String? = null,
    val distribution_expired_at_hour: String? = null,
    val distribution_expired_at_minute: String? = null,
    val face_pic_load_type: Int = 2,
    val vaccine_status: Int = 0,
    val can_display: Int = 1,
    val companion_contact: String? = null
)

/** One order: how it is listed and how face authentication treats it. */
@Entity(tableName = "TicketInfo")
data class TicketInfo(
    @PrimaryKey val order_no: String,
    val mst_concert_id: Int = 0,
    val smart_ticket_flg: String = "0",
    val type: String? = null,
    val past_flg: Int = 0,
    val face_auth_flg: Int = 0,
    val face_auth_valid_seconds: Int? = null,
    val face_auth_threshold: BigDecimal? = null,
    val win_ticket_detail_sp_content: String? = null,
    val unopened: Int = 0
)

/**
 * Keyed by mst_stamp_id, which the nullable Tickets.mst_stamp_id refers to. TicketDao.getStamp
 * reads one row, and replaceOrders upserts these rows but never removes them.
 */
@Entity(tableName = "Stamps")
data class Stamps(
    @PrimaryKey val mst_stamp_id: Int,
    val image_url: String? = null,
    val name: String? = null
)

/** A stamp or cancel that could not be sent; sent later as one entry of the delayed-stamps call. */
@Entity(tableName = "StampLog")
data class StampLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val project_code: String,
    val tkids: String,
    val stamp_id: Int? = null,
    val operation: Int,
    val executed_at: String
)

/** A face-authentication result waiting for upload; created_at/deleted_at are epoch seconds. */
@Entity(tableName = "FaceAuthLog")
data class FaceAuthLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val project_code: String,
    val tguard_id: String,
    val tour_id: Int,
    val cid: Int,
    val face_auth_log_file_json: String,
    val created_at: Long,
    val deleted_at: Long? = null
)

/** Single row (id 1). */
@Entity(tableName = "FacePhotoCollectedCount")
data class FacePhotoCollectedCount(
    @PrimaryKey val id: Int = 1,
    val count: Int = 0,
    val isPhotoARegistered: Boolean = false
)

/** Single row (id 1); status holds FaceRegistrationStatusType.value. */
@Entity(tableName = "FaceRegistrationStatus")
data class FaceRegistrationStatus(
    @PrimaryKey val id: Int = 1,
    val status: Int = FaceRegistrationStatusType.NONE.value
) {
    // Derived on each read from status through FaceRegistrationStatusType.from. It has no backing
    // field, so it adds no column; only status is stored.
    val statusType: FaceRegistrationStatusType
        get() = FaceRegistrationStatusType.from(status)
}
