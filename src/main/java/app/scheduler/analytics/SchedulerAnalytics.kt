/*
 * Sends scheduler interactions to two analytics sinks. The first is a key/value event sent through
 * sendEventWithExtra or sendEventWithMap. The second is a typed EventPayload sent through
 * trackHmeAnalytics, and both use the "consultation_scheduler" name. Clicks and views always reach
 * the first sink, but reach the second only for the two skip buttons. Screen views reach both.
 * User actions reach the typed sink unless their key is unrecognised. Toggles reach the typed sink
 * only for two event types. The object keeps no state, so its methods can be called in any order.
 */
package app.scheduler.analytics

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.cyronor.analytics.SchedulerAccordionSelectionAnalyticsData
import com.obvivio.cyronor.analytics.SchedulerBookedCallsToDialerHmeData
import com.obvivio.cyronor.analytics.SchedulerBottomSkipAnalyticsData
import com.obvivio.cyronor.analytics.SchedulerBtnVariant
import com.obvivio.cyronor.analytics.SchedulerDateSelected
import com.obvivio.cyronor.analytics.SchedulerDefaultFirstSlotSelected
import com.obvivio.cyronor.analytics.SchedulerScreenAnalyticsData
import com.obvivio.cyronor.analytics.SchedulerSlotSelectionAnalyticsData
import com.obvivio.cyronor.analytics.SchedulerTopSkipAnalyticsData
import com.obvivio.cyronor.analytics.SchedulerUserActionsAnalyticsData
import com.obvivio.cyronor.analytics.SchedulerWhatsappConsentToggle
import analytics.event.EventPayload
import app.analytics4.AnalyticsKeys

object SchedulerAnalytics : AnalyticsKeys() {

    /**
     * Maps a key to its typed payload. The value is cast with as?, so a value of the wrong type
     * becomes null instead of throwing. For example, key "slot_value" with value 42 gives
     * SchedulerSlotSelectionAnalyticsData(userAction, null). Unknown keys return null, so no typed
     * event is sent for them.
     */
    private fun mapToAnalyticsData(
        userAction: String, key: String, value: Any?
    ): EventPayload? {
        return when (key) {
            "slot_value" -> SchedulerSlotSelectionAnalyticsData(userAction, value as? String)
            "date_value" -> SchedulerDateSelected(userAction, value as? String)
            "time_of_day" -> SchedulerAccordionSelectionAnalyticsData(userAction, value as? String)
            "whatsapp_consent_toggle" -> SchedulerWhatsappConsentToggle(
                userAction = userAction,
                value = value as? Boolean?
            )
            "variant" -> SchedulerBtnVariant(userAction, value as? String)
            else -> null
        }
    }

    fun trackClick(param: String) {
        CleverTapUtils2.sendEventWithExtra("consultation_scheduler", param, "clicked")
        sendSkipEvent(param, "clicked")
    }

    fun trackView(param: String) {
        CleverTapUtils2.sendEventWithExtra("consultation_scheduler", param, "viewed")
        sendSkipEvent(param, "viewed")
    }

    /**
     * Only the exact strings top_skip_button and bottom_skip_button produce a typed event; any
     * other param sends nothing here.
     */
    private fun sendSkipEvent(param: String, action: String) {
        if (param == "top_skip_button") {
            BaseHmeAnalyticsHelper.trackHmeAnalytics("consultation_scheduler", SchedulerTopSkipAnalyticsData(action))
        }

        if (param == "bottom_skip_button") {
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "consultation_scheduler",
                SchedulerBottomSkipAnalyticsData(action)
            )
        }
    }

    /**
     * When key is non-empty and value is non-null, this sends the map and any mapped payload.
     * Otherwise only userAction is sent. That includes a key passed without a value, in which case
     * the key is silently dropped.
     */
    fun trackUserAction(userAction: String, key: String? = null, value: Any? = null) {
        if (!key.isNullOrEmpty() && value != null) {
            CleverTapUtils2.sendEventWithMap(
                "consultation_scheduler",
                MapBuilder.create(2).put("user_actions", userAction).put(key, value).build()
            )
            val action = mapToAnalyticsData(userAction, key, value)
            action?.let { BaseHmeAnalyticsHelper.trackHmeAnalytics("consultation_scheduler", it) }
        } else {
            CleverTapUtils2.sendEventWithExtra("consultation_scheduler", "user_actions", userAction)
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "consultation_scheduler", SchedulerUserActionsAnalyticsData(userAction)
            )
        }
    }

    fun trackScreenView(screenName: String) {
        CleverTapUtils2.sendEventWithExtra("consultation_scheduler", "screen_name", screenName)
        BaseHmeAnalyticsHelper.trackHmeAnalytics("consultation_scheduler", SchedulerScreenAnalyticsData(screenName))
    }

    /**
     * Every eventType reaches the key/value sink. Only booked_calls_to_dialer_flow and
     * default_slot_selected also produce a typed payload.
     */
    fun sendToggleEvent(eventType: String, value: Boolean) {
        CleverTapUtils2.sendEventWithExtra("consultation_scheduler", eventType, value)
        if (eventType == "booked_calls_to_dialer_flow") {
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "consultation_scheduler", SchedulerBookedCallsToDialerHmeData(value)
            )
        } else if (eventType == "default_slot_selected") {
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "consultation_scheduler", SchedulerDefaultFirstSlotSelected(value)
            )
        }
    }

    /**
     * Uses a separate inbound_calling_v2 event name and sends no typed payload.
     */
    fun sendInboundCallingAction(action: String) {
        CleverTapUtils2.sendEventWithExtra("inbound_calling_v2", "user_action", action, true)
    }
}
