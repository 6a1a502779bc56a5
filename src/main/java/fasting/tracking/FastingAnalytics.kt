/*
 * Sends fasting and dashboard analytics events, most through CleverTapUtils2 as either a single
 * extra or a MapBuilder map. Dashboard card clicks and views are the only calls sent twice: once
 * as a CleverTap map and once through BaseHmeAnalyticsHelper as a DashboardTopBarHookEvent
 * payload. Each public method keeps no state and maps its arguments to fixed event names and keys,
 * so callers may invoke them in any order. Optional arguments such as type, title, text and
 * userAction are left out of the map when null rather than sent empty.
 */
package fasting.tracking

import com.google.gson.annotations.SerializedName
import app.analytics4.AnalyticsKeys
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import analytics.event.EventPayload
import java.util.Calendar

object FastingAnalytics : AnalyticsKeys() {
    // Event names
    private const val DASHBOARD_TOP_BAR_HOOK_EVENT = "db_food_card_hook_IF"
    /**
     * Home screen loads and actions, sent by trackHomeScreen, trackHomeAction and
     * trackHomeActionWithText.
     */
    private const val HOME_SCREEN_EVENT = "IF_home_screen"
    /**
     * Used only by trackSetupSource and trackSetupAction; trackFastingSetup reports under
     * FOOD_TRACKER_HOOK_EVENT instead.
     */
    private const val SETUP_EVENT = "fasting_setup_flow"
    private const val SETTINGS_SCREEN_EVENT = "fasting_settings_screen"
    /**
     * Shared by trackLanleTorAction, trackLanleTorLoadState, trackGetStartedClick and
     * trackFastingSetup.
     */
    private const val FOOD_TRACKER_HOOK_EVENT = "food_tracker_hook_IF"
    /**
     * Only trackFastingSummary sends this, whether called directly or through trackScreenViewed.
     */
    private const val SUMMARY_SCREEN_EVENT = "fasting_summary_screen"

    /**
     * Carries hookId, which the CleverTap map for the same event leaves out; the internal
     * constructor keeps creation inside this module.
     */
    data class DashboardTopBarHookEvent internal constructor(
        @SerializedName("type") val type: String?,
        @SerializedName("hook_id") val hookId: Int,
        @SerializedName("user_action") val userAction: String, // click, view
        @SerializedName("loaded_state") val loadState: String
    ) : EventPayload()

    private fun trackDashboardTopBarHook(
        state: String,
        type: String?,
        hookId: Int,
        userAction: String
    ) {
        /**
         * A null type becomes an empty string here, whereas the CleverTap map drops the type key
         * entirely.
         */
        val payload = DashboardTopBarHookEvent(
            type.orEmpty(),
            hookId,
            userAction,
            state
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            eventName = DASHBOARD_TOP_BAR_HOOK_EVENT,
            payload,
        )
    }

    fun trackCardClick(state: String, type: String?, hookId: Int) {
        // Sent to CleverTap first; hookId is not part of this map.
        CleverTapUtils2.sendEventWithMap(
            DASHBOARD_TOP_BAR_HOOK_EVENT,
            MapBuilder.create(3)
                .put("user_action", "click")
                .put("loaded_state", state)
                .apply { type?.let { put("type", it) } }
                .build()
        )

        // The same click then goes to the HME pipeline, this time with hookId included.
        trackDashboardTopBarHook(
            state,
            type,
            hookId,
            "click",
        )
    }

    fun trackCardView(state: String, type: String?, hookId: Int) {
        CleverTapUtils2.sendEventWithMap(
            DASHBOARD_TOP_BAR_HOOK_EVENT,
            MapBuilder.create(3)
                .put("user_action", "view")
                .put("loaded_state", state)
                .apply { type?.let { put("type", it) } }
                .build()
        )

        // Same two-channel send as trackCardClick, with user_action set to view.
        trackDashboardTopBarHook(state, type, hookId, "view")
    }

    /**
     * userAction defaults to null, in which case the event carries only screen_state and day.
     */
    fun trackFastingSummary(
        state: String,
        day: Calendar?,
        userAction: String? = null
    ) {
        // Tomorrow counts as today, so a tomorrow date sends day=today while a date from yesterday
        // sends previous_days.
        val isToday: Boolean = DateUtils2.isToday(day) || DateUtils2.isTomorrow(day)

        CleverTapUtils2.sendEventWithMap(
            SUMMARY_SCREEN_EVENT,
            MapBuilder.create(3)
                .put("screen_state", state)
                .put("day", if(isToday) "today" else "previous_days")
                .apply { userAction?.let { put("user_action", it) } }
                .build()
        )
    }

    /**
     * View of the fast's start/end screen: the summary event with no user action, its day taken
     * from the fast's end.
     */
    fun trackScreenViewed(state: String, fastEndCal: Calendar?) {
        trackFastingSummary(state, fastEndCal)
    }

    fun trackLanleTorAction(userAction: String) {
        // Single-extra event: user_action is its only property.
        CleverTapUtils2.sendEventWithExtra(
            FOOD_TRACKER_HOOK_EVENT,
            "user_action",
            userAction
        )
    }

    fun trackLanleTorLoadState(inFastingState: Boolean) {
        // true sends loaded_state=in_fasting_window, false sends in_eating_window.
        CleverTapUtils2.sendEventWithExtra(
            FOOD_TRACKER_HOOK_EVENT,
            "loaded_state",
            if (inFastingState) "in_fasting_window" else "in_eating_window"
        )
    }

    fun trackHomeScreen(state: String, source: String) {
        CleverTapUtils2.sendEventWithMap(
            HOME_SCREEN_EVENT,
            MapBuilder.create(2)
                .put("source", source)
                .put("loaded_state", state)
                .build()
        )
    }

    fun trackHomeAction(action: String) {
        // Uses the plural key user_actions, like trackHomeActionWithText and trackGetStartedClick,
        // while the settings and setup methods use user_action.
        CleverTapUtils2.sendEventWithExtra(
            HOME_SCREEN_EVENT,
            "user_actions",
            action
        )
    }

    fun trackHomeActionWithText(
        action: String,
        title: String? = null,
        text: String? = null
    ) {
        // title and text are each added only when non-null, so a call with just action sends a
        // single property.
        CleverTapUtils2.sendEventWithMap(
            HOME_SCREEN_EVENT,
            MapBuilder.create(2)
                .put("user_actions", action)
                .apply { text?.let { put("text", it) } }
                .apply { title?.let { put("title", it) } }
                .build()
        )
    }

    fun trackGetStartedClick(type: String) {
        // The action value is fixed to get_started_cta_click; type is passed through unchanged.
        CleverTapUtils2.sendEventWithMap(
            FOOD_TRACKER_HOOK_EVENT,
            MapBuilder.create(2)
                .put("type", type)
                .put("user_actions", "get_started_cta_click")
                .build()
        )
    }

    fun trackFastingSetup(type: String) {
        // Reports loaded_state=fasting_setup on the food tracker hook event, not on SETUP_EVENT.
        CleverTapUtils2.sendEventWithMap(
            FOOD_TRACKER_HOOK_EVENT,
            MapBuilder.create(2)
                .put("type", type)
                .put("loaded_state", "fasting_setup")
                .build()
        )
    }

    fun trackSettingsAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            SETTINGS_SCREEN_EVENT,
            "user_action",
            action
        )
    }

    fun trackSettingsState(fastingActive: Boolean) {
        // true maps to fasting_active, false to fasting_inactive.
        CleverTapUtils2.sendEventWithExtra(
            SETTINGS_SCREEN_EVENT,
            "screen_state",
            if (fastingActive) "fasting_active" else "fasting_inactive"
        )
    }

    fun trackSetupSource(source: String) {
        // Source and action go out as separate SETUP_EVENT sends, each carrying one property.
        CleverTapUtils2.sendEventWithExtra(
            SETUP_EVENT,
            "source",
            source
        )
    }

    fun trackSetupAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            SETUP_EVENT,
            "user_action",
            action
        )
    }
}
