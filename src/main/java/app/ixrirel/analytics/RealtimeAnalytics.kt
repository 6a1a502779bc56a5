/*
 * Sends real-time calling analytics events, most of them to two sinks: CleverTapUtils2, and
 * BaseHmeAnalyticsHelper with an RTCV3 data object carrying the same values. Each method builds
 * its event on its own, so they share no state and may be called in any order. logSchedulerStatus
 * and logInboundUserAction send only to CleverTapUtils2, and the first also writes a crash-report
 * log line.
 */
package app.ixrirel.analytics

import com.obvivio.base.BaseApplication
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.realtimecallingv2.analytics.RTCV3EligibilityData
import com.obvivio.realtimecallingv2.analytics.RTCV3NightCallConsent
import com.obvivio.realtimecallingv2.analytics.RTCV3ScreenAnalyticsData
import com.obvivio.realtimecallingv2.analytics.RTCV3UserActionAnalyticsData
import app.analytics4.AnalyticsKeys

object RealtimeAnalytics : AnalyticsKeys() {

    fun logSchedulerStatus(
        isSchedulerEnabled: Boolean,
        isSchedulerReturningUserEnabled: Boolean,
        returningUserkey: String?
    ) {
        // A null returning-user key is sent here as an empty string, while the crash log line
        // below prints it as null.
        CleverTapUtils2.sendEventWithMap(
            "real_time_flow_v3",
            MapBuilder.create(3)
                .put("is_scheduler_enabled", isSchedulerEnabled)
                .put("is_scheduler_returning_user_enabled", isSchedulerReturningUserEnabled)
                .put("returning_user_key", returningUserkey ?: "")
                .build()
        )
        // The crash log line is prefixed with the current time in milliseconds, and an exception
        // while logging is caught so it does not escape this call.
        try {
            CrashReporter.log("${System.currentTimeMillis()} sch:$isSchedulerEnabled rtsch:$isSchedulerReturningUserEnabled rtkey:$returningUserkey")
        } catch (e: Exception) {
            BaseApplication.getAppComponent()
        }
    }

    /**
     * Passes true as a fourth argument, unlike the other sendEventWithExtra calls in this object.
     */
    fun logInboundUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "inbound_calling_v2",
            "user_action",
            action,
            true
        )
    }

    fun logNightCallConsent(eventValue: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            "real_time_flow_v3",
            "night_calling_consent_shown",
            eventValue
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "real_time_flow_v3",
            RTCV3NightCallConsent(eventValue)
        )
    }

    fun logEligibility(eventValue: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            "real_time_flow_v3",
            "rtcv3_eligible",
            eventValue
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "real_time_flow_v3",
            RTCV3EligibilityData(eventValue)
        )
    }

    /**
     * The event name comes from the caller, unlike the fixed real_time_flow_v3 events, and the
     * value is sent under user_action.
     */
    fun logUserAction(eventName: String, eventValue: String) {
        CleverTapUtils2.sendEventWithExtra(eventName, "user_action", eventValue)
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            eventName,
            RTCV3UserActionAnalyticsData(eventValue)
        )
    }

    /**
     * The language is sent as language_selected beside the user action, and both values reach the
     * HME data object.
     */
    fun logLanguageSelection(eventValue: String, language: String) {
        CleverTapUtils2.sendEventWithMap(
            "real_time_flow_v3",
            MapBuilder.create(2)
                .put("user_action", eventValue)
                .put("language_selected", language)
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "real_time_flow_v3",
            RTCV3UserActionAnalyticsData(eventValue, language)
        )
    }

    /**
     * The screen name value comes first and the event name second, the reverse of logUserAction's
     * order.
     */
    fun logScreenAction(value: String, eventName: String) {
        CleverTapUtils2.sendEventWithExtra(
            eventName,
            "screen_name",
            value,
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            eventName,
            RTCV3ScreenAnalyticsData(value)
        )
    }

    /**
     * isLanguageSelection is sent as language_selection_flow_enabled beside the screen name, and
     * both go into the HME screen data.
     */
    fun logScreenWithLanguageFlow(value: String, eventName: String, isLanguageSelection: Boolean) {
        CleverTapUtils2.sendEventWithMap(
            eventName,
            MapBuilder.create(2)
                .put("screen_name", value)
                .put("language_selection_flow_enabled", isLanguageSelection)
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            eventName,
            RTCV3ScreenAnalyticsData(value, isLanguageSelection)
        )
    }
}
