package medicine.ui

import androidx.compose.ui.graphics.Color

/**
 * A single symptom entry the user has logged, prepared for display.
 */
data class LoggedSymptomUiItem(
    val entryId: Long,
    val symptomId: Int,
    val name: String,
    val intensity: String,
    val intensityScaleValue: Int,
    val intensityColor: Color,
    val additionalInfo: String?,
    val timeAgo: String,
    val loggedAtMillis: Long
)
