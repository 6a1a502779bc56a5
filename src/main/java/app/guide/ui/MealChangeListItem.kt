/*
 * Models the rows of a meal-change list as a sealed hierarchy with three row types, so a `when`
 * over MealChangeListItem can cover every case without an else branch.
 */
package app.guide.ui

import com.ixtevo.ai_diet_plan.data.model.MealType

sealed class MealChangeListItem {

    data class FoodCardItem(
        val requestId: String,
        val date: String,
        val mealType : MealType,
        val foodInfo: MealCardUIData.FoodInfo
    ) : MealChangeListItem()

    data class HeaderItem (
        val mealCardUIData: MealCardUIData
    ) : MealChangeListItem()

    data class ModifyMealItem(
        val requestId: String,
        val date: String,
        val mealType: MealType
    ) : MealChangeListItem()

}
