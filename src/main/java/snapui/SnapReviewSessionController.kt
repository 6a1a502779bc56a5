package snapui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.obvivio.snap.home.dec_2024_revamp.SnapMealUiModel

/**
 * The meals of one review session on the snap review sheet and the one under review. The title
 * state follows the current meal.
 */
class SnapReviewSessionController {

    private val meals = mutableListOf<SnapMealUiModel>()
    private var position = 0
    private val titleState = mutableStateOf("")

    fun getTitleState(): MutableState<String> = titleState

    /**
     * Starts the session over with these meals, from the first.
     */
    fun setMeals(newMeals: List<SnapMealUiModel>) {
        meals.clear()
        meals.addAll(newMeals)
        position = 0
        updateTitle()
    }

    /**
     * Replaces the meal under review, keeping the position.
     */
    fun updateCurrentMeal(meal: SnapMealUiModel) {
        if (position in meals.indices) {
            meals[position] = meal
        } else {
            meals.add(meal)
            position = meals.lastIndex
        }
        updateTitle()
    }

    fun getCurrentMeal(): SnapMealUiModel? = meals.getOrNull(position)

    fun getCurrentImageId(): Long? = getCurrentMeal()?.imageId

    fun getCurrentFoodId(): Long? = getCurrentMeal()?.mealFoodId

    fun isLastItem(): Boolean = position >= meals.lastIndex

    fun moveToNext() {
        position++
        updateTitle()
    }

    private fun updateTitle() {
        titleState.value = getCurrentMeal()?.mealName.orEmpty()
    }
}
