/*
 * Sends plan details screen analytics events through a shared event utility. Most events are keyed
 * by a screen name derived from two flags: whether the plan is pitched, and whether it is shown in
 * the pitched plan tab. Each tracker then sends an event name and a value under that screen. One
 * tracker sends a map of item keys instead.
 */
package plan.details

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

object PlanDetailsAnalytics {

    /**
     * Example: pitched and in the tab gives "pitched_plan_tab". Pitched but not in the tab gives
     * "pitched_plan_secondary". When the plan is not pitched, the tab flag is ignored and the
     * result is "plan_details_v6".
     */
    private fun resolveScreenName(isPitchedPlan: Boolean, isPitchedPlanTab: Boolean): String =
        when {
            isPitchedPlan && isPitchedPlanTab -> "pitched_plan_tab"
            isPitchedPlan -> "pitched_plan_secondary"
            else -> "plan_details_v6"
        }

    fun trackClick(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, param: String) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            param,
            "click"
        )
    }

    fun trackDiscountShown(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, isShown: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            "discount_shown",
            if (isShown) "true" else "false"
        )
    }

    fun trackPlanName(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, name: String) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            "plan_name",
            name
        )
    }

    /**
     * Always reports under the pitched plan tab screen, whatever flags the caller holds.
     */
    fun trackSecondaryPlanCardView(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "pitched_plan_tab",
            "secondary_plan_card",
            value
        )
    }

    fun trackReviewsSeeMore(isPitchedPlan: Boolean, isPitchPlanTab: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            "reviews",
            "see_more"
        )
    }

    fun trackTestimonialAction(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, action: String) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            "testimonials",
            action
        )
    }

    fun trackUserAction(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, value: String) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            "user_actions",
            value
        )
    }

    fun trackVideoLoaded(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, isLoaded: Boolean) {
        CleverTapUtils2.sendEventWithExtra(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            "video_loaded",
            if (isLoaded) "true" else "false"
        )
    }

    fun trackViewedItems(isPitchedPlan: Boolean, isPitchPlanTab: Boolean, param: Set<String>) {
        // Each viewed item becomes a key with the value "view". Items come from a Set, so there
        // are no duplicate keys, and an empty set still sends an event with an empty map.
        val mapBuilder = MapBuilder.create(param.size)
        for (item in param) {
            mapBuilder.put(item, "view")
        }
        CleverTapUtils2.sendEventWithMap(
            resolveScreenName(isPitchedPlan, isPitchPlanTab),
            mapBuilder.build()
        )
    }
}
