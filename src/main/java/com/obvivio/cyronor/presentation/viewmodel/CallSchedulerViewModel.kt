/*
 * Drives a call-scheduling screen. fetchCallSchedulerConfig loads a scheduler config on IO and
 * publishes it, then groups its slots by date so the screen can read date titles and the slots for
 * each date. The user's choice lives in selectedSlot, and bookConsultationCall books that slot and
 * sends the result through handleBookingResponse into bookingLoading and bookingError. A slot must
 * be selected before booking, and the selection methods use setValue, so they must be called on
 * the main thread.
 */
package com.obvivio.cyronor.presentation.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.cyronor.domain.BookConsultationCallUseCase
import com.obvivio.cyronor.domain.GetSchedulesUseCase
import com.obvivio.cyronor.domain.SchedulerConfigUseCase
import com.obvivio.cyronor.domain.model.AllSlotScheduleWrapper
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import com.obvivio.cyronor.domain.model.DaySlot
import com.obvivio.cyronor.domain.model.SlotBookingInfo
import com.obvivio.cyronor.domain.model.SlotSchedule
import com.obvivio.cyronor.domain.model.asSlotMap
import app.config7.BookingScreenConfig
import dispatchers.DispatcherProvider
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.launch
import com.obvivio.basic.R

class CallSchedulerViewModel(
    appContext: Application,
    private val faPreference: FeatureFlagPreferences,
    private val schedulesUseCase: GetSchedulesUseCase,
    private val bookConsultationCallUseCase: BookConsultationCallUseCase,
    private val configUseCase: SchedulerConfigUseCase,
    private val dispatcher: DispatcherProvider,
) : AndroidViewModel(appContext) {
    /**
     * Holds slot schedules under date-title keys. dateTitles is the key list in the map's
     * iteration order, and this is reset to an empty map when the fetch throws.
     */
    private val schedulesByDate = MutableLiveData<AllSlotScheduleWrapper>()
    private val dateTitles: LiveData<List<String>> =
        schedulesByDate.map { data ->
            data.data.keys.toList()
        }

    private val callSchedulerConfig = MutableLiveData<CallSchedulerConfig?>()
    /**
     * Null both when there is no config and when its slotSchedules is null or empty, so observers
     * treat "no config" and "no slots" the same way.
     */
    private val slotGroups: LiveData<SlotBookingInfo?> =
        callSchedulerConfig.map { callSchedulerConfig ->
            if (callSchedulerConfig?.slotSchedules?.isNotEmpty() == true) {
                callSchedulerConfig.slotBookingInfo
            } else {
                null
            }
        }

    /**
     * Read by bookConsultationCall and changed only by updateSelectedSlot and
     * markSelectedSlotUnavailable.
     */
    private val selectedSlot = MutableLiveData<SlotSchedule?>(null)

    /**
     * Posted true only after a successful booking and false with every booking error. Nothing here
     * sets it before the request starts.
     */
    private val bookingLoading = MutableLiveData<Boolean>()
    private val bookingError = MutableLiveData<BookConsultationCallResponse.ErrorConfig>()
    private val unavailableSlot = MutableLiveData<SlotSchedule?>(null)

    /**
     * Keeps the inbound-calling event to at most one send per ViewModel instance.
     */
    private var inboundEventSent: Boolean = false

    /**
     * After handling the Api response, this method will decide if the booking is success
     * or showing booking error
     */
    private suspend fun handleBookingResponse(
        bookingResponse: BookConsultationCallResponse?,
        selectedSlot: SlotSchedule,
    ) {
        // Success is decided only by bookingSlotInfo being non-null; errorConfig just picks which
        // error to show. For example, a null response or one with both fields null falls through
        // to the default error.
        when {
            bookingResponse?.bookingSlotInfo == null -> {
                when {
                    bookingResponse?.errorConfig != null -> {
                        IxtevoLogger.debugInternal("CallSchedulerViewModel", "Error booking slot")
                        bookingError.postValue(bookingResponse.errorConfig)
                        bookingLoading.postValue(false)
                    }

                    else -> {
                        IxtevoLogger.debugInternal("CallSchedulerViewModel", "Neither booking response not error response showing default error")
                        bookingError.postValue(createDefaultBookingError())
                        bookingLoading.postValue(false)
                    }
                }
            }

            else -> {
                IxtevoLogger.debugInternal("CallSchedulerViewModel", "Received booking slot info - booking is success")
                // This suspend call finishes before true is posted, so the use case's success
                // handling runs ahead of any observer reacting to the success.
                bookConsultationCallUseCase.onCallBookingSuccess(selectedSlot)
                bookingLoading.postValue(true)
            }
        }
    }

    fun bookConsultationCall(callNow: Boolean) {
        viewModelScope.launch(dispatcher.io()) {
            try {
                // Captured once so the same slot goes to the request and to handleBookingResponse,
                // even if the selection changes while the call is running.
                val selectedSlot = selectedSlot.value
                if (selectedSlot == null) {
                    IxtevoLogger.errorInternal("CallSchedulerViewModel", "bookConsultationCall selected slot null")
                    // Returning here posts nothing, so neither bookingLoading nor bookingError
                    // observers get an update.
                    return@launch
                }
                val response = bookConsultationCallUseCase.bookConsultationCall(selectedSlot.ids, selectedSlot.startTime, callNow)
                handleBookingResponse(response, selectedSlot)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                bookingError.postValue(createDefaultBookingError())
                bookingLoading.postValue(false)
            }
        }
    }

    fun fetchCallSchedulerConfig(
        forceRefresh: Boolean,
        source: String,
        sourceId: String?,
    ) {
        viewModelScope.launch(dispatcher.io()) {
            try {
                val callSchedulerConfig = schedulesUseCase.getCallSchedulerConfig(forceRefresh, source, sourceId)
                // Posted before the null check, so observers also receive null. On null,
                // schedulesByDate is left holding whatever it had before.
                this@CallSchedulerViewModel.callSchedulerConfig.postValue(callSchedulerConfig)
                when {
                    callSchedulerConfig == null -> {
                        IxtevoLogger.debugInternal("CallSchedulerViewModel", "fetchCallSchedulerConfig null")
                    }

                    else -> {
                        IxtevoLogger.debugInternal("CallSchedulerViewModel", "fetchCallSchedulerConfig success")
                        // Either argument may be null when the config lacks slot schedules or
                        // booking info.
                        schedulesByDate.postValue(
                            schedulesUseCase.getSlotSchedulerData(callSchedulerConfig.slotSchedules?.toMutableList(), callSchedulerConfig.slotBookingInfo?.daySlots))
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                callSchedulerConfig.postValue(null)
                // An empty map makes dateTitles emit an empty list, which clears any dates shown
                // from an earlier fetch.
                schedulesByDate.postValue(AllSlotScheduleWrapper(LinkedHashMap()))
            }
        }
    }

    fun getBookingLoading(): LiveData<Boolean> = bookingLoading

    fun getCallSchedulerConfig(): LiveData<CallSchedulerConfig?> = callSchedulerConfig

    /**
     * Reads the current value synchronously, so it passes null to asSlotMap when nothing has
     * loaded yet or the date key is absent.
     */
    fun getSlotsForDate(dateTitle: String): LinkedHashMap<DaySlot, List<SlotSchedule>> =
        schedulesByDate.value?.data?.get(dateTitle).asSlotMap()

    @SuppressLint("ResourceType")
    fun createDefaultBookingError(): BookConsultationCallResponse.ErrorConfig {
        val context = getApplication<Application>().applicationContext
        return BookConsultationCallResponse.ErrorConfig(
            context.getString(R.string.errorTitle),
            context.getString(R.string.errorDescription),
            "",
            context.getString(R.string.bgColor),
            context.getString(R.string.textColor),
        )
    }

    fun getBookingError(): LiveData<BookConsultationCallResponse.ErrorConfig> = bookingError

    fun isFeatureEnabled(): Boolean = faPreference.isSchedulerCallNowOptionEnabled

    /**
     * Returns the same contact number that BookingSuccessViewModel exposes, from the same use
     * case.
     */
    fun getPreferenceValue(): String = bookConsultationCallUseCase.getContactNumber()

    suspend fun fetchSchedulerConfig(): BookingScreenConfig.ScheduleScreenSoonerConfig? = configUseCase.getScheduleScreenSoonerConfig()

    fun getSelectedSlot(): LiveData<SlotSchedule?> = selectedSlot

    fun getSlotGroups(): LiveData<SlotBookingInfo?> = slotGroups

    fun getUnavailableSlot(): LiveData<SlotSchedule?> = unavailableSlot

    fun getDateTitles(): LiveData<List<String>> = dateTitles

    fun sendInboundCallingEvent() {
        // The flag is set only after the send, and there is no synchronisation, so this assumes
        // calls come from a single thread.
        if (!inboundEventSent) {
            CleverTapUtils2.sendEventWithExtra(
                "inbound_calling_v2",
                "screen",
                "scheduler",
                true,
            )
            inboundEventSent = true
        }
    }

    fun updateSelectedSlot(slotSchedule: SlotSchedule?) {
        val oldSelectedSlot = selectedSlot.value
        IxtevoLogger.debugInternal("CallSchedulerViewModel", "updateSelectedSlot ${oldSelectedSlot?.getFormattedTime()}")
        // Mutates the old slot object itself rather than emitting a new value. Reselecting the
        // same slot therefore sets its highlighted flag to false, and with no prior selection this
        // does nothing.
        selectedSlot.value?.highlighted = false
        selectedSlot.value = slotSchedule
    }

    fun markSelectedSlotUnavailable() {
        val oldSelectedSlot = selectedSlot.value
        IxtevoLogger.debugInternal("CallSchedulerViewModel", "updateSelectedSlotUnavailable ${oldSelectedSlot?.getFormattedTime()}")
        // Moves the current selection into unavailableSlot and clears it. When nothing is
        // selected, unavailableSlot becomes null.
        unavailableSlot.value = selectedSlot.value
        selectedSlot.value = null
    }
}
