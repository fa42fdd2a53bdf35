/*
 * Holds the data behind one ticket page. The constructor takes fixed display values, while five
 * MutableLiveData fields carry the state that changes as the ticket is used. They start from the
 * seat text, false flags, an empty stamp image and vaccine status 0. The read-only getters only
 * rename constructor values and compute nothing. copy builds a replacement item with new
 * face-photo texts, then writes the current live values into the new item's own LiveData, so
 * observers of the old item see none of the new item's later changes.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.ticket.BlurViewItem

/**
 * One page of a standard ticket: what the ticket face shows (id is the ticket's position in its
 * order) and its live state (entry stamp, seat, vaccine status). The getters below the
 * constructor are the names the page layout binds.
 */
class TicketPageViewItem(
    val id: Int,
    val tourName: String,
    val isTourNameVisible: Boolean,
    val artistName: String?,
    val isArtistNameVisible: Boolean,
    val imageBannerUrl: String?,
    val backgroundImage: Int,
    val openDateYear: String,
    val openDateDate: String,
    val openDateWeek: String,
    val endDateYear: String,
    val endDateDate: String,
    val endDateWeek: String,
    val openLabel: String?,
    val openHour: String,
    val startLabel: String?,
    val startHour: String,
    val concertName: Spanned,
    val userName: Spanned,
    seat: Spanned,
    val gate: String,
    val reinforce: String,
    val isShowFacePic: Boolean,
    val facePicMessageTitle: String,
    val facePicMessage: String,
    val isConsumedVaccine: Boolean,
    val noticeMessage: String?,
    val blurItem: BlurViewItem,
    val fullScreenItem: FullScreenViewItem?,
    val backgroundColor: String?,
    val textEventTitleColor: String?,
    val textColor: String?,
    val isSeatVisible: Boolean,
    val isConcertTimeVisible: Boolean,
    val iemDeviceSizeFlg: Int,
    val blurStatus: Int,
    val stampStartAtMilli: Long?,
    val stampEndAtMilli: Long?
) {
    /**
     * The seat arrives as Spanned but is kept as plain text, so its spans are dropped. copy
     * rebuilds a SpannedString from this text, so a copied item gets the current seat value rather
     * than the constructor's.
     */
    val seat = MutableLiveData(seat.toString())
    val consumedFlg = MutableLiveData(false)
    val stampImg = MutableLiveData("")
    val vaccineStatus = MutableLiveData<Int>(0)
    val touchStampFlg = MutableLiveData(false)

    /**
     * Each getter reads one constructor value under a second name; day returns only openDateDate,
     * and labelColorConcert returns backgroundColor.
     */
    val tourTitle: String get() = tourName
    val isTourTitleVisible: Boolean get() = isTourNameVisible
    val artist: String? get() = artistName
    val isArtistVisible: Boolean get() = isArtistNameVisible
    val day: String get() = openDateDate
    val venue: Spanned get() = concertName
    val name: Spanned get() = userName
    val openTime: String get() = openHour
    val openTimeLabel: String? get() = openLabel
    val startTime: String get() = startHour
    val startTimeLabel: String? get() = startLabel
    val facePic: String get() = facePicMessageTitle
    val facePicFlg: Boolean get() = isShowFacePic
    val ticketNotice: String? get() = noticeMessage
    val vaccineFlg: Boolean get() = isConsumedVaccine
    val deviceSizeFlg: Int get() = iemDeviceSizeFlg
    val textColorConcert: String? get() = textEventTitleColor
    val labelColorConcert: String? get() = backgroundColor
    val textColorTicket: String? get() = textColor

    /** A new item with other face-photo texts; the live state moves along with it. */
    fun copy(
        facePicMessageTitle: String = this.facePicMessageTitle,
        facePicMessage: String = this.facePicMessage
    ): TicketPageViewItem {
        // Every constructor value except the two face-photo texts is passed unchanged. The seat
        // comes from the LiveData's current value, with null becoming an empty string.
        val item = TicketPageViewItem(
            id, tourName, isTourNameVisible, artistName, isArtistNameVisible, imageBannerUrl,
            backgroundImage, openDateYear, openDateDate, openDateWeek, endDateYear, endDateDate,
            endDateWeek, openLabel, openHour, startLabel, startHour, concertName, userName,
            android.text.SpannedString(seat.value.orEmpty()), gate, reinforce, isShowFacePic,
            facePicMessageTitle, facePicMessage, isConsumedVaccine, noticeMessage, blurItem,
            fullScreenItem, backgroundColor, textEventTitleColor, textColor, isSeatVisible,
            isConcertTimeVisible, iemDeviceSizeFlg, blurStatus, stampStartAtMilli, stampEndAtMilli
        )
        // Values are copied once, here. The new item's LiveData objects are separate, so later
        // updates to either item do not reach the other. Setting value must happen on the main
        // thread.
        item.consumedFlg.value = consumedFlg.value
        item.stampImg.value = stampImg.value
        item.vaccineStatus.value = vaccineStatus.value
        item.touchStampFlg.value = touchStampFlg.value
        return item
    }
}
