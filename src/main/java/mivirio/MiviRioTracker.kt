/*
 * Sends nutrition-insight analytics events through CleverTapAnalytics.trackEventWithHme, using one
 * event name for all calls and telling them apart by the map keys each method puts. Card clicks
 * and views share one state key and differ only by the action value, while the FTUX, insight card
 * and insight page methods each add an optional source key. The object keeps no state, so calls
 * may come in any order.
 */
package mivirio

import com.obvivio.base.CleverTapAnalytics
import com.obvivio.base.utils.MapBuilder as EventMapBuilder

object MiviRioTracker {

    fun trackLanleTorClick(state: String) {
        CleverTapAnalytics.trackEventWithHme(
            "nutrition_insight",
            EventMapBuilder.create<String, String>(2)
                .put("food_tracker_card_state", state)
                .put("food_tracker_card_actions", "click")
                .build(),
            false
        )
    }

    fun trackLanleTorView(state: String) {
        CleverTapAnalytics.trackEventWithHme(
            "nutrition_insight",
            EventMapBuilder.create<String, String>(1)
                .put("food_tracker_card_state", state)
                .put("food_tracker_card_actions", "view")
                .build(),
            false
        )
    }

    fun trackInsightFtux(source: String?) {
        trackFtuxEvent("insight", source)
    }

    /**
     * Source is added only when given, so the map ends up with two or three entries.
     */
    fun trackInsightCard(insightCardType: String, insightDate: String, source: String?) {
        val builder = EventMapBuilder.create<String, String>(2)
            .put("insight_date", insightDate)
            .put("insight_card_type", insightCardType)
        if (source != null) {
            builder.put("source", source)
        }
        CleverTapAnalytics.trackEventWithHme("nutrition_insight", builder.build(), false)
    }

    fun trackUserFtux(source: String?) {
        trackFtuxEvent("user", source)
    }

    fun trackInsightPage(insightPageState: String, insightDate: String, source: String?) {
        val builder = EventMapBuilder.create<String, String>(3)
            .put("insight_page_state", insightPageState)
            .put("insight_date", insightDate)
        if (source != null) {
            builder.put("source", source)
        }
        CleverTapAnalytics.trackEventWithHme("nutrition_insight", builder.build(), false)
    }

    /**
     * Shared by both FTUX methods, where state is insight or user; source is left out of the map
     * when null.
     */
    private fun trackFtuxEvent(state: String, source: String?) {
        val builder = EventMapBuilder.create<String, String>(2)
            .put("ftux_done", state)
        if (source != null) {
            builder.put("source", source)
        }
        CleverTapAnalytics.trackEventWithHme("nutrition_insight", builder.build(), false)
    }
}
