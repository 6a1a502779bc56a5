/*
 * Sends diet-plan analytics through CleverTapAnalytics.trackEventWithHme, and every call uses the
 * event name "ai_dietplan" with false as the third argument. The action detail travels as string
 * key/value properties. Several public methods pass a property key and action to the private
 * trackEvent. The others build their own maps and leave out blank fields.
 */
package dietplan.analytics

import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.base.CleverTapAnalytics

object DietPlanAnalytics {

    fun trackPreferenceClicked(id: String) {
        // The property value is the id with "_clicked" appended, so id "diet" sends
        // preferences_actions = "diet_clicked".
        trackEvent("preferences_actions", "${id}_clicked")
    }

    fun trackMealDetailAction(action: String, mealType: MealType? = null) {
        // The meal type is null when either mealType or its type is null, and then no meal_type
        // key is sent.
        trackEvent("meal_detail_screen_actions", action, mealType?.type?.toString())
    }

    fun trackFoodAction(
        mealType: String,
        foodId: String,
        property: String,
        action: String
    ) {
        // Blank mealType or foodId values are left out. The property key is always written last,
        // so a property named "meal_type" or "food_id" would overwrite that entry.
        val composite = mutableMapOf<String, String>()
        if (mealType.isNotBlank()) {
            composite["meal_type"] = mealType
        }
        if (foodId.isNotBlank()) {
            composite["food_id"] = foodId
        }
        composite[property] = action

        CleverTapAnalytics.trackEventWithHme(
            "ai_dietplan",
            composite,
            false
        )
    }

    fun trackMealChangeAction(action: String, mealType: String? = null) {
        trackEvent("meal_change_screen_actions", action, mealType)
    }

    fun trackDietPlanAction(action: String) {
        trackEvent("diet_plan_screen_actions", action)
    }

    fun trackLockState(action: String) {
        CleverTapAnalytics.trackEventWithHme(
            "ai_dietplan",
            mutableMapOf<String, String>().apply {
                put("lock_state", action)
            },
            false
        )
    }

    fun trackOnboardingScreen(screenName: String) {
        CleverTapAnalytics.trackEventWithHme(
            "ai_dietplan",
            mapOf("ob_screen_name" to screenName),
            false
        )
    }

    fun trackMealChangeReason(reason: String, other: String) {
        // No event is sent when both values are blank. Otherwise only the non-blank ones are
        // included: reason "too spicy" with an empty other sends just meal_change_reason.
        if (reason.isBlank() && other.isBlank()) return

        val hashMap = mutableMapOf<String, String>()

        if (reason.isNotBlank())
            hashMap["meal_change_reason"] = reason

        if (other.isNotBlank())
            hashMap["meal_change_other"] = other

        CleverTapAnalytics.trackEventWithHme(
            "ai_dietplan",
            hashMap,
            false
        )
    }

    fun trackRegenerateReasons(reason: String, other: String) {
        // This follows the same rule as trackMealChangeReason. No event is sent if both values are
        // blank, and each blank value is left out.
        if (reason.isBlank() && other.isBlank()) return

        val hashMap = mutableMapOf<String, String>()
        if (reason.isNotBlank())
            hashMap["regenerate_plan_reasons"] = reason

        if (other.isNotBlank())
            hashMap["regenerate_plan_other"] = other

        CleverTapAnalytics.trackEventWithHme(
            "ai_dietplan",
            hashMap,
            false
        )
    }

    /**
     * Builds a one- or two-entry map. Only a null mealType is left out, so unlike trackFoodAction,
     * a blank meal type string is still sent.
     */
    private fun trackEvent(
        property: String,
        action: String,
        mealType: String? = null,
    ) {
        // The meal type is only sent when one is given
        val map = if (mealType != null) {
            mapOf(property to action, "meal_type" to mealType)
        } else {
            mapOf(property to action)
        }
        CleverTapAnalytics.trackEventWithHme(
            "ai_dietplan", map,
            false
        )

    }

}
