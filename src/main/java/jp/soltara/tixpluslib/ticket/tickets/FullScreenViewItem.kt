package jp.soltara.tixpluslib.ticket.tickets

import androidx.lifecycle.MutableLiveData

/**
 * What a full-screen ticket face (face type 3) adds: its background image, its own labels and
 * colours (hex without '#'), and the entry date once stamped.
 */
class FullScreenViewItem(
    val backgroundImg: String?,
    val artistLabel: String?,
    val dateLabel: String?,
    val venueLabel: String?,
    val titleTextLabel: String?,
    val seatLabel: String?,
    val backgroundColor: String?,
    val textGuideColor: String?,
    val textStampColor: String?,
    val isUserNameVisible: Boolean,
    val isConcertDateVisible: Boolean
) {
    val isStampedDateVisible = MutableLiveData(false)
    val stampedYearLabel = MutableLiveData("")
    val stampedDateLabel = MutableLiveData("")
    val stampedTimeLabel = MutableLiveData("")

    val nameLabel: String? get() = titleTextLabel
    val fullTicketImage: String? get() = backgroundImg
    val labelColorTicket: String? get() = backgroundColor
    val textColorNotice: String? get() = textGuideColor
    val textColorStampedDate: String? get() = textStampColor
}
