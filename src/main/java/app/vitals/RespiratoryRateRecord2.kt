package app.vitals

/**
 * One respiratory rate reading of the vitals database, as the respiratory rate chart plots it:
 * when it was recorded (epoch millis) and the breaths per minute.
 */
data class RespiratoryRateRecord2(
    val timestamp: Long,
    val value: Double
)
