package obtracking

import app.tracking.FlowEventLogger

/**
 * Records that an onboarding (override) url was shown to the user.
 */
object ObUrlTracker {

    @JvmStatic
    fun onObUrlShown(url: String) {
        FlowEventLogger.logMessage("Ob url shown: $url")
    }
}
