package weight.tracking

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.renmeNex.data.model.SourceType

/**
 * Sends weight tracker analytics events through CleverTapUtils2, each under one of two event names
 * with a single key-value extra, except trackUserAction, which sends a two-entry map. The object
 * holds no state, so calls can come in any order.
 */
object WeightTrackAnalytics {

    private const val SCREEN_NAME_WEIGHT_TRACK = "weight_track_new"
    private const val ANALYTIC_EVENT_WEIGHING_SCALE = "weighing_scale"

    fun trackAppFeedback(isPositive: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            ANALYTIC_EVENT_WEIGHING_SCALE,
            "app_feedback_type",
            if (isPositive) "positive" else "negative"
        )
    }

    /**
     * Shares its extra key with smart scale source actions in trackSourceAction.
     */
    fun trackPostScanAction(clickedOn: String) {
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME_WEIGHT_TRACK,
            "post_scan_screen_actions",
            clickedOn
        )
    }

    fun trackGraphScroll() {
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME_WEIGHT_TRACK,
            "graph_actions",
            "scroll"
        )
    }

    fun trackGraphToggle(toggleName: String) {
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME_WEIGHT_TRACK,
            "graph_actions",
            "click_$toggleName"
        )
    }

    fun trackSourceAction(userAction: String, trackSource: Int) {
        // The source type picks the extra key: the smart scale source goes under post-scan
        // actions, manual entries under manual entry actions.
        val key: String = when (trackSource) {
            SourceType.SMART_SCALE_LIFETRON.type -> {
                "post_scan_screen_actions"
            }

            SourceType.MANUAL.type -> {
                "manual_entry_actions"
            }

            else -> return
        }
        // Reached only for those two sources; any other type returns early and sends nothing.
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME_WEIGHT_TRACK, key, userAction)
    }

    /**
     * Same key trackSourceAction uses for manual sources.
     */
    fun trackManualEntryAction(clickedOn: String) {
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME_WEIGHT_TRACK,
            "manual_entry_actions",
            clickedOn
        )
    }

    fun trackMilestoneFeedback(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            ANALYTIC_EVENT_WEIGHING_SCALE,
            "milestone_feedback_actions",
            action
        )
    }

    fun trackSource(source: String) {
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME_WEIGHT_TRACK,
            "source",
            source
        )
    }

    fun trackScreenName(event: String) {
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME_WEIGHT_TRACK,
            "screen_name",
            event
        )
    }

    fun trackUserAction(userAction: String) {
        // Sized for two entries; the map carries the screen name and the action, sent under the
        // weight track event name.
        val events = EventMapBuilder.create(2)
        events.put("screen_name", "weight_tracker")
        events.put("user_action", userAction)
        CleverTapUtils2.sendEventWithMap(
            SCREEN_NAME_WEIGHT_TRACK,
            events.build()
        )
    }
}
