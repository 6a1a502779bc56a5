package app.dietplan

import android.os.Bundle
import com.obvivio.basic.rest.models.HealthySuggestion
import app.dietplan.ui.DietPlanSuggestionAdapter

/**
 * @description [DietPlanView] the methods of views showing diet plan suggestions
 */
interface DietPlanView {
    /**
     * A callback when data is loaded
     *
     * @param bundle the loaded data
     * @param isDateIsInFuture flag to check if date is in future
     * @param isFoodAvailableLocally flag to check if food is available locally
     */
    fun onDataLoaded(
        bundle: Bundle,
        isDateIsInFuture: Boolean,
        isFoodAvailableLocally: Boolean
    )

    /**
     * Action to add item to the log
     *
     * @param dietPlanItem the object of the food suggestion
     * @param selectedDate the selected date
     * @param elsaLorCallback to update the callbacks of food log
     */
    fun addToLog(dietPlanItem: HealthySuggestion, selectedDate: String, elsaLorCallback: ElsaLorCallback)

    /**
     * Action to open the recipe of an item
     *
     * @param foodId the id of item whose recipe is opened
     */
    fun openRecipe(foodId: String)

    /**
     * Action to refresh diet plan data
     */
    fun refresh()

    /**
     * @param triple the triplet of item, date and callback
     * @param removeItem flag to remove the item
     * This method is to add or remove items
     */
    fun updateItem(triple: Triple<HealthySuggestion?, String, ElsaLorCallback>, removeItem: Boolean)
    /**
     * Shows the suggestions grouped in the map for the given date through the given adapter. Both
     * the map keys and the date may be null, so callers cannot rely on a date being known here.
     */
    fun showSuggestions(
        dateShowingFor: String?,
        map: HashMap<String?, List<HealthySuggestion?>?>,
        adapter: DietPlanSuggestionAdapter
    )

    /**
     * Unlike DietPlanActions.isSelected, this accepts null, so implementations must decide what a
     * null suggestion means.
     */
    fun isSelected(hs: HealthySuggestion?): Boolean
}
