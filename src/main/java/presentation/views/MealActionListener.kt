/*
 * Declares the callbacks an implementer receives for meal actions; the regenerate and feedback
 * calls identify the meal by request id, date and meal type.
 */
package presentation.views

import app.guide.ui.MealCardUIData
import com.ixtevo.ai_diet_plan.data.model.MealType

interface MealActionListener {
    fun onRetry()
    fun showMealInfo(date: String, mealType: MealType, info: MealCardUIData.FoodInfo)
    fun onRefresh()
    fun onRegenerateMeal(requestId: String, date: String, mealType: MealType)
    fun onSaveMeal()
    fun showMealCard(mealCardUiData: MealCardUIData)
    fun onMealFeedback(requestId: String, date: String, mealType: MealType, isLiked: Boolean)
    fun onBackPressed()
}
