/*
 * Display state for a meal suggestion card, with flags for the feedback and lock states; only
 * mealTypeChar is mutable.
 */
package app.insights.card

import com.obvivio.food_track.model.FoodInfo

data class MealSuggestionUiModel(
    var mealTypeChar: String,
    val foodInfoList: List<FoodInfo>,
    val ctaText: String?,
    val ctaUrl: String?,
    val title: String?,
    val shouldShowFeedbackCard: Boolean,
    val shouldShowLockState: Boolean,
    val lockStateCta: String?,
    val lockStateCtaText: String?,
    val insightsInfo: InsightsInfo?
)
