/*
 * Manages call booking with one or more experts. It loads expert details and slot lists on the IO
 * dispatcher, holds the slot the user picked, books that slot and publishes each result through
 * read-only LiveData getters. bookCall reads selectedSlot, so a slot must be set through
 * updateSelectedSlot, and that posted value must have landed, before booking. A successful
 * rebooking can move a stored native calendar event id from the old booking key to the new one and
 * rewrite that event. Failures become a dialog model, and a null booking result moves the chosen
 * slot into preferredSlot.
 */
package com.obvivio.basic.ralritix.presentation.viewmodel

import analytics.BaseAndroidViewModel
import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.ralritix.RalriTixSlotService
import app.ralritix.CoachCustomSlotService
import android.app.Application
import ralreria.CallSlotsWrapper as ExpertSlotsResult
import ralreria.BookingError as MessageDialogModel
import ralreria.CallSlotUIModel as SlotSchedule
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.ralritix.data.model.BookingResponseConfig
import com.obvivio.basic.ralritix.domain.usecase.CallBookingCalendarUseCase
import com.obvivio.basic.ralritix.domain.usecase.GetCallSlotUseCase
import com.obvivio.basic.helpers.CounsellorMessageBuilder
import com.obvivio.basic.models.BookingCustomSlot
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.BookingUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import java.util.TimeZone
import dispatchers.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The five collaborators are injected, and every blocking call goes through dispatcher.io() rather
 * than a fixed dispatcher.
 */
class CallBookingViewModel(
    application: Application,
    private val dispatcher: DispatcherProvider,
    private val getCallSlotUseCase: GetCallSlotUseCase,
    private val bookCallUseCase: RalriTixSlotService,
    private val preferredCallUseCase: CoachCustomSlotService,
    private val calendarUseCase: CallBookingCalendarUseCase,
) : BaseAndroidViewModel(application) {

    private val app: Application = application
    private val expertSlots = MutableLiveData<ExpertSlotsResult?>()
    private val selectedSlot = MutableLiveData<SlotSchedule?>(null)
    private val experts = MutableLiveData<List<Expert>>()
    /**
     * A missing picture becomes an empty string, so this list stays the same length and order as
     * expertNames for the same experts value.
     */
    private val expertProfilePics = experts.map { it.map { expert -> expert.profile_pic ?: "" } }
    private val expertNames = experts.map { it.map { expert -> expert.name } }
    private val messageDialog = MutableLiveData<MessageDialogModel>()
    private val statusMessage = MutableLiveData<String>()
    private val bookingConfig = MutableLiveData<BookingResponseConfig>()
    /**
     * This holds the slot that was selected when bookSlot returned null, so the screen can offer
     * it again after the failure dialog.
     */
    private val preferredSlot = MutableLiveData<SlotSchedule?>(null)

    @RequiresPermission(
        allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR]
    )
    /**
     * An eventId of zero or less means there is no native event: the stored id for slotKey is set
     * to -1 and nothing else happens. Otherwise the ISO start and end strings are parsed as UTC,
     * and the existing event gets new times, a title and a description. Parse failures surface as
     * NullPointerException to the caller.
     */
    private suspend fun updateEventToNativeCalendar(
        eventId: Long,
        slotKey: String,
        startTime: String,
        endTime: String,
        counsellorNameList: List<String>,
        meetingId: String?,
        meetingLink: String?
    ) {
        val existingCallId = eventId
        // The else branch returns, so updateIfExisting is always true past this point.
        val updateIfExisting = if (existingCallId > 0) {
            true
        } else {
            calendarUseCase.updateCalendarEventId(slotKey, -1L)
            return
        }

        if (updateIfExisting) {
            // The formatter is pinned to UTC, so the strings are read as UTC instants whatever the
            // device zone is.
            val utcTimeZone = TimeZone.getTimeZone("UTC")
            val isoDateFormat = DateUtils2.getIsoFormatterDefault().apply {
                timeZone = utcTimeZone
            }

            val startTimeMillis = isoDateFormat.parse(startTime)?.time

            val endTimeMillis = isoDateFormat.parse(endTime)?.time

            if (startTimeMillis == null) {
                throw NullPointerException("startTimeInMillis null")
            }
            if (endTimeMillis == null) {
                throw NullPointerException("endTimeInMillis null")
            }

            // joinToString uses ", ", so ["Ana", "Raj"] becomes "Ana, Raj". An empty list falls
            // back to the noCounsellors string.
            val coachNamesCombined = if (counsellorNameList.isNotEmpty()) {
                counsellorNameList.joinToString()
            } else {
                app.getString(R.string.noCounsellors)
            }

            // The title comes from the counsellorNamesFormat resource, filled with the combined
            // names.
            val customTitle = String.format(
                app.getString(R.string.counsellorNamesFormat, coachNamesCombined)
            )

            val customDescription = CounsellorMessageBuilder.buildCounsellorMessage(
                app,
                meetingLink,
                meetingId,
                counsellorNameList.isNotEmpty() && counsellorNameList.size > 1,
                counsellorNameList.ifEmpty {
                    listOf(app.getString(R.string.noCounsellors))
                }
            )

            calendarUseCase.rescheduleCalendarEvent(
                existingCallId, startTimeMillis, endTimeMillis, customTitle, customDescription
            )
        }
    }

    fun bookCall(
        expertIds: List<Int>, calendarId: String?, desiredPackRange: Int, shouldUpdate: Boolean, addonId: Int
    ) {
        // The work runs on the IO dispatcher, so every LiveData update below uses postValue.
        viewModelScope.launch(dispatcher.io()) {
            // With no selected slot, the call ends silently: no request is made and no dialog is
            // shown.
            val slot = selectedSlot.value ?: return@launch
            val config = try {
                bookCallUseCase.bookSlot(expertIds, slot.slotIdKey, calendarId, desiredPackRange, addonId, shouldUpdate)
            } catch (ex: Exception) {
                val log =
                    Exception("Exception while booking call", ex)
                CrashReporter.logException(log)
                IxtevoLogger.error(TAG, "Exception while booking call")
                selectedSlot.postValue(null)
                messageDialog.postValue(
                    MessageDialogModel(
                        app.getString(R.string.bookingErrorTitle),
                        app.getString(R.string.bookingErrorMessage)
                    )
                )
                return@launch
            }

            // A null config is treated as a rejected booking. The current slot is copied into
            // preferredSlot before the selection is cleared, because both posts are queued in that
            // order.
            if (config == null) {
                preferredSlot.postValue(selectedSlot.value)
                selectedSlot.postValue(null)

                messageDialog.postValue(
                    MessageDialogModel(
                        app.getString(R.string.bookingFailedTitle),
                        app.getString(R.string.bookingFailedMessage)
                    )
                )
                return@launch
            }

            IxtevoLogger.debug(TAG, "Booking success, config not null, start time: ${config.callStartTime}")

            // This runs only when rebooking from an earlier booking key that may own a native
            // calendar event.
            if (calendarId != null && shouldUpdate) {
                // Move the calendar event from the previous slot to the newly booked one
                val preferredCallId = calendarUseCase.getCalendarEventId(calendarId)

                // The id is copied to the new key first, and then the old key is reset to -1, so
                // only the new booking key points at the event.
                calendarUseCase.updateCalendarEventId(config.bookedSlotKey, preferredCallId)
                calendarUseCase.updateCalendarEventId(calendarId, -1L)

                // Only a positive id refers to a real event. A missing time or name field throws
                // inside this try, is logged with the "call_book" tag, and does not stop the
                // success posts below.
                if (preferredCallId > 0L) {
                    try {
                        val startTime = config.callStartTime ?: throw NullPointerException("callStartTime null")

                        val endTime = config.callEndTime ?: throw NullPointerException("callEndTime null")

                        val coachNames = config.coachNames ?: throw NullPointerException("coachNames null")

                        val zoomMeetingId = config.zoomDetail?.meetingDetails?.meetingId

                        val meetingUrl = config.zoomDetail?.meetingDetails?.meetingLink

                        updateEventToNativeCalendar(
                            preferredCallId, config.bookedSlotKey, startTime, endTime, coachNames, zoomMeetingId, meetingUrl
                        )
                    } catch (ex: Exception) {
                        CrashReporter.logExceptionWithTag(ex, "call_book")
                    }
                }
            }

            // On success, observers get the full config, and the status message carries the booked
            // slot key.
            bookingConfig.postValue(config)
            statusMessage.postValue(config.bookedSlotKey)
        }
    }

    /**
     * Experts whose lookup returns null are left out, so the posted list can be shorter than
     * expertIds and its indexes may not match them.
     */
    fun fetchExpertDetails(expertIds: List<Int>) {
        viewModelScope.launch(dispatcher.io()) {
            val expertList = arrayListOf<Expert>()
            expertIds.forEach {
                val expert = ExpertConnectUtils.getExpertData(app, it)
                expert?.let { expertList.add(expert) }
            }

            experts.postValue(expertList)
        }
    }

    fun fetchSlotsForExperts(expertIds: List<Int>, count: Int) {
        viewModelScope.launch(dispatcher.io()) {
            try {
                // On failure the error is only reported. expertSlots keeps its previous value, and
                // no dialog is posted.
                val slotsData = getCallSlotUseCase.getCallSlots(expertIds, count)

                expertSlots.postValue(slotsData)
            } catch (ex: Exception) {
                CrashReporter.logException(Exception("fetchSlotsForExperts Exception", ex))
            }
        }
    }

    fun observeStatusMessage(): LiveData<String> {
        return statusMessage
    }

    fun observeMessageDialog(): LiveData<MessageDialogModel> {
        return messageDialog
    }

    fun observeExpertSlots(): LiveData<ExpertSlotsResult?> {
        return expertSlots
    }

    fun observeExpertProfilePics(): LiveData<List<String>> {
        return expertProfilePics
    }

    fun observeExpertNames(): LiveData<List<String>> {
        return expertNames
    }

    fun observeBookingConfig(): LiveData<BookingResponseConfig> {
        return bookingConfig
    }

    /**
     * This is a suspend wrapper that moves the expert lookup onto the IO dispatcher. It returns
     * null when no data is found.
     */
    suspend fun getExpert(expertId: Int): Expert? {
        return withContext(dispatcher.io()) {
            ExpertConnectUtils.getExpertData(app, expertId)
        }
    }

    suspend fun getPreferredCallSlots(expertId: Int): List<BookingCustomSlot> {
        return withContext(dispatcher.io()) {
            preferredCallUseCase.getCustomSlots(expertId)
        }
    }

    fun observeSelectedSlot(): LiveData<SlotSchedule?> {
        return selectedSlot
    }

    fun observePreferredSlot(): LiveData<SlotSchedule?> {
        return preferredSlot
    }

    suspend fun isExpertOnVacation(expertId: Int): Boolean {
        return withContext(dispatcher.io()) {
            val expert = ExpertConnectUtils.getExpertData(app, expertId)
            // An expert with no stored data is reported as not on vacation.
            expert ?: return@withContext false

            BookingUtils.isExpertOnVacation(expert)
        }
    }

    /**
     * This returns the raw Retrofit response, so the caller must check isSuccessful and the body
     * itself.
     */
    suspend fun postPreferenceForExpert(expertId: Int, slot: BookingCustomSlot): Response<JsonObject> {
        return withContext(dispatcher.io()) {
            preferredCallUseCase.saveCustomSlot(expertId, slot)
        }
    }

    fun updateSelectedSlot(slotSchedule: SlotSchedule?) {
        // postValue is applied later on the main thread, so the value read in the log line below
        // may still be the previous slot.
        selectedSlot.postValue(slotSchedule)
        IxtevoLogger.debug(TAG, "updateSelectedSlot ${selectedSlot.value?.displayStartTime}")
    }

    private companion object {
        /**
         * This is the tag used for all of this class's AppLogger output.
         */
        private const val TAG = "CallBookingViewModel"
    }
}
