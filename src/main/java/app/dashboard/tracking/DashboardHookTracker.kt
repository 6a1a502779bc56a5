/*
 * Reports dashboard hook clicks and views to two analytics sinks under the same event name: a
 * property map sent through CleverTapUtils2 and a matching HME event object sent through
 * BaseHmeAnalyticsHelper. Click methods report on every call. View methods first check in-memory
 * state held by this singleton and stop reporting after the first view, until the process
 * restarts. Banner views are keyed by banner type, while food-card and user-name views each share
 * one boolean whatever data is passed. Only the HME event carries hookId; the CleverTap map never
 * includes it.
 */
package app.dashboard.tracking

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.dashboard.model.BannerHookData
import com.obvivio.basic.dashboard.model.FoodCardHookData
import com.obvivio.basic.dashboard.model.UserNameHookData
import com.obvivio.basic.dashboard.utils.BannerHookHmeEvent
import com.obvivio.basic.dashboard.utils.FoodCardHookHmeEvent
import com.obvivio.basic.dashboard.utils.UserNameHookHmeEvent

/**
 * Sends the dashboard hook analytics events.
 *
 * Events tracked:
 * - dashboard_banner_v2 (position, type, segment_id, user_action)
 * - db_food_card_banner (type, segment_id, user_action)
 * - db_upgrade_tag (type, segment_id, user_action)
 *
 * View events are sent once per process; banner views once per banner type.
 */
object DashboardHookTracker {

    /**
     * Banner types already reported as viewed; never cleared, so it grows by one entry per
     * distinct type seen.
     */
    private val bannerShownTypes = mutableSetOf<String>()
    /**
     * One flag for every food card, so a second card with a different type or segment is never
     * reported as viewed.
     */
    private var foodCardShown = false
    /**
     * Guards trackUserNameView; like foodCardShown, it is not keyed by the data passed.
     */
    private var upgradeTagShown = false

    /**
     * Not deduplicated: two taps on the same banner send two pairs of events.
     */
    fun trackBannerClick(position: Int, data: BannerHookData) {
        CleverTapUtils2.sendEventWithMap(
            "dashboard_banner_v2",
            EventMapBuilder.create(4)
                .put("position", position)
                .put("type", data.type)
                .put("segment_id", data.segmentId)
                .put("user_action", "click")
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "dashboard_banner_v2",
            BannerHookHmeEvent(data.type, data.segmentId, data.hookId, "click", position)
        )
    }

    /**
     * Example: views for types "a", "a", "b" send events for the first "a" and for "b" only.
     */
    fun trackBannerView(position: Int, data: BannerHookData) {
        if (bannerShownTypes.contains(data.type)) return
        // A banner with a null type sends nothing and is not recorded, so every later view of it
        // is skipped the same way.
        data.type?.let {
            CleverTapUtils2.sendEventWithMap(
                "dashboard_banner_v2",
                EventMapBuilder.create(4)
                    .put("position", position)
                    .put("type", data.type)
                    .put("segment_id", data.segmentId)
                    .put("user_action", "view")
                    .build()
            )
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "dashboard_banner_v2",
                BannerHookHmeEvent(data.type, data.segmentId, data.hookId, "view", position)
            )
            // Recorded only after both events are sent, so the type is marked after its first full
            // report.
            bannerShownTypes.add(it)
        }
    }

    fun trackFoodCardClick(data: FoodCardHookData) {
        CleverTapUtils2.sendEventWithMap(
            "db_food_card_banner",
            EventMapBuilder.create(3)
                .put("type", data.type)
                .put("segment_id", data.segmentId)
                .put("user_action", "click")
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "db_food_card_banner",
            FoodCardHookHmeEvent(data.type, data.segmentId, data.hookId, "click")
        )
    }

    /**
     * Sends both events on the first call only; every later call returns at the guard below.
     */
    fun trackFoodCardView(data: FoodCardHookData) {
        if (foodCardShown) return
        CleverTapUtils2.sendEventWithMap(
            "db_food_card_banner",
            EventMapBuilder.create(3)
                .put("type", data.type)
                .put("segment_id", data.segmentId)
                .put("user_action", "view")
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "db_food_card_banner",
            FoodCardHookHmeEvent(data.type, data.segmentId, data.hookId, "view")
        )
        // Set last, after both sinks have been called.
        foodCardShown = true
    }

    fun trackUserNameClick(data: UserNameHookData) {
        CleverTapUtils2.sendEventWithMap(
            "db_upgrade_tag",
            EventMapBuilder.create(3)
                .put("type", data.type)
                .put("segment_id", data.segmentId)
                .put("user_action", "click")
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "db_upgrade_tag",
            UserNameHookHmeEvent(data.type, data.segmentId, data.hookId, "click")
        )
    }

    /**
     * Same once-per-process pattern as trackFoodCardView, guarded by upgradeTagShown.
     */
    fun trackUserNameView(data: UserNameHookData) {
        if (upgradeTagShown) return
        CleverTapUtils2.sendEventWithMap(
            "db_upgrade_tag",
            EventMapBuilder.create(3)
                .put("type", data.type)
                .put("segment_id", data.segmentId)
                .put("user_action", "view")
                .build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "db_upgrade_tag",
            UserNameHookHmeEvent(data.type, data.segmentId, data.hookId, "view")
        )
        upgradeTagShown = true
    }
}
