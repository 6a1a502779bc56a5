/*
 * Drives the screen shown after a call is booked. It loads the booking's success model into a
 * state flow, keeps the device calendar event tied to the slot in step with it, and tells the
 * screen through one-shot events when to offer calendar access, take the denied path, start the
 * calendar flow or close. fetchBookingSlotInfo should run first, since addEventToNativeCalendar
 * only updates slotState when it already holds a Success. The hook flag is shared by onCloseEvent,
 * shouldShowCalendarPermissionHook and setCalendarPermissionHookShown, so once the hook is marked
 * shown it is not offered again for the life of this view model.
 */
package com.obvivio.basic.ralritix.presentation.viewmodel

import analytics.BaseAndroidViewModel
import analytics.BaseSingleEventLiveData as EventLiveData
import analytics.SingleEventLiveData
import android.Manifest
import android.app.Application
import androidx.annotation.RequiresPermission
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import calendar.hasCalendarPermissions
import ralreria.CallSuccessUIModel as CallSuccessUiModel
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.ralritix.domain.usecase.CallBookingCalendarUseCase
import com.obvivio.basic.ralritix.domain.usecase.GetSuccessConfigUseCase
import com.obvivio.basic.helpers.CounsellorMessageBuilder
import app.coroutines.dispatchers.DispatcherProvider
import java.net.SocketTimeoutException
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CallSuccessViewModel(
    private val application: Application,
    private val dispatcher: DispatcherProvider,
    private val successConfigUseCase: GetSuccessConfigUseCase,
    private val calendarUseCase: CallBookingCalendarUseCase,
) : BaseAndroidViewModel(application) {

    /**
     * Starts at Loading. fetchBookingSlotInfo moves it to Success or Error, and
     * addEventToNativeCalendar only ever replaces an existing Success.
     */
    private val mutableSlotState = MutableStateFlow<UiState<CallSuccessUiModel>>(UiState.Loading)
    val slotState = mutableSlotState.asStateFlow()

    /**
     * True only while addEventToNativeCalendar parses times and writes a new event. postValue is
     * used because that work runs on the IO dispatcher.
     */
    private val mutableIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading

    /**
     * Set only by setCalendarPermissionHookShown and never reset, so the hook is offered at most
     * once per view model.
     */
    private var calendarPermissionHookShown = false

    /**
     * These one-shot events carry no data; the screen reacts only to the fact that one was posted.
     */
    private val mutableCalendarAccessEvent = SingleEventLiveData<Unit>()
    val calendarAccessEvent: EventLiveData<Unit>
        get() = mutableCalendarAccessEvent

    private val mutableCloseEvent = SingleEventLiveData<Unit>()
    val closeEvent: EventLiveData<Unit>
        get() = mutableCloseEvent

    private val mutablePermissionDeniedEvent = SingleEventLiveData<Unit>()
    val permissionDeniedEvent: EventLiveData<Unit>
        get() = mutablePermissionDeniedEvent

    private val mutableCalendarIntentEvent = SingleEventLiveData<Unit>()
    val calendarIntentEvent: EventLiveData<Unit>
        get() = mutableCalendarIntentEvent

    /**
     * The hook sheet's button: the screen goes on to add the call to the calendar, asking for the
     * permission first where it is missing.
     */
    fun onCalendarPermissionCtaClicked() {
        mutableCalendarIntentEvent.postContent(Unit)
    }

    fun fetchBookingSlotInfo(slotKey: String) {
        viewModelScope.launch(dispatcher.getIoDispatcher()) {
            try {
                // Any failure from here on, including the calendar use case calls below, ends in
                // an Error state instead of Success.
                val multiRalriTixInfo = successConfigUseCase.getMultiRalriTixInfo(slotKey)
                
                // Without calendar permission the stored id is neither read nor reset, so the
                // model keeps the calendarEventId the use case returned.
                if (!application.hasCalendarPermissions()) {
                    mutableSlotState.value = UiState.Success(multiRalriTixInfo)
                } else {
                    val calendarEventId = calendarUseCase.getCalendarEventId(slotKey)
                    // A positive stored id means an event exists and stays in the model.
                    // Otherwise the stored id is reset and -1 marks no synced event.
                    val isCalSyncAllowed = if (calendarEventId > 0) {
                        true
                    } else {
                        calendarUseCase.updateCalendarEventId(slotKey, -1L)
                        false
                    }
                    
                    val updatedInfo = multiRalriTixInfo.copy(
                        calendarEventId = if (isCalSyncAllowed) calendarEventId else -1L
                    )
                    mutableSlotState.value = UiState.Success(updatedInfo)
                }
            } catch (e: SocketTimeoutException) {
                CrashReporter.logExceptionWithTag(e, "call_book")
                mutableSlotState.value = UiState.Error(getApplication<Application>().getString(R.string.timeoutError))
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "call_book")
                mutableSlotState.value = UiState.Error(getApplication<Application>().getString(R.string.genericError))
            }
        }
    }

    /**
     * When permission is not granted and the hook has not been shown, the use case chooses between
     * offering the hook and the denied path, and a failed check falls back to the denied path. In
     * every other case, including a granted permission, the denied event is posted.
     */
    fun onCloseEvent(isGranted: Boolean) {
        if (!isGranted && !calendarPermissionHookShown) {
            // Runs on viewModelScope's default dispatcher, not the IO one used elsewhere.
            viewModelScope.launch {
                try {
                    if (calendarUseCase.shouldShowCalendarHook()) {
                        mutableCalendarAccessEvent.postContent(Unit)
                    } else {
                        mutablePermissionDeniedEvent.postContent(Unit)
                    }
                } catch (e: Exception) {
                    CrashReporter.logExceptionWithTag(e, "call_book")
                    mutablePermissionDeniedEvent.postContent(Unit)
                }
            }
        } else {
            mutablePermissionDeniedEvent.postContent(Unit)
        }
    }

    @RequiresPermission(allOf = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR])
    fun addEventToNativeCalendar(
        slotKey: String,
        startTime: String,
        endTime: String,
        counsellorNameList: List<String>,
        zoomLinkModel: CallSuccessUiModel.MeetingDetails?,
    ) {
        viewModelScope.launch(dispatcher.getIoDispatcher()) {
            try {
                // Works as a toggle. A positive stored id is deleted, and if the delete reports
                // success the method stops without adding anything. A non-positive id is reset to
                // -1, and a failed delete falls through to add a fresh event.
                val calendarEventId = calendarUseCase.getCalendarEventId(slotKey)
                val isCalendarDeleteSuccessful = if (calendarEventId > 0) {
                    calendarUseCase.deleteCalendarEvent(calendarEventId)
                } else {
                    calendarUseCase.updateCalendarEventId(slotKey, -1L)
                    false
                }

                if (isCalendarDeleteSuccessful) {
                    mutableIsLoading.postValue(false)
                    return@launch
                }

                mutableIsLoading.postValue(true)
                
                // Both times are parsed as UTC strings, so the epoch millis do not depend on the
                // device zone. A null parse result becomes an exception, which the catch below
                // handles by clearing the loading flag and leaving slotState as it was.
                val localTimezone = TimeZone.getTimeZone("UTC")
                val sdf = DateUtils2.getIsoFormatterDefault().apply { timeZone = localTimezone }
                
                val startTimeInMillis = sdf.parse(startTime)?.time ?: throw NullPointerException("startTimeInMillis null")
                val endTimeInMillis = sdf.parse(endTime)?.time ?: throw NullPointerException("endTimeInMillis null")
                
                // Names are joined with commas, for example ["A", "B"] becomes "A, B". An empty
                // list uses the default counsellor name in both the title and the description.
                val counsellorName = if (counsellorNameList.isNotEmpty()) counsellorNameList.joinToString() else application.getString(R.string.defaultCounsellorName)
                val title = String.format(application.getString(R.string.calendarEventTitle, counsellorName))
                val description = CounsellorMessageBuilder.buildCounsellorMessage(
                    application,
                    zoomLinkModel?.meetingLink,
                    zoomLinkModel?.meetingId,
                    counsellorNameList.isNotEmpty() && counsellorNameList.size > 1,
                    counsellorNameList.ifEmpty { listOf(application.getString(R.string.defaultCounsellorName)) },
                )

                // The returned id is copied into the Success model so the screen sees the event as
                // synced. If slotState is not Success at this point, the new id is not reflected
                // there.
                val newCalendarEventId = calendarUseCase.addEventToCalendar(
                    slotKey,
                    startTimeInMillis,
                    endTimeInMillis,
                    title,
                    description
                )
                
                // Update state to reflect success
                val currentState = mutableSlotState.value
                if (currentState is UiState.Success) {
                    mutableSlotState.value = UiState.Success(currentState.data.copy(calendarEventId = newCalendarEventId))
                }
                
                mutableIsLoading.postValue(false)
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "call_book")
                mutableIsLoading.postValue(false)
            }
        }
    }

    fun closeScreen() {
        mutableCloseEvent.postContent(Unit)
    }

    /**
     * Marks the hook as shown, sends the bottom-sheet analytics event, and clears calendar events
     * through the use case in the background. A failure there is only logged and does not reach
     * the screen.
     */
    fun setCalendarPermissionHookShown() {
        calendarPermissionHookShown = true
        CleverTapUtils2.sendEventWithExtra(
            "book_coach_consultation",
            "screen_name",
            "calendar_permission_bottom_sheet"
        )
        viewModelScope.launch(dispatcher.getIoDispatcher()) {
            try {
                calendarUseCase.clearCalendarEvents()
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    /**
     * Answers through the callback: false at once if the hook was already shown, otherwise the use
     * case's answer, with false on any error. Apart from that first case, the callback runs on
     * viewModelScope's default dispatcher.
     */
    fun shouldShowCalendarPermissionHook(callback: (Boolean) -> Unit) {
        if (calendarPermissionHookShown) {
            callback(false)
            return
        }
        viewModelScope.launch {
            try {
                callback(calendarUseCase.shouldShowCalendarHook())
            } catch (e: Exception) {
                CrashReporter.logExceptionWithTag(e, "call_book")
                callback(false)
            }
        }
    }
}
