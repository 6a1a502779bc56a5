package usecase

/**
 * Records that the food reminder bottom sheet has been shown to the user.
 */
interface AnalyticsLogger {
    fun markShown()
}
