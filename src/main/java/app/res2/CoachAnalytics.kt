/*
 * Sends coach and slot selection analytics to one of two sinks, chosen by whether
 * LaunchIntentPreference reports the pre/post signup flow. Most methods go straight to
 * CleverTapUtils with a fixed property key and either the passed value or the literal "view". The
 * action and error loggers first swap in a fixed "psf_" event name when in that flow, then hand
 * off to sendTrackedEvent, which reads the same flag again to pick the sink.
 */
package app.res2

import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

object CoachAnalytics {
    /**
     * In the signup flow the param key is dropped and the event goes to AnalyticsHelper tagged
     * with the onboarding variantType, or -1 when onboardingData is null; otherwise param becomes
     * the single property key for CleverTapUtils.
     */
    private fun sendTrackedEvent(eventName: String, value: String, param: String) {
        if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            val data = LaunchIntentPreference.instance.onboardingData
            val source = data?.variantType ?: -1
            AnalyticsHelper.logEvent(source, eventName, value)
        } else {
            CleverTapUtils.sendEventWithExtra(eventName, param, value)
        }
    }

    fun logVariant(value: Int, description: String?, eventName: String) {
        val valueMap = HashMap<String, Any>(2)
        valueMap["variant_type"] = value
        // A null or empty description is sent as "N/A", so the map always carries both keys.
        valueMap["variant_description"] =
            if (description.isNullOrEmpty()) "N/A" else description
        CleverTapUtils.sendEventWithMap(eventName, valueMap)
    }

    fun logScreenName(value: String, eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "screen_name", value)
    }

    /**
     * This and the other view loggers record the section seen as the key with the constant value
     * "view".
     */
    fun logReviewsViewed(eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "reviews", "view")
    }

    fun logCoachDescShown(isShown: Boolean, eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "coach_desc_shown", isShown.toString())
    }

    fun logSlotsShown(slotsCount: Int, eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "no_of_slots_shown", slotsCount)
    }

    fun logOfferTextViewed(eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "offer_text", "view")
    }

    fun logSkipCoachPage(eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "skip_coach_page", "view")
    }

    fun logSkipLandingPage(eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "skip_landing_page", "view")
    }

    fun logRecommendedForViewed(eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "recommended_for", "view")
    }

    fun logBenefitsViewed(eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "benefits", "view")
    }

    fun logRalreRiaAction(action: String, eventName: String) {
        // For example, in the signup flow action "next" goes out as psf_coach_selection_actions
        // with value "next" and eventName is unused; outside it, eventName is sent with
        // coach_selection_actions = "next".
        val prePostEventName = if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            "psf_coach_selection_actions"
        } else eventName
        sendTrackedEvent(prePostEventName, action, "coach_selection_actions")
    }

    fun logSlotSelectionAction(action: String, eventName: String) {
        val prePostEventName = if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            "psf_slot_selection_actions"
        } else eventName
        sendTrackedEvent(prePostEventName, action, "slot_selection_actions")
    }

    fun logCoachError(error: String, eventName: String) {
        val prePostEventName = if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
            "psf_coach_errors"
        } else eventName
        sendTrackedEvent(prePostEventName, error, "errors")
    }

    fun logCoachRating(rating: String, eventName: String) {
        CleverTapUtils.sendEventWithExtra(eventName, "coach_rating", rating)
    }
}
