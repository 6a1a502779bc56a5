package symptoms.ui

import com.obvivio.trackers.symptoms.ui.SymptomIntensity

// Unknown intensities fall back to the mild colour.
fun colorForIntensity(intensity: Int): Long {
    // Matches on the raw int value of each SymptomIntensity, so a value outside the three cases
    // takes the else branch.
    return when (intensity) {
        SymptomIntensity.MILD.value -> SymptomColors.baseColor
        SymptomIntensity.MODERATE.value -> SymptomColors.calmColor
        SymptomIntensity.SEVERE.value -> SymptomColors.alertColor
        else -> SymptomColors.baseColor
    }
}
