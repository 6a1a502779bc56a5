package com.obvivio.lordevel.presentation.activities

import fasting.tracking.FastingAnalytics

/**
 * Tracks the view event of a stats card.
 */
fun trackStatsCardView(parentScreen: String?, value: String?) {
    // A null parent screen yields the event name "_card_view" rather than failing.
    FastingAnalytics.trackCardView("${parentScreen ?: ""}_card_view", value)
}
