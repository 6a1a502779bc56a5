/*
 * Loads an appointment's cancellation details and submits the cancellation, exposing progress as
 * one observable Compose state. fetchBookingInfo fetches the appointment and maps it through
 * toCancelBookingUiData into a CancelBooking state. cancelBooking must run after that fetch has
 * succeeded, because it reuses the data held in that state to build the BookingCancelled card.
 * Both operations switch to Loading while they work and fall back to Error after logging any
 * exception.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import expert.appointment.repository.BookingApi
import coach.api.BookingService
import coach3.USCoachInfo as UsCoachInfo
import zenrovia.ui.CancelBookingUIData as CancelBookingUiData
import zenrovia.ui.CoachCardWithCTAUIData as CoachCardWithCtaUiData
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import app.calendar.formatTimestamp
import app.calendar.parseApiDateTime
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class USCoachCancelAppointmentVM : ViewModel() {

    /**
     * Created on first use, which is inside a try block, so a missing cached service throws a
     * NullPointerException that ends in the Error state.
     */
    private val api by lazy {
        BookingApi(ApiWrapperHolder.getCachedService(BookingService::class.java)!!)
    }

    private val resources = BaseApplication.getInstance()

    /**
     * Starts as Loading, so the screen shows progress until the first fetch finishes.
     */
    private val mutableState = mutableStateOf<CancelBookingState>(CancelBookingState.Loading)
    val state: State<CancelBookingState> = mutableState


    private val locale = Locale.US
    private val timeZone = TimeZone.getDefault()
    /**
     * Formats times in the device's default time zone as captured when the view model was built,
     * for example "3:05 PM".
     */
    private val timeFormat = SimpleDateFormat("h:mm a", locale).also {
        it.timeZone = timeZone
    }

    /**
     * Appointment info is built only inside the expertInfo block, so a missing expertInfo also
     * drops the appointment details. Qualifications are joined with " • " after blank entries are
     * removed, and the result is null when nothing remains.
     */
    private fun UsCoachInfo.toCancelBookingUiData(): CancelBookingUiData {
        return CancelBookingUiData(
            expertInfo = this.expertInfo?.let {
                CancelBookingUiData.ExpertInfo(
                    expertId = it.expertId ?: -1,
                    expertName = it.expertName.orEmpty(),
                    profilePic = it.profilePic,
                    qualificationInfo = it.qualifications
                        ?.filter { qualification -> qualification.isNotBlank() }
                        ?.joinToString(" • ")
                        ?.takeUnless { text -> text.isBlank() },
                    appointmentInfo = this.appointmentInfo?.let { appointmentInfo ->
                        CancelBookingUiData.AppointmentInfo(
                            serviceDurationInfo = listOfNotNull(
                                appointmentInfo.serviceDurationMin
                                    ?.takeIf {
                                        // Durations that truncate to zero or less are dropped,
                                        // leaving only the type label. For example, 45 gives "45
                                        // <unit> <label>", with two spaces after the number.
                                        it.toInt() > 0
                                    }
                                    ?.let {
                                        "${it.toInt()}  ${resources.getString(R.string.duration_unit)}"
                                    },
                                resources.getString(R.string.appointment_type_label)
                            ).joinToString(" "),
                            timeAndDateInfo = appointmentInfo.startDate?.let { parseApiDateTime(it, timeZone = timeZone) }
                                ?.timeInMillis
                                ?.let { formatTimestamp(it,
                                    timeZone = timeZone,
                                    locale = locale,
                                    timeFormatter = timeFormat
                                ) }
                                .orEmpty()
                        )
                    }
                )
            },
            policyDetails = this.policyDetails?.let {
                CancelBookingUiData.PolicyDetails(
                    desc = it.desc,
                    iconUrl = it.iconUrl,
                    title = it.title
                )
            },
            questionSection = CancelBookingUiData.QuestionSection(
                iconUrl = this.questionSection?.iconUrl,
                options = this.questionSection
                    ?.options
                    ?.mapNotNull {
                        // Options with a null id or blank text are skipped, and a null option list
                        // becomes an empty list.
                        val id = it.id
                        val text = it.text
                        if (id == null || text.isNullOrBlank()) {
                            return@mapNotNull null
                        }
                        CancelBookingUiData.QuestionSection.Option(
                            id = id,
                            text = text,
                        )
                    }
                    ?.toImmutableList()
                    ?: persistentListOf(),
                subTitle = this.questionSection?.subTitle,
                title = this.questionSection?.title.orEmpty()
            ),
            insuranceInfo = this.insuranceInfo
        )
    }

    /**
     * Reuses the already mapped data, so a missing expert gives id -1, an empty name and empty sub
     * text.
     */
    private fun CancelBookingUiData.toCancelledBooking(): CoachCardWithCtaUiData {
        return CoachCardWithCtaUiData(
            id = expertInfo?.expertId ?: -1,
            photoUrl = expertInfo?.profilePic,
            fullName = expertInfo?.expertName.orEmpty(),
            insuranceInfo = insuranceInfo,
            title = resources.getString(R.string.booking_cancelled_cta),
            subText = expertInfo?.qualificationInfo.orEmpty()
        )
    }

    fun fetchBookingInfo(
        bookingId: Long,
    ) {
        // The work runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Resetting to Loading makes a retry after an Error show progress again.
                mutableState.value = CancelBookingState.Loading
                val result = api.getAppointmentDetails(bookingId)
                mutableState.value = CancelBookingState.CancelBooking(
                    result.toCancelBookingUiData()
                )
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // Any failure, whether in the network call or in the mapping, ends here.
                mutableState.value = CancelBookingState.Error
            }
        }
    }

    fun cancelBooking(
        bookingId: Long,
        reasonId: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Requires the current state to be CancelBooking; any other state throws a
                // ClassCastException, which the catch block turns into Error. The state is read
                // before it is set to Loading because its data is needed afterwards.
                val oldValue = mutableState.value as CancelBookingState.CancelBooking
                mutableState.value = CancelBookingState.Loading
                // The BookingCancelled state is set only after this call returns without throwing.
                api.updateAppointmentOption(bookingId, reasonId)
                mutableState.value =
                    CancelBookingState.BookingCancelled(oldValue.data.toCancelledBooking())
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                mutableState.value = CancelBookingState.Error
            }
        }
    }

    /**
     * Loading leads to CancelBooking or Error. CancelBooking leads back to Loading and then to
     * BookingCancelled or Error.
     */
    sealed interface CancelBookingState {
        object Loading : CancelBookingState

        data class CancelBooking(
            val data: CancelBookingUiData
        ) : CancelBookingState

        data class BookingCancelled(
            val data: CoachCardWithCtaUiData
        ) : CancelBookingState

        object Error : CancelBookingState
    }

}
