package lanletor.items

import app.insights.card.MealSuggestionUiModel

/**
 * Wraps one meal suggestion UI model as an item under a group id.
 */
data class SuggestionsItem(
    override val groupId: Int,
    val mealSuggestionUiModel: MealSuggestionUiModel
) : LanleTorItem()
