package jp.soltara.tixpluslib.database.table

/** UserTickets.blur_status holds the ordinal: the order is the stored code and must not change. */
enum class BlurStatus {
    NONE,
    DISTRIBUTION,
    DISTRIBUTION_RECEIVED,
    MIRROR,
    MIRROR_RECEIVED,
    SHARING,
    SHARED,
    TRADING,
    WAITING_SEND_BACK
}

/** UserTickets.face_pic_load_type holds the ordinal: whose face photo the ticket shows. */
enum class FacePicLoadStatus {
    MYSELF,
    FELLOW,
    DEFAULT
}

/** FaceRegistrationStatus.status holds value. */
enum class FaceRegistrationStatusType(val value: Int) {
    NONE(0),
    NG(1),
    REGISTERED_WITH_PHOTO(2),
    REGISTERED_NO_PHOTO(3);

    companion object {
        @JvmStatic
        fun from(value: Int): FaceRegistrationStatusType = values().firstOrNull { it.value == value } ?: NONE
    }
}

/** Tickets.stamp_type: how entry is checked on a standard ticket page. */
enum class TicketType(val value: Int) {
    NONE(0),
    STAMP(1),
    QR(2)
}
