/*
 * Sends dashboard and next-gen app analytics through CleverTapUtils2, mostly under
 * "next_gen_app_v1", with some routed to banner, symptom, medicine, amadeus and
 * freemium_experience event names. Public track methods build a MapBuilder payload or a single
 * key/value pair and send it directly. The DalvaTro and food-card methods go through private
 * helpers that append the user's freemium state, read from BaseApplication's profile at send time.
 * trackFreemiumExperience hands its work to TaskRunner.runAsync, which ends in
 * checkAndFireEventOnceInADay with a composite key. The object keeps no state, so calls do not
 * depend on order.
 */
package analytics2

import app.analytics.persistence.PersistentAnalyticsInfoV2 as PersistentAnalyticsInfo
import app.analytics.persistence.fireAnalyticsEvent
import media2.GrowthTopBannerEvent as GrowthBannerData
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.new_gen.growth.ui.GrowthBannerType
import com.obvivio.rating.domain.usecase.FeedbackFeature
import viewutils.TaskRunner

object NextGenAnalytics {

    /**
     * Appends is_user_freemium to the caller's builder and sends it. A non-freemium profile gives
     * "false"; a freemium profile gives "locked" or "unlocked" from isLocked, so isLocked has no
     * effect for non-freemium users. Callers must put their own keys before passing the builder
     * in.
     */
    private fun sendFreemiumState(isLocked: Boolean, builder: MapBuilder<String, Any>) {
        builder.put(
            "is_user_freemium",
            if (BaseApplication.getInstance().getProfile().isFreemiumUser) {
                if (isLocked) "locked" else "unlocked"
            } else "false"
        )

        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            builder.build(),
            true
        )
    }

    /**
     * Computes the same three-way freemium value as sendFreemiumState but for a single pair. For
     * example, isLocked=true on a freemium profile sends {key: value, is_user_freemium: "locked"}.
     */
    private fun sendFreemiumEvent(isLocked: Boolean, key: String, value: Any) {
        val freemiumState =
            if (BaseApplication.getInstance().getProfile().isFreemiumUser) {
                if (isLocked) "locked" else "unlocked"
            } else {
                "false"
            }
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            MapBuilder
                .create<String, Any>(2)
                .put(key, value)
                .put("is_user_freemium", freemiumState)
                .build(),
            true,
        )
    }

    private fun sendFreemiumExperienceEvent(
        type: String,
        action: String,
        userType: String?,
    ) {
        // The first argument joins type, action and userType with colons, and a null userType is
        // templated as "null". For example, ("active_choice_x", "view", null) gives
        // "freemium_experience:active_choice_x:view:null", while the map's user_type becomes ""
        // through orEmpty.
        val key =
            "freemium_experience:$type:$action:$userType"
        // is_freemium_eligible carries the profile's raw Boolean, unlike the string states built
        // by the two helpers above.
        val builder =
            MapBuilder
                .create<String, Any>(4)
                .put(
                    "is_freemium_eligible",
                    BaseApplication.getInstance().getProfile().isFreemiumUser,
                ).put("next_gen_app_hooks_user_actions", action)
                .put("next_gen_app_hooks_type", type)
                .put("user_type", userType.orEmpty())
        CleverTapUtils2.checkAndFireEventOnceInADay(key, "freemium_experience", builder.build(), false)
    }

    fun sendUxcamEnabled(bool: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "uxcam_enabled",
            bool,
            true
        )
    }

    /**
     * Sends the same event name and key as trackNextGenUserAction.
     */
    fun trackUserAction(eventName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "user_action",
            eventName,
            true
        )
    }

    fun trackSymptomLogCtaClicked() {
        CleverTapUtils2.sendEventWithMap(
            "symptom_tracker_v2",
            MapBuilder
                .create<String, Any>(1)
                .put("symptom_log_cta_clicked", "dashboard_symptom_card")
                .build(),
        )
    }

    fun trackSymptomsCardAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "symptoms_card",
            "user_action",
            action
        )
    }

    fun trackSmallBannerAction(
        userAction: String,
        isExpanded: Boolean? = null,
    ) {
        val builder =
            MapBuilder
                .create<String, Any>(2)
                .put("small_banner_actions", userAction)

        // The A/B state key is added only for a non-null isExpanded: true gives
        // "expanded_default", false gives "collapsed_default", and null leaves the key out.
        isExpanded?.let {
            builder.put(
                "expanded_collapsed_ab_test_state",
                if (it) "expanded_default" else "collapsed_default"
            )
        }

        CleverTapUtils2.sendEventWithMap(
            "dashboard_banner_v3",
            builder.build(),
            true
        )
    }

    fun trackGrowthBannerClick(
        userAction: String,
        data: GrowthBannerData,
    ) {
        // journey_id falls back to -1 when the banner has none, type becomes "" when typeForEvent
        // is null, and auto_scroll is sent as the string "true" or "false" rather than a Boolean.
        CleverTapUtils2.sendEventWithMap(
            "dashboard_banner_v3",
            MapBuilder
                .create<String, Any>(6)
                .put("position", data.position)
                .put(
                    "view_type",
                    when (data.bannerType) {
                        // This when has no else, so it compiles only while these two constants
                        // cover every GrowthBannerType. A new banner type must be mapped here and
                        // in trackGrowthBannerAction.
                        GrowthBannerType.LARGE_GROWTH_TOP_BANNER -> {
                            "large"
                        }

                        GrowthBannerType.MEDIUM_GROWTH_TOP_BANNER -> {
                            "medium"
                        }
                    }
                )
                .put("type", data.data.typeForEvent.orEmpty())
                .put("journey_id", data.journeyId ?: -1)
                .put("user_action", userAction)
                .put("auto_scroll", if (data.autoScroll) "true" else "false")
                .build(),
            true
        )
    }

    fun trackNextGenUserAction(userAction: String) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "user_action",
            userAction,
            true
        )
    }

    fun trackViewInsightClicked(
        dalvaTroId: Int,
    ) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "view_insight_clicked",
            dalvaTroId,
            true,
        )
    }

    fun trackDalvaTroClick(
        isLocked: Boolean,
        dalvaTroId: Int,
        dalvaTroText: String,
        type: String,
        freemiumType: String?,
        userType: String,
    ) {
        val builder =
            MapBuilder
                .create<String, Any>(3)
                .put("active_choice_clicked", dalvaTroText)
                .put("active_choice_cta_clicked", type)
                .put("active_choice_click_id", dalvaTroId)
        sendFreemiumState(isLocked, builder)
        // The click event has already been sent by this point. The freemium experience is reported
        // only when freemiumType is non-null, with a prefix added, so "x" becomes type
        // "active_choice_x".
        freemiumType?.let {
            trackFreemiumExperience(
                "active_choice_$freemiumType",
                "click",
                userType,
            )
        }
    }

    fun trackDalvaTroShown(
        isLocked: Boolean,
        dalvaTroId: Int,
        dalvaTroText: String,
        isActive: Boolean,
    ) {
        val builder =
            MapBuilder
                .create<String, Any>(3)
                .put("active_choice_cta_shown", dalvaTroText)
                .put("active_choice_locked", isActive)
                .put("active_choice_id", dalvaTroId)
        sendFreemiumState(isLocked, builder)
    }

    /**
     * Sends active_choice_generating="view" together with the freemium state; no id is attached.
     */
    fun trackDalvaTroGenerating(isLocked: Boolean) {
        sendFreemiumEvent(
            isLocked,
            "active_choice_generating",
            "view",
        )
    }

    fun trackDalvaTroView(
        isLocked: Boolean,
        dalvaTroId: Int,
        freemiumType: String?,
        userType: String,
    ) {
        sendFreemiumEvent(isLocked, "active_choice_shown", dalvaTroId)
        // Works like trackDalvaTroClick, but the experience action is "view" and the id is sent
        // through sendFreemiumEvent.
        freemiumType?.let {
            trackFreemiumExperience(
                "active_choice_$freemiumType",
                "view",
                userType
            )
        }
    }


    fun trackBottomNavError(errorType: Int) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "bottom_nav_error_state",
            errorType,
            true
        )
    }

    /**
     * tabName gets a "_click" suffix, so "home" becomes "home_click".
     */
    fun trackBottomNavClick(tabName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "bottom_nav_user_actions",
            "${tabName}_click",
            true
        )
    }

    fun trackAnalyticsInfo(
        analyticsInfoV2: PersistentAnalyticsInfo,
        shouldFireHmeEvent: Boolean,
    ) {
        // A null click action returns here and nothing is fired; otherwise the sending is left to
        // fireAnalyticsEvent with shouldFireHmeEvent.
        val data = analyticsInfoV2.getClickAction() ?: return

        data.fireAnalyticsEvent(
            shouldFireHmeEvent,
        )
    }

    fun trackDashboardButton(
        action: String,
        text: String,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_dashboard_button",
            MapBuilder
                .create<String, Any>(2)
                .put("user_action", action)
                .put("text", text)
                .build(),
            true,
        )
    }

    /**
     * Passes false as the trailing flag, as do the two feedback-loop methods and
     * sendFreemiumExperienceEvent.
     */
    fun trackAmadeusAction(action: String) {
        CleverTapUtils2.sendEventWithMap(
            "amadeus",
            MapBuilder
                .create<String, Any>(1)
                .put("user_actions", action)
                .build(),
            false,
        )
    }

    fun trackFeedbackLoopAction(
        action: String,
        feature: FeedbackFeature,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            MapBuilder
                .create<String, Any>(3)
                .put("feedback_loop_user_action", action)
                .put("feedback_loop_type", feature.key)
                .put("screen_name", "dashboard")
                .build(),
            false,
        )
    }

    fun trackFeedbackSelection(
        level2Values: String?,
        feature: FeedbackFeature,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            MapBuilder
                .create<String, Any>(2)
                .put("feedback_loop_type", feature.key)
                .put("screen_name", "dashboard")
                .apply {
                    // feedback_loop_level2 is added only for a non-null value, so an empty string
                    // is still sent.
                    level2Values?.let {
                        put(
                            "feedback_loop_level2",
                            it,
                        )
                    }
                }.build(),
            false,
        )
    }

    fun trackFirstTimeOnboardingLegacy() {
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            MapBuilder
                .create<String, Any>(2)
                .put("first_time_ob_state", "legacy")
                .put("first_time_ob_user_actions", "view_daily_goals_cta_click")
                .build(),
            true
        )
    }

    fun trackFoodCardAction(
        isLocked: Boolean,
        eventValue: String,
    ) {
        sendFreemiumEvent(isLocked, "food_card_user_actions", eventValue)
    }

    fun trackFreemiumExperience(
        type: String,
        userAction: String,
        userType: String?,
    ) {
        // The profile read and the event send in sendFreemiumExperienceEvent happen inside the
        // block given to TaskRunner.runAsync, not in this call itself.
        TaskRunner.runAsync {
            sendFreemiumExperienceEvent(
                type,
                userAction,
                userType
            )
        }
    }

    fun trackGrowthBannerAction(
        userAction: String,
        bannerType: GrowthBannerType,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "dashboard_banner_v3",
            MapBuilder
                .create<String, Any>(2)
                .put("user_action", userAction)
                .put("type", when (bannerType) {
                    // Uses the same size mapping as trackGrowthBannerClick, but under the key type
                    // instead of view_type.
                    GrowthBannerType.LARGE_GROWTH_TOP_BANNER -> "large"
                    GrowthBannerType.MEDIUM_GROWTH_TOP_BANNER -> "medium"
                })
                .build(),
            true
        )
    }

    fun trackGrowthDbBanner(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "growth_db_banner",
            value,
            true
        )
    }

    fun trackGrowthDbCarousel(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "growth_db_carousel",
            value,
            true
        )
    }

    fun trackMedicineCardAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(
            "medicine_card",
            "user_action",
            action
        )
    }

    fun trackMedicineRenewClicked() {
        CleverTapUtils2.sendEventWithMap(
            "medicine_tracker_v2",
            MapBuilder
                .create<String, Any>(1)
                .put("medicine_renew_cta_clicked", "dashboard_renew")
                .build(),
        )
    }

    fun trackFoodCardHook(
        action: String,
        type: String,
    ) {
        CleverTapUtils2.sendEventWithMap(
            "next_gen_app_v1",
            MapBuilder
                .create<String, Any>(2)
                .put("food_card_hook_user_action", action)
                .put("food_card_hook_type", type)
                .build(),
            true
        )
    }

    fun trackFoodCardPfcfEmptyState(state: String) {
        // The first argument is the event name followed directly by state, with no separator, so
        // state "none" gives "next_gen_app_v1none" and each distinct state gets its own key.
        CleverTapUtils2.checkAndFireEventOnceInADay(
            "next_gen_app_v1" + state,
            "next_gen_app_v1",
            MapBuilder.create<String, Any>(1).put("food_card_pfcf_empty_state", state).build(),
            true
        )
    }

    /**
     * Has the same screen_name shape as CoachAnalytics.trackScreenName, but is sent under
     * next_gen_app_v1.
     */
    fun trackScreenName(screenName: String) {
        CleverTapUtils2.sendEventWithExtra(
            "next_gen_app_v1",
            "screen_name",
            screenName,
            true
        )
    }
}
