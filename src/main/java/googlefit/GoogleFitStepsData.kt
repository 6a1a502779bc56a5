package googlefit

/**
 * Represents a single step-count bucket read from Google Fit history.
 */
data class GoogleFitStepsData(
    val startTs: Long,
    val endTs: Long,
    val steps: Int
)
