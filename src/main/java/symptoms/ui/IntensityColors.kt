/*
 * Maps a numeric symptom intensity to a display colour by matching it against the int values of
 * the three SymptomIntensity levels.
 */
package symptoms.ui

import androidx.compose.ui.graphics.Color
import com.obvivio.trackers.symptoms.ui.SymptomIntensity

// Unknown intensities fall back to the mild colour.
fun colorForIntensity(intensity: Int): Color {
    return when (intensity) {
        SymptomIntensity.MILD.intValue -> SymptomColors.baseColor
        SymptomIntensity.MODERATE.intValue -> SymptomColors.calmColor
        SymptomIntensity.SEVERE.intValue -> SymptomColors.alertColor
        else -> SymptomColors.baseColor
    }
}
