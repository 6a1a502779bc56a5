/*
 * Ties three appointment outcomes to a display string resource and two hex colours, background
 * first and text second, with both colours kept private to the enum.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.appointments

import androidx.annotation.StringRes
import com.obvivio.basic.R

/**
 * Enum representing different appointment statuses with their display properties.
 */
enum class AppointmentStatus(
    @StringRes val displayTextRes: Int,
    private val backgroundColor: String,
    private val textColor: String
) {
    COMPLETED(R.string.appointmentCompleted, "#E8F5E9", "#2E7D32"),
    CANCELLED(R.string.appointmentCancelled, "#F5F5F5", "#757575"),
    NO_SHOW(R.string.appointmentNoShow, "#FFEBEE", "#C62828");
}
