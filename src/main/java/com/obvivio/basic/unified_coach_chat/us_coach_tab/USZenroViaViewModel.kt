package com.obvivio.basic.unified_coach_chat.us_coach_tab

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.formatCalendar
import app.calendar.parseApiDateTime
import app.coach3.USZenroViaResponse
import coach.api.BookingService as BookingApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zenrovia.BookingData as BookingData2
import zenrovia.ui.USZenroViaUIData
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The US coach tab (USZenroViaActivity): loads the tab's data (the coach, the upcoming
 * appointments, the last call's summary and the insurance) from the US coach service and keeps
 * the states the screen reads: the tab itself, the manage-booking sheet and the coach popup
 * (shown when an appointment has no call link yet).
 */
class USZenroViaViewModel(private val repository: BookingApi) : ViewModel() {

    private val resources = BaseApplication.AppComponentHolder.getInstance()
    private val locale = Locale.getDefault()
    private val timeZone = TimeZone.getDefault()
    private val timeFormat = SimpleDateFormat("h:mm a", locale).apply { this.timeZone = this@USZenroViaViewModel.timeZone }

    sealed interface CoachUiState {
        data object Loading : CoachUiState
        data class Success(val data: USZenroViaUIData) : CoachUiState
        data class Error(val message: String) : CoachUiState
    }

    sealed interface BookingVisibility {
        data object Hidden : BookingVisibility
        data class Visible(val bookingData: BookingData2) : BookingVisibility
    }

    private val uiState = mutableStateOf<CoachUiState>(CoachUiState.Loading)
    private val bookingOptionsState = mutableStateOf<BookingVisibility>(BookingVisibility.Hidden)
    private val popupVisibility = mutableStateOf(false)

    fun getUiState(): State<CoachUiState> = uiState

    fun getBookingOptionsState(): State<BookingVisibility> = bookingOptionsState

    fun getPopupVisibility(): State<Boolean> = popupVisibility

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                uiState.value = CoachUiState.Loading
                uiState.value = CoachUiState.Success(mapResponse(repository.getZenroVia()))
            } catch (e: Exception) {
                CrashReporter.logException(e)
                uiState.value = CoachUiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /** The coach's message preview is dropped from the card once the user has seen it. */
    fun dismissMessage() {
        val state = uiState.value as? CoachUiState.Success ?: return
        uiState.value = CoachUiState.Success(
            state.data.copy(coachCard = state.data.coachCard.copy(messageDetails = null))
        )
    }

    fun showBookingOptions(bookingData: BookingData2) {
        bookingOptionsState.value = BookingVisibility.Visible(bookingData)
    }

    fun hideBookingOptions() {
        bookingOptionsState.value = BookingVisibility.Hidden
    }

    /** An appointment without a call link can't be joined yet: the coach popup says so. */
    fun handleMissingCallLink() {
        popupVisibility.value = true
    }

    fun dismissPopup() {
        popupVisibility.value = false
    }

    private fun formatDate(startDate: String?): String? =
        parseApiDateTime(startDate ?: "", timeZone)?.let {
            formatCalendar(calendar = it, timeZone = timeZone, locale = locale, timeFormatter = timeFormat)
        }

    private fun mapResponse(response: USZenroViaResponse): USZenroViaUIData {
        val expert = response.expertInfo
        val coachCard = USZenroViaUIData.CoachCard(
            id = expert?.expertId ?: 0,
            expertInfoDeeplink = expert?.deeplink.orEmpty(),
            photoUrl = expert?.profilePic,
            isOnline = expert?.isAvailable == true,
            awayMsg = expert?.availabilityMsg,
            fullName = expert?.expertName.orEmpty(),
            subText = expert?.qualifications?.filter(String::isNotBlank)?.joinToString(" • ").orEmpty(),
            chatAction = USZenroViaUIData.Action(
                text = resources.getString(R.string.chat_with_coach),
                deeplink = "",
                id = CoachButtonType.CHAT,
                icon = R.drawable.coachActionIcon
            ),
            // Only a coach can be booked: with no coach yet there is no appointment button.
            appointmentAction = expert?.expertId?.let {
                USZenroViaUIData.Action(
                    text = resources.getString(R.string.us_coach_new_appointment),
                    deeplink = "",
                    id = CoachButtonType.APPOINTMENT,
                    icon = R.drawable.bookAppointmentIcon
                )
            },
            messageDetails = null
        )
        // Appointments whose start date doesn't parse are left out, as on the appointments screen.
        val appointments = response.upcomingAppointments?.mapNotNull { appointment ->
            val dateTime = formatDate(appointment.startDate) ?: return@mapNotNull null
            USZenroViaUIData.AppointmentCard(
                id = appointment.id ?: 0,
                dateTime = dateTime,
                details = appointment.title.orEmpty(),
                sessionIcon = "",
                sessionInfo = appointment.serviceDurationMin?.let {
                    resources.getString(R.string.appointmentDurationMinutes, it)
                }.orEmpty(),
                deeplink = appointment.meetingLink.orEmpty(),
                statusTag = appointment.statusTag
            )
        }?.toImmutableList() ?: persistentListOf()
        val noAppointment = response.noAppointmentInfo.let {
            USZenroViaUIData.NoAppointments(
                title = it?.title.orEmpty(),
                details = it?.subTitle.orEmpty(),
                imageUrl = it?.imageUrl.orEmpty(),
                deeplink = it?.cta?.deeplink.orEmpty(),
                ctaText = it?.cta?.title ?: resources.getString(R.string.us_coach_new_appointment)
            )
        }
        val lastCallSummary = response.lastCallSummary?.let { summary ->
            val id = summary.callSummaryId ?: return@let null
            USZenroViaUIData.LastCallSummary(
                id = id,
                title = resources.getString(R.string.last_call_summary),
                details = formatDate(summary.startDate).orEmpty()
            )
        }
        val insuranceCards = response.insurance?.takeUnless { it.provider.isNullOrBlank() }?.let {
            persistentListOf(
                USZenroViaUIData.InsuranceCard(
                    title = it.provider.orEmpty(),
                    details = it.visitsLeft.orEmpty(),
                    iconUrl = it.providerIcon
                )
            )
        }
        return USZenroViaUIData(
            title = resources.getString(R.string.yourCoach),
            coachCard = coachCard,
            upcomingAppointments = appointments,
            noAppointment = noAppointment,
            lastCallSummary = lastCallSummary,
            insuranceCards = insuranceCards
        )
    }
}
