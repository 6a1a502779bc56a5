/*
 * Holds one logged symptom entry for display, keeping intensity as text, as an int and as a
 * precomputed colour.
 */
package symptoms.ui

import androidx.compose.ui.graphics.Color

data class LoggedSymptomsItem(
    val entryId: Long,
    val symptomId: Int,
    val name: String,
    val icon: String,
    val startTimeStamp: Long,
    val endTimeStamp: Long?,
    val displayTime: String,
    val intensityColor: Color,
    val intensity: String,
    val intensityValue: Int,
    val additionalInfo: String?
)
