/*
 * Sends timeline dashboard analytics through CleverTapUtils2, mostly under one event name with a
 * user_actions value, plus two food tracking events under their own name. trackCardAction builds a
 * map of card type, action, focus state and freemium state. buildCtaEventName only forms a name
 * and sends nothing.
 */
package app.timeline

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

object TimelineAnalytics {
    private const val MAIN_EVENT_NAME = "timeline_on_dashboard"

    fun trackCardViewed() {
        CleverTapUtils.sendEventWithExtra(
            MAIN_EVENT_NAME,
            "user_actions",
            "card_viewed",
            true
        )
    }

    fun trackUserAction(userAction: String) {
        CleverTapUtils.sendEventWithExtra(
            MAIN_EVENT_NAME,
            "user_actions",
            userAction,
            true
        )
    }

    fun trackCardAction(
        action: String,
        cardType: String,
        expanded: Boolean,
        isUserFreemiumLocked: Boolean?,
        isUserEligibleForFreemium: Boolean?
    ) {
        val eventData = mutableMapOf<String, Any>()
        eventData["card_type"] = toAnalyticsCardType(cardType)
        eventData["user_actions"] = action
        eventData["focus_card"] = if (expanded) "true" else "false"
        // is_user_freemium is "false" unless eligibility is true; then a null or false lock flag
        // gives "unlocked", and only a true lock gives "locked".
        eventData["is_user_freemium"] = if (isUserEligibleForFreemium == true) {
            if (isUserFreemiumLocked == true) "locked" else "unlocked"
        } else {
            "false"
        }

        CleverTapUtils.sendEventWithMap(MAIN_EVENT_NAME, eventData, true)
    }

    fun buildCtaEventName(ctaText: String): String {
        // Fills the placeholder with the text as given, with no trimming or case change: "Book"
        // gives insight_cta_Book_click.
        return "insight_cta_{text}_click".replace("{text}", ctaText)
    }

    fun trackElsaLorSheetViewed() {
        CleverTapUtils.sendEventWithExtra(
            "next_gen_app_food_track_fab",
            "user_actions",
            "tracking_options_bottom_sheet_viewed",
            true
        )
    }

    fun trackFoodOptionClicked(clickedOption: String) {
        CleverTapUtils.sendEventWithExtra(
            "next_gen_app_food_track_fab",
            "option_clicked",
            clickedOption,
            true
        )
    }

    // Maps a timeline card type to the card_type value sent with analytics events
    private fun toAnalyticsCardType(cardType: String): String {
        // Only these exact strings map; for example "steps_logs" gives "steps", while "Steps_logs"
        // or "steps" gives "unknown".
        return when (cardType) {
            "food_logs" -> "food"
            "sleep_logs" -> "sleep"
            "steps_logs" -> "steps"
            "water_logs" -> "water"
            "weight_logs" -> "weight"
            "workout_logs" -> "workout"
            "no_data" -> "no_data"
            else -> "unknown"
        }
    }
}
