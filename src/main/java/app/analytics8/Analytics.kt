/*
 * Sends three kinds of event through CleverTapAnalytics under one event name, "path_v1". Each
 * sends a single-entry map, and its key tells goal clicks, screen views and user actions apart.
 */
package app.analytics8

import com.obvivio.base.CleverTapAnalytics

object Analytics {
    fun trackGoalClick(goal: String) {
        CleverTapAnalytics.trackEventWithHme(
            "path_v1",
            mutableMapOf("goal_click_home" to goal),
            false
        )
    }

    fun trackScreenView(screenName: String) {
        CleverTapAnalytics.trackEventWithHme(
            "path_v1",
            mapOf("screen_name" to screenName),
            false
        )
    }

    fun trackUserAction(userAction: String) {
        CleverTapAnalytics.trackEventWithHme(
            "path_v1",
            mutableMapOf("user_actions" to userAction),
            false
        )
    }
}
