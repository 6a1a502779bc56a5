package app.vitals

/**
 * Respiratory Rate log entry
 * @property timestamp Epoch timestamp of when the respiratory rate was recorded
 * @property bpm Respiratory rate measured in breaths per minute
 */
data class RespiratoryRateLog(
    val timestamp: Long,
    val bpm: Double
)
