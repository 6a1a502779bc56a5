package com.obvivio.basic.unified_coach_chat.us_coach_tab.ui.appointments

import androidx.annotation.StringRes
import com.obvivio.basic.R.string as ResourceIds4

/**
 * Enum representing different appointment statuses with their display properties.
 */
enum class AppointmentStatus(
    @StringRes val displayTextRes: Int,
    private val backgroundColor: String,
    private val textColor: String
) {
    /**
     * Colours are "#RRGGBB" strings; each status pairs a light background with a darker text shade
     * of the same hue.
     */
    COMPLETED(ResourceIds4.appointmentCompleted, "#E8F5E9", "#2E7D32"),
    CANCELLED(ResourceIds4.appointmentCancelled, "#F5F5F5", "#757575"),
    NO_SHOW(ResourceIds4.appointmentNoShow, "#FFEBEE", "#C62828");
}
