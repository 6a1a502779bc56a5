package com.obvivio.basic.diet_plan

import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.database.MealPreferenceEntity
import meal.MealCard

/**
 * Maps the user's selected meal types to the header cards of the diet plan list, one card per
 * preference in the same order (the list screen matches cards to preferences by index).
 */
object DietPlanMapper {

    @JvmStatic
    fun toMealCards(preferences: List<MealPreferenceEntity>): MutableList<MealCard> =
        preferences.mapTo(ArrayList(preferences.size)) { entity ->
            MealCard(MealTypeHelper.getMealTypeFromEntity(entity), entity.mealDisplayName)
        }
}
