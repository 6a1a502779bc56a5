/*
 * Holds immutable display state for one medicine dose: text, color, times, status flags, quantity
 * and an optional schedule. As a data class, it is compared and copied by value.
 */
package medicine.ui

import androidx.compose.ui.graphics.Color
import app.medicine.MedicineScheduleV2
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineDoseUiStatus

/**
 * Only id and name must be supplied. Other fields default to empty text, Color.Unspecified, -1L,
 * null, false, zero or UPCOMING.
 */
data class MedicineV2UiItem(
    val id: Long,
    val iconUrl: String = "",
    val name: String,
    val status: String = "",
    val statusColor: Color = Color.Unspecified,
    val time: String = "",
    val scheduledTime: String = "",
    val timestamp: Long = -1L,
    val takenTimeMillis: Long? = null,
    val isActionLoading: Boolean = false,
    val doseStatus: MedicineDoseUiStatus = MedicineDoseUiStatus.UPCOMING,
    val isTaken: Boolean = false,
    val isOverdue: Boolean = false,
    val isMissed: Boolean = false,
    val doseStrength: String = "",
    val unitName: String = "",
    val quantity: Double = 0.0,
    val schedule: MedicineScheduleV2? = null
)
