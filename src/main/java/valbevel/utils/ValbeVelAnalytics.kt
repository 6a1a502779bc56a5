package valbevel.utils

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

/**
 * Each event carries a fixed event name plus one or more property pairs handed to CleverTapUtils2.
 * The fenlalio and post-completion events use the same keys, so only the event name separates the
 * two flows.
 */
object ValbeVelAnalytics {
    private const val EVENT_REVIEW = "plan_reco_fenlalio"
    private const val EVENT_POST_COMPLETION = "plan_reco_post_completion"
    private const val EVENT_NPU = "npu_questions"

    /** Where the NPU questions were opened from; sent with each of their events. */
    private var source: String? = null

    fun setSource(source: String) {
        this.source = source
    }

    /** An NPU questions action ("view", "clicks_back", "edit") with the source it was opened from. */
    fun track(action: String) {
        val data = HashMap<String, Any>(2).apply {
            put("action", action)
            source?.let { put("source", it) }
        }
        CleverTapUtils2.sendEventWithMap(EVENT_NPU, data)
    }

    /**
     * The caller's param becomes the property key and the action ("view" or "click") the value, so
     * each tracked element shows up as its own key.
     */
    fun trackFenlalioView(param: String) = sendEvent(EVENT_REVIEW, param, "view")

    fun trackFenlalioClick(param: String) = sendEvent(EVENT_REVIEW, param, "click")

    /**
     * Here the key is fixed and the screen name is the value, unlike the view and click helpers.
     */
    fun trackFenlalioScreen(screenName: String) = sendEvent(EVENT_REVIEW, "screen_name", screenName)

    /**
     * Screen name and version travel in one event so they can be read together.
     */
    fun trackFenlalioScreenWithVersion(screenName: String, versionParam: Int) {
        val data = HashMap<String, Any>(2).apply {
            put("screen_name", screenName)
            put("version", versionParam)
        }
        CleverTapUtils2.sendEventWithMap(EVENT_REVIEW, data)

        // Screen version 48 is reported as a CP NPS event as well
        if (versionParam == 48) {
            CleverTapUtils2.sendEventWithMap("cp_nps", data)
        }
    }

    fun trackFenlalioUserReportSection(name: String) =
        sendEvent(EVENT_REVIEW, "user_report_section", name)

    fun trackFenlalioSkuPageSection(name: String) =
        sendEvent(EVENT_REVIEW, "sku_page_section", name)

    /**
     * flow_type is always either "quick" or "normal".
     */
    fun trackSkuPageFlow(isQuickFlow: Boolean) {
        val properties = hashMapOf<String, Any>(
            "screen_name" to "sku_page",
            "flow_type" to if (isQuickFlow) "quick" else "normal"
        )
        CleverTapUtils2.sendEventWithMap(EVENT_REVIEW, properties)
    }

    fun trackBackpressScreen(screenName: String) {
        sendEvent(EVENT_REVIEW, "backpress_screen_name", screenName)
    }

    fun trackBackpressScreenWithVersion(screenName: String, versionParam: Int) {
        val data = HashMap<String, Any>(2).apply {
            put("backpress_screen_name", screenName)
            put("version", versionParam)
        }
        CleverTapUtils2.sendEventWithMap(EVENT_REVIEW, data)
    }

    /**
     * Sends exactly one key-value pair under the given event name.
     */
    private fun sendEvent(eventName: String, key: String, value: String) {
        CleverTapUtils2.sendEventWithExtra(eventName, key, value)
    }

    fun trackPostCompletionView(param: String) =
        sendEvent(EVENT_POST_COMPLETION, param, "view")

    fun trackPostCompletionClick(param: String) =
        sendEvent(EVENT_POST_COMPLETION, param, "click")

    fun trackPostCompletionScreen(screenName: String) =
        sendEvent(EVENT_POST_COMPLETION, "screen_name", screenName)

    fun trackPostCompletionUserReportSection(name: String) =
        sendEvent(EVENT_POST_COMPLETION, "user_report_section", name)

    fun trackPostCompletionSkuPageSection(name: String) =
        sendEvent(EVENT_POST_COMPLETION, "sku_page_section", name)

    /**
     * This shares the "cp_nps" event name with version 48 of the fenlalio screen.
     */
    fun trackCpNpsScreen(screenName: String) = sendEvent("cp_nps", "screen_name", screenName)

    fun trackNpuSurveyAction(value: String) = sendEvent("npu_survey", "user_actions", value)
    fun trackNpuSurveySource(value: String) = sendEvent("npu_survey", "source", value)

    /**
     * Event to track a user being shown the coach NPS screen
     *
     * @param screenId the screen being tracked
     */
    fun trackCoachNpsViewed(screenId: String) {
        // Viewed and submitted share the "coach_nps" event name and differ only in user_actions.
        CleverTapUtils2.sendEventWithMap(
            "coach_nps",
            MapBuilder.create(2).put("user_actions", "viewed").put("screen_name", screenId).build()
        )
    }

    /**
     * Event to track a user has submitted coach NPS
     *
     * @param screenId the screen being tracked
     */
    fun trackCoachNpsSubmitted(screenId: String) {
        CleverTapUtils2.sendEventWithMap(
            "coach_nps",
            MapBuilder.create(2).put("user_actions", "submitted").put("screen_name", screenId).build()
        )
    }

    /**
     * Event to track a user tapping next on a CP NPS screen
     */
    fun trackCpNpsNextClick(screenName: String) {
        CleverTapUtils2.sendEventWithMap(
            "cp_nps",
            MapBuilder.create(2).put("user_actions", "click_next").put("screen_name", screenName).build()
        )
    }
}
