/*
 * Declares the events a meal plan screen sends to its handler: navigation and deeplinks, week, tab
 * and date selection, day state updates, meal card and option actions, like or dislike feedback on
 * a meal, and showing or retrying plan generation. Only the contract is defined here;
 * implementations supply all behaviour.
 */
package app.mealdetails.screens

import com.ixtevo.ai_diet_plan.data.model.MealType
import app.ui.state2.DayStatus
import app.guide.ui.MealCardUIData

interface MealPlanEvents {
    fun onBackPressed()
    fun navigateToWeek(isCurrentWeek: Boolean)
    fun onTabSelected(index: Int)
    fun showWeekMenu(fromMenu: Boolean)
    fun showMealMenu(fromMenu: Boolean)
    fun saveChanges()
    fun updateDayState(date: String, state: DayStatus)
    fun onDateSelected(date: String)
    fun openPlanDeeplink(deeplink: String)
    fun openMealOptions(requestId: String, mealType: MealType)
    fun openExternalDeeplink(deeplink: String)
    fun refreshPlan()
    fun onMealCardClick(mealCardUiData: MealCardUIData)
    fun dismissDialog()
    fun openDayDetails(date: String)
    fun openDeeplink(deeplink: String)
    fun submitMealFeedback(requestId: String, date: String, mealType: MealType, isLiked: Boolean, isTip: Boolean)
    fun showGenerationResult(isGenerationFailure: Boolean, isWeekGeneration: Boolean)
    fun retryGeneration()
}
