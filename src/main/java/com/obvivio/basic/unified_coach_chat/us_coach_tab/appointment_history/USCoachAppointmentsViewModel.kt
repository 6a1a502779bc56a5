/*
 * Loads every appointment for the coach tab from the booking API and turns the response into
 * Compose state for the screen: upcoming cards, history rows, an optional info section and an
 * optional empty-state block. The state starts as Loading and changes only when loadAppointments
 * is called, which fetches on the IO dispatcher and maps the result under a lock on the shared
 * time formatter. The booking overlay and the bottom sheet each have their own flag, and the UI
 * flips these directly through the show and hide methods, with no link to the load state.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.formatCalendar
import app.calendar.parseApiDateTime
import app.coach3.USCoachAllAppointmentsResponse
import coach.api.BookingService as BookingApi
import coach.appointments.ui.AppointmentInfoSection
import coach.appointments.ui.AppointmentsUiState
import coach.appointments.ui.HistoryAppointment
import coach.appointments.ui.InfoItem
import zenrovia.BookingData as BookingData2
import zenrovia.ui.USZenroViaUIData
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.appointments.AppointmentStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class USCoachAppointmentsViewModel(private val repository: BookingApi) : ViewModel() {

    private val resources = BaseApplication.AppComponentHolder.getInstance()

    private val locale = Locale.getDefault()
    private val timeZone = TimeZone.getDefault()
    /**
     * Both formatters use the device locale and time zone and are reused across loads. For
     * example, "h:mm a" gives "3:05 PM" and "EEE, MMM d" gives "Fri, Mar 7".
     */
    private val timeFormat = SimpleDateFormat("h:mm a", locale).apply { this.timeZone = this@USCoachAppointmentsViewModel.timeZone }
    private val dateFormat = SimpleDateFormat("EEE, MMM d", locale).apply { this.timeZone = this@USCoachAppointmentsViewModel.timeZone }

    sealed interface UiState {
        data object Loading : UiState
        data class Success(val data: AppointmentsUiState) : UiState
        data class Error(val message: String) : UiState
    }

    sealed interface BookingVisibility {
        data object Hidden : BookingVisibility
        data class Visible(val bookingData: BookingData2) : BookingVisibility
    }

    private val _uiState = mutableStateOf<UiState>(UiState.Loading)
    val uiState: State<UiState> = _uiState

    private val _bookingVisibility = mutableStateOf<BookingVisibility>(BookingVisibility.Hidden)
    val bookingVisibility: State<BookingVisibility> = _bookingVisibility

    private val _sheetVisible = mutableStateOf(false)
    val sheetVisible: State<Boolean> = _sheetVisible

    /**
     * Each call sets the state back to Loading first, so a reload shows loading again. Any
     * exception from the fetch or from mapping is logged and becomes Error, with a message from
     * ApiErrorUtils.
     */
    fun loadAppointments() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _uiState.value = UiState.Loading
                val response = repository.getAllAppointments()
                // The lock on timeFormat is held for the whole of mapResponse, which also covers
                // its use of dateFormat and formatTimeRange. Those formatters are only touched
                // inside mapResponse, and mapResponse is only called here.
                _uiState.value = UiState.Success(synchronized(timeFormat) { mapResponse(response) })
            } catch (e: Exception) {
                CrashReporter.logException(e)
                _uiState.value = UiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    fun showSheet() {
        _sheetVisible.value = true
    }

    fun hideSheet() {
        _sheetVisible.value = false
    }

    /**
     * The visible state carries the appointment and expert ids, so the booking UI knows which
     * appointment it is working on.
     */
    fun showBooking(appointmentId: Long, expertId: Int) {
        _bookingVisibility.value = BookingVisibility.Visible(
            BookingData2(appointmentId = appointmentId, expertId = expertId)
        )
    }

    fun hideBooking() {
        _bookingVisibility.value = BookingVisibility.Hidden
    }

    /**
     * A list missing from the response becomes an empty persistent list. Entries whose start date
     * cannot be parsed are skipped rather than failing the whole load.
     */
    private fun mapResponse(apiRes: USCoachAllAppointmentsResponse): AppointmentsUiState {

        // Appointments whose start date cannot be parsed are left out
        val upcomingAppointments = apiRes.upcomingAppointments?.mapNotNull { apiCard ->
            val utcDateTime = apiCard.startDate ?: ""
            // The start date is parsed in the device time zone. A missing date is passed as an
            // empty string, and if parsing or formatting returns null the card is dropped.
            val formatTime = parseApiDateTime(
                utcDateTime,
                timeZone
            )?.let { calendar ->
                formatCalendar(calendar = calendar,
                    timeZone = timeZone,
                    locale = locale,
                    timeFormatter = timeFormat)
            } ?: return@mapNotNull null

            // An id that is missing or not numeric falls back to 0.
            USZenroViaUIData.AppointmentCard(
                id = apiCard.id?.toLongOrNull() ?: 0,
                dateTime = formatTime,
                details = apiCard.title ?: "",
                sessionIcon = "",
                sessionInfo = apiCard.serviceDurationMin?.let {
                    // A missing duration gives an empty session info string instead of a resource
                    // lookup.
                    resources.getString(R.string.appointmentDurationMinutes, it.toInt())
                }.orEmpty(),
                deeplink = apiCard.meetingLink ?: "",
                null,
            )
        }?.toImmutableList() ?: persistentListOf()

        val historyAppointments = apiRes.history?.mapNotNull { apiAppointment ->

            val calendar = parseApiDateTime(apiAppointment.startDate ?: "", timeZone)
                ?: return@mapNotNull null

            // callSummaryId is set only when callSummaryAvailable is exactly true and the id is
            // numeric. Every history row shows the same coach name, taken from expertInfo.
            HistoryAppointment(
                id = apiAppointment.id?.toLongOrNull() ?: 0,
                callSummaryId = apiAppointment.id?.takeIf { apiAppointment.callSummaryAvailable == true }?.toLongOrNull(),
                status = parseStatus(apiAppointment.status),
                iconUrl = apiAppointment.iconUrl,
                dateTime = dateFormat.format(calendar.time),
                timeRange = formatTimeRange(
                    startCalendar = calendar,
                    durationInMinutes = apiAppointment.serviceDurationMin
                ),
                coachName = apiRes.expertInfo?.expertName ?: "",
                showReviewSummary = apiAppointment.callSummaryAvailable ?: false
            )

        }?.toImmutableList() ?: persistentListOf()

        // Detail items with null or blank text are dropped, and a missing icon becomes an empty
        // string.
        val detailItems = apiRes.appointmentDetails
            ?.mapNotNull { apiItem ->
                val title = apiItem.text?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                InfoItem(
                    icon = apiItem.iconUrl ?: "",
                    text = title
                )
            }
            ?.toImmutableList() ?: persistentListOf()

        // The section is null when no items remain, so the UI can leave it out.
        val appointmentInfo = detailItems.takeIf(List<*>::isNotEmpty)
            ?.let(::AppointmentInfoSection)

        // The empty-state block is dropped when the info's isEmpty reports true. Otherwise any
        // null field becomes an empty string.
        val noAppointments = apiRes.noAppointmentInfo
            ?.takeUnless { it.isEmpty() }
            ?.let {
                USZenroViaUIData.NoAppointments(
                    title = it.title ?: "",
                    details = it.subTitle ?: "",
                    imageUrl = it.imageUrl ?: "",
                    deeplink = it.cta?.deeplink ?: "",
                    ctaText = it.cta?.title ?: ""
                )
            }
        // expertId defaults to 0 when the response has no expertInfo.
        return AppointmentsUiState(
            title = resources.getString(R.string.appointmentsTitle),
            expertId = apiRes.expertInfo?.expertId ?: 0,
            upcomingAppointments = upcomingAppointments,
            historyAppointments = historyAppointments,
            appointmentInfo = appointmentInfo,
            noAppointments = noAppointments,
        )
    }

    private fun formatTimeRange(
        startCalendar: Calendar,
        durationInMinutes: Int?
    ): String {
        val startTime = timeFormat.format(startCalendar.time)
        return if (durationInMinutes != null) {
            // The calendar is cloned so the caller's start calendar is not changed. For example, a
            // 2:30 PM start with 45 minutes gives "2:30 PM - 3:15 PM". A range that crosses
            // midnight shows only the times, with no change of date.
            val endCalendar = (startCalendar.clone() as Calendar).apply {
                add(Calendar.MINUTE, durationInMinutes)
            }
            "$startTime - ${timeFormat.format(endCalendar.time)}"
        } else {
            // With no duration, only the start time is returned.
            startTime
        }
    }

    private fun parseStatus(status: String?): AppointmentStatus {
        // Matching ignores case, and any other value, null included, maps to CANCELLED.
        return when (status?.lowercase(locale)) {
            "completed" -> AppointmentStatus.COMPLETED
            "no_show" -> AppointmentStatus.NO_SHOW
            else -> AppointmentStatus.CANCELLED
        }
    }
}
