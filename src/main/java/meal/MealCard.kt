package meal

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.obvivio.mealtype.MealTypeInterface.MealType

/**
 * The header card of one meal section in the diet plan list: the meal's type and display name,
 * the calories of the meal's items and the food tags shown on it. Equality covers every field, so
 * a card whose calories changed counts as new and is redrawn.
 */
data class MealCard(
    val mealType: MealType,
    val mealName: String?,
    private var calories: Int = 0,
    val foodTags: List<FoodTag> = emptyList()
) {
    val totalCalories: Int
        get() = calories

    fun setTotalCalories(totalCalories: Int) {
        calories = totalCalories
    }

    /** A copy of this card for a fresh render pass, without the tags of the previous one. */
    fun copyWithoutFoodTags(): MealCard = copy(foodTags = emptyList())
}
