package mappers

import ai.dietplan.FoodLogData
import app.guide.ui.AiDietPlanItem
import app.ui.state2.DayStatus
import kotlinx.collections.immutable.toImmutableList
import mapper.withLogs

/**
 * The AI diet plan's day with the date's logs applied (what a track or untrack request returns):
 * a food is tracked when the logs hold it, and a meal card when all its foods are. Only a day
 * with a plan has meals; any other status is returned as it is.
 */
fun DayStatus.toLoggedStatus(logs: List<FoodLogData>): DayStatus {
    if (this !is DayStatus.Generated) return this
    val items = data.items.map { item ->
        if (item is AiDietPlanItem.MealCardItem) {
            val card = item.data
            val foods = card.foods.map { it.withLogs(card.mealType, logs) }
            AiDietPlanItem.MealCardItem(
                card.copy(
                    foods = foods.toImmutableList(),
                    trackState = card.trackState.copy(
                        loading = false,
                        tracked = foods.isNotEmpty() && foods.all { it.trackState.tracked },
                    ),
                )
            )
        } else {
            item
        }
    }
    return copy(data = data.copy(items = items.toImmutableList()))
}
