/*
 * Describes one past appointment row. callSummaryId defaults to null and showReviewSummary to
 * false, so callers set only the values that apply.
 */
package coach.appointments.ui

import com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.appointments.AppointmentStatus

data class HistoryAppointment(
    val id: Long,
    val callSummaryId: Long? = null,
    val status: AppointmentStatus,
    val iconUrl: String?,
    val dateTime: String,
    val timeRange: String,
    val coachName: String,
    val showReviewSummary: Boolean = false
)
