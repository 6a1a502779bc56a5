package plans_info_analytics

import analytics.Analytics as AppAnalytics

/**
 * Analytics of the plans info page: its view and CTA event names per plan type, the page's load and a plan's
 * buy click.
 */
object Analytics {

    private const val SCREEN = "plans_info"

    fun getScreenName(planType: String): String =
        if (planType.isEmpty()) SCREEN else "${SCREEN}_$planType"

    fun getEventName(planType: String): String = getScreenName(planType) + "_cta"

    fun trackPlansInfoLoaded(planType: String) {
        AppAnalytics.trackView(getScreenName(planType))
    }

    fun trackBuyClick(planId: String, planName: String) {
        AppAnalytics.logClick(SCREEN, planId, planName)
    }
}
