package com.obvivio.trackers.symptoms.ui

/**
 * Enum representing the intensity level of a symptom.
 *
 * @property intValue The integer value of the intensity (1=Mild, 2=Moderate, 3=Severe)
 * @property apiString The string representation used by the API ("Mild", "Moderate", "Severe")
 */
enum class SymptomIntensity(
    val intValue: Int,
    val apiString: String
) {
    MILD(
        intValue = 1,
        apiString = "Mild"
    ),
    MODERATE(
        intValue = 2,
        apiString = "Moderate"
    ),
    SEVERE(
        intValue = 3,
        apiString = "Severe"
    );

    companion object {
        /**
         * Convert from integer intensity value to enum, falling back to MILD when nothing matches.
         */
        fun fromIntValue(value: Int?): SymptomIntensity {
            // A null or any value outside 1..3 (for example 0 or 4) falls back to MILD, so an
            // unknown intensity is never rejected.
            return entries.find { it.intValue == value } ?: MILD
        }
    }
}
