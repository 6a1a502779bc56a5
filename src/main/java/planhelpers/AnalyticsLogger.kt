package planhelpers

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Reports what the user does on the plan detail page (PlanDetailFragment), as the
 * "plan_detail_screen" event with the action in user_actions.
 */
object AnalyticsLogger {

    private const val EVENT_NAME = "plan_detail_screen"

    @JvmStatic
    fun sendPageViewEvent(isPremium: Boolean, isMultiPlanView: Boolean, planTitle: String) {
        send(
            mapOf(
                "user_actions" to "view",
                "is_premium" to isPremium,
                "multi_plan_view" to isMultiPlanView,
                "plan_title" to planTitle,
            )
        )
    }

    @JvmStatic
    fun sendClickEvent(isPremium: Boolean, isMorePlansLocked: Boolean, action: String) {
        send(
            mapOf(
                "user_actions" to action,
                "is_premium" to isPremium,
                "more_plans_locked" to isMorePlansLocked,
            )
        )
    }

    @JvmStatic
    fun sendLoadMoreReviewsClick(isPremium: Boolean, isMultiPlanView: Boolean) {
        send(
            mapOf(
                "user_actions" to "load_more_reviews_click",
                "is_premium" to isPremium,
                "multi_plan_view" to isMultiPlanView,
            )
        )
    }

    @JvmStatic
    fun sendSecondaryPlansStatus(status: String) {
        send(mapOf("user_actions" to "secondary_plans", "status" to status))
    }

    @JvmStatic
    fun sendSectionsViewedEvent(isPremium: Boolean, isMorePlansLocked: Boolean, sections: Set<String>) {
        send(
            mapOf(
                "user_actions" to "sections_viewed",
                "is_premium" to isPremium,
                "more_plans_locked" to isMorePlansLocked,
                "sections" to sections.joinToString(","),
            )
        )
    }

    @JvmStatic
    fun sendVideoPlayEvent(isPremium: Boolean, isMultiPlanView: Boolean, isSuccess: Boolean) {
        send(
            mapOf(
                "user_actions" to "video_play",
                "is_premium" to isPremium,
                "multi_plan_view" to isMultiPlanView,
                "success" to isSuccess,
            )
        )
    }

    private fun send(params: Map<String, Any?>) {
        CleverTapUtils2.sendEventWithMap(EVENT_NAME, params)
    }
}
