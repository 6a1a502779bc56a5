/*
 * Loads a booking by id on the io dispatcher and maps it into the success-screen UI model. Absent
 * fields become empty strings, empty lists or 0. The raw start time is wrapped in a BookableSlot
 * so CallSlotFormatter can produce the display date and time. The optional meeting block is
 * converted only when the response carries one, otherwise zoomDetails stays null.
 */
package com.obvivio.basic.ralritix.domain.usecase

import ralritix.BookableSlot
import ralritix.CallSlotFormatter
import ralreria.CallSuccessUIModel as CallSuccessUiModel
import com.obvivio.basic.ralritix.data.RalriTixRepo
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext

class GetSuccessConfigUseCase(
    private val dispatcher: DispatcherProvider,
    private val ralriTixRepo: RalriTixRepo
) {

    suspend fun getMultiRalriTixInfo(bookingId: String) : CallSuccessUiModel {
        return withContext(dispatcher.io()) {
            // The booking id is passed as slotKey, and bookingInfo may be null, which is why every
            // field below is read with a null-safe default.
            val bookingInfo = ralriTixRepo.getMultiRalriTixInfo(slotKey = bookingId)

            // The slot is built even when the start time is missing, in which case the formatter
            // is given an empty string.
            val slot: BookableSlot = createSlotStartTime(bookingInfo?.callStartTime)

            CallSuccessUiModel(
                slotKey = bookingInfo?.bookedSlotKey ?: "",
                coachImages = bookingInfo?.coachImages ?: emptyList(),
                coachText = bookingInfo?.coachText ?: "",
                coachNames = bookingInfo?.coachNames ?: emptyList(),
                callDescription = bookingInfo?.callDesc ?: "",
                callStartTime = bookingInfo?.callStartTime ?: "",
                callEndTime = bookingInfo?.callEndTime ?: "",
                rescheduleCta = bookingInfo?.cta ?: "",
                expertIds = bookingInfo?.expertIds ?: emptyList(),
                displayDate = slot.getWeekdayDate(),
                displayStartTime = slot.getFormattedTime(),
                preferredCallType = bookingInfo?.preferredCallType ?: 0,
                zoomDetails = bookingInfo?.zoomDetail?.let { zoomDetail ->
                    CallSuccessUiModel.ZoomDetails(
                        meetingDetails = mapMeetingInfo(zoomDetail.meetingDetails),
                        title = zoomDetail.title ?: "",
                        description = zoomDetail.description ?: "",
                        ctaText = zoomDetail.ctaText ?: "",
                        iconUrl = zoomDetail.iconUrl ?: "",
                        deeplink = zoomDetail.deeplink ?: "",
                    )
                }
            )
        }
    }

    /**
     * Returns an anonymous BookableSlot whose formatting getters pass the slot itself back to
     * CallSlotFormatter, so the formatting runs on each getter call rather than once here.
     */
    private fun createSlotStartTime(startSlotTime: String?): BookableSlot {
        return object : BookableSlot {
            override fun getStartTime(): String = startSlotTime ?: ""

            override fun getFormattedTime() = CallSlotFormatter.formatTime(this)

            override fun getWeekdayDate() = CallSlotFormatter.formatWeekdayDate(this)

            override fun getStartDate() = CallSlotFormatter.parseStartDate(this)
        }
    }

    /**
     * Copies the meeting id and link into the UI type, or returns null when the response has none,
     * so zoomDetails can still hold its title, text and links without meeting details.
     */
    private fun mapMeetingInfo(meetingDetails: BookingResponseConfig.MeetingDetails?) : CallSuccessUiModel.MeetingDetails? {
        return if (meetingDetails != null) CallSuccessUiModel.MeetingDetails(
            meetingId = meetingDetails.meetingId,
            meetingLink = meetingDetails.meetingLink
        ) else null
    }
}
