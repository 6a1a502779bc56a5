package app.dietplan

import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.mealtype.MealTypeInterface

/**
 * @description [DietPlanActions] actions to perform on diet plan suggestions
 */
interface DietPlanActions {
    /**
     * Action to add item to plan
     *
     * @param dietPlanItem [HealthySuggestion] the object of suggestion
     * @param mealType the meal group
     * @param elsaLorCallback to update the callbacks of food log
     * @param selectedDate the selected date
     */
    fun addToPlan(
        dietPlanItem: HealthySuggestion,
        mealType: MealTypeInterface.MealType,
        selectedDate: String,
        elsaLorCallback: ElsaLorCallback
    )

    /**
     * Action to show data of meal entry
     *
     * @param mealId the mealId
     * @param mealType the meal group
     * @param showButton flag to show the button
     */
    fun showMealActions(mealId: Long, mealType: MealTypeInterface.MealType, showButton: Boolean)

    /**
     * Action to show diet plan meal item
     *
     * @param meal to be shown
     */
    fun showMeal(meal: NorreLiaMeals.Meal)

    /**
     * Action to update item of meal
     *
     * @param triple the item, the related date and the callback of the action
     * @param removeItem flag to remove the item
     */
    fun updateItem(
        triple: Triple<HealthySuggestion?, String, ElsaLorCallback>,
        removeItem: Boolean
    )

    /**
     * Action to check item is selected or not
     *
     * @param hs the item to check
     * @return true if item is selected previously
     */
    fun isSelected(hs: HealthySuggestion): Boolean
}
