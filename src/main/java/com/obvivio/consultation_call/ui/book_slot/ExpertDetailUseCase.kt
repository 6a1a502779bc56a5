/*
 * Fetches the expert and slots for a saved selection, turns the response into the booking screen's
 * UI model, and books a chosen slot. getExpertDetailUiModel reads the saved expert pair from the
 * repository, fetches slots for it and maps the result through convertApiResponseToUiModel.
 * bookSlot clears that saved expert once a booking succeeds, so a later getExpertDetailUiModel
 * call reads whatever getSavedExpert returns after clearExpert. Both methods return Rx Singles, so
 * nothing runs until they are subscribed.
 */
package com.obvivio.consultation_call.ui.book_slot

import androidx.annotation.WorkerThread
import app.consultation.booking.ExpertsListApiResponse
import app.consultation.booking2.ExpertDetailUiModel
import com.obvivio.base.utils.DateUtils2
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import velrovex.VelroVexRepository
import io.reactivex.Single
import java.util.NoSuchElementException

class ExpertDetailUseCase(private val repository: VelroVexRepository) {

    fun bookSlot(sourceId: Int, slotId: Long, isWhatsAppConsent: Boolean): Single<BookSlotApiResponse> {
        // clearExpert runs only on success; a failed booking keeps the saved expert so the detail
        // screen can be loaded again.
        return repository.requestBookSlot(sourceId, slotId, isWhatsAppConsent)
            .doOnSuccess {
                // Clear the saved expert once the slot is booked
                repository.clearExpert()
            }
    }

    /**
     * Exceptions thrown inside map reach the subscriber as an onError of this Single, not as a
     * crash.
     */
    fun getExpertDetailUiModel(): Single<ExpertDetailUiModel> {
        return repository.getSavedExpert().run {
            // -1 in the first slot of the saved pair means no value, so it is sent to fetchSlots
            // as null; the second value is always passed through.
            repository.fetchSlots(if (first == -1) null else first, second)
        }.map { convertApiResponseToUiModel(it) }
    }

    @WorkerThread
    private fun convertApiResponseToUiModel(response: ExpertsListApiResponse): ExpertDetailUiModel {
        // Only the first expert in the response is used; any others are ignored.
        val expert = response.experts.firstOrNull() ?: throw NoSuchElementException("No expert available now")
        // Unavailable slots are dropped before parsing, so they appear neither in the slot list
        // nor as the default slot.
        val availableSlots = expert.slots.filter { it.isAvailable() }
        // Only available slots whose start and end times can both be parsed
        val expertAvailableSlotTimes = availableSlots.mapNotNull { slot ->
            val startCal = DateUtils2.getCalendarFromDateTimeString(
                slot.startTime,
                "yyyy-MM-dd HH:mm:ssZ"
            ) ?: return@mapNotNull null
            val endCal = DateUtils2.getCalendarFromDateTimeString(
                slot.endTime,
                "yyyy-MM-dd HH:mm:ssZ"
            ) ?: return@mapNotNull null
            Triple(slot.slotId, startCal, endCal)
        }
        // If every available slot has a start or end time that cannot be parsed, there is nothing
        // to show and the Single fails.
        if (expertAvailableSlotTimes.isEmpty()) {
            throw NoSuchElementException("No expert slot time available")
        }
        // This takes the available slot that matches the first parsed slot time.
        val expertSlot = availableSlots.firstOrNull { it.slotId == expertAvailableSlotTimes.first().first }
            ?: throw NoSuchElementException("No expert available free")
        val startCal = DateUtils2.getCalendarFromDateTimeString(
            expertSlot.startTime,
            "yyyy-MM-dd HH:mm:ssZ"
        ) ?: throw NoSuchElementException("No expert slot start time available now")

        val endCal = DateUtils2.getCalendarFromDateTimeString(
            expertSlot.endTime,
            "yyyy-MM-dd HH:mm:ssZ"
        ) ?: throw NoSuchElementException("No expert slot end time available now")

        // slots carries every parsed available slot as (slotId, start, end) triples, in response
        // order, while the top-level times and defaultSlotId describe the default slot.
        return ExpertDetailUiModel(
            sourceId = response.bookingSourceId,
            expertId = expert.expertId,
            expertType = ExpertType.fromValue(expert.expertType),
            expertName = expert.name,
            expertProfileImageUrl = expert.profilePic,
            expertProfileUrl = expert.profileUrl,
            slotStartTime = startCal,
            slotEndTime = endCal,
            defaultSlotId = expertSlot.slotId,
            slots = expertAvailableSlotTimes,
            expertBio = expert.bio,
            expertUserName = expert.username,
            expertTags = expert.tags
        )
    }
}
