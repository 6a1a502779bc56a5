package com.obvivio.food_ui.food_logs.domain

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.async.ResultCallback
import app.featureflags2.FeatureFlagPreferences
import app.insights.data.InsightsPreferences
import app.placeholder.FoodLogUtils2
import app.snap.data.SnapPreferences
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.base.utils.PlanBudgetProvider
import app.placeholder.FoodMeasureHelper
import com.obvivio.food_ui.food_logs.view.FoodLogQueries
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.lordevel.domain.IFDashboardUseCase
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.Single
import lanletor.items.BudgetProgressItem
import lanletor.items.FoodLogItem
import lanletor.items.LanleTorItem
import lanletor.items.LanleTorState
import lanletor.items.MealTypeItem
import java.util.Calendar
import kotlin.math.roundToInt
import org.koin.java.KoinJavaComponent

/**
 * The food log screen's work behind FoodLogsViewModel (built by FoodLogsDiModule): the day's food
 * log rows as tracker items, the host app's budget refresh (PlanBudgetProvider, the module's
 * FoodLogManager), the food log utilities (weekly look-back, onboarding success, food search
 * extras, meal pick), and the snap discovery sheet's record of a food search started from the food
 * log (its start time and the day's food log count then, in SnapPreferences).
 *
 * Written from FoodLogsViewModel's calls.
 */
class FoodLogUseCase(
    private val context: Context,
    private val foodLogUtils: FoodLogUtils2,
    private val foodLogManager: PlanBudgetProvider,
    private val ifDashboardUseCase: IFDashboardUseCase,
    private val riaInsightPreference: InsightsPreferences,
    private val snapPreference: SnapPreferences,
    private val faPreference: FeatureFlagPreferences
) {

    /** Forgets the recorded food search start, so the discovery sheet waits for the next one. */
    fun resetFoodLogPrefs() {
        snapPreference.setFoodLogDiscoveryStartTime(-1)
        snapPreference.setFoodLogDiscoveryCount(-1)
    }

    /** The budgets the dashboard shows are fetched again when the food log marked them stale. */
    fun refreshIfDashboard() {
        if (foodLogManager.shouldRefreshBudgetsInFoodLog()) {
            foodLogManager.refreshBudgets().toObservable<Unit>().subscribe(DefaultApiObserver())
            foodLogManager.resetRefreshBudgetsInFoodLog()
        }
    }

    fun shouldRefreshBudgets(): Boolean = foodLogManager.shouldRefreshBudgetsInFoodLog()

    fun resetBudgetRefresh() = foodLogManager.resetRefreshBudgetsInFoodLog()

    fun checkWeeklyFoodLogs(date: Calendar) = foodLogUtils.checkAndGetWeeklyFoodLogs(date)

    /** Only the food tracker onboarding waits for its success screen. */
    fun checkOnboardingSuccess(
        context: Context,
        isOnboarding: Boolean,
        date: Calendar,
        foodCardIntroUi: FoodCardIntroUiData?,
    ) {
        if (isOnboarding) foodLogUtils.checkAndSetOnboardingSuccess(context, date, foodCardIntroUi)
    }

    /** The snap discovery sheet after a food log: the server's flag and the user's own switch. */
    fun shouldShowFaBanner(): Boolean =
        faPreference.foodDiscoverySheetEnabled && snapPreference.isBraroTroEnabled

    /** The foods logged on the day (yyyy-MM-dd) that aren't deleted. */
    fun getFoodLogCount(dateString: String): Int = foodLogUtils.getFoodLogCountForDate(dateString)

    /** When the food search was started from the food log; -1 when none is recorded. */
    fun getPreferenceTimestamp(): Long = snapPreference.foodLogDiscoveryStartTime

    /** The day's food log count when that search was started; -1 when none is recorded. */
    fun getPreferenceCount(): Int = snapPreference.foodLogDiscoveryCount

    fun checkFoodSearch(
        context: Context,
        arguments: Bundle?,
        trackingCalendarListener: ResultCallback<Pair<String, Calendar>?>,
    ): Boolean = foodLogUtils.checkForFoodSearch(context, arguments) { trackingCalendarListener.onResult(it) }

    fun getFoodLogContentUri(): Uri = foodLogUtils.getFoodLogContentUri()

    /** The snap (manual snap) card of the tracker, offered while manual snap is available. */
    fun shouldShowFaCard(): Boolean = faPreference.isDorvaTraAvailable

    fun onMealTypeSelect(
        context: Context,
        mealType: MealTypeInterface.MealType?,
        isOnboarding: Boolean,
        diaryDate: Calendar?
    ) = foodLogUtils.onMealTypeSelectClick(context, mealType, isOnboarding, diaryDate)

    /**
     * The calories eaten against the day's budget, then each meal of the day with the calories
     * logged in it, followed by its logged foods (newest first as the cursor holds them); the list
     * scrolls to the meal asked for, and the intermittent fasting row is offered while fasting is on.
     */
    fun loadFoodLogs(
        cursor: Cursor,
        selectedDate: Calendar,
        todayCalendar: Calendar,
        mealTypeCharToScroll: String?
    ): Single<LanleTorState> = Single.fromCallable {
        val foodsByMeal = readFoods(cursor)
        val items = mutableListOf<LanleTorItem>()
        val eaten = foodsByMeal.values.sumOf { foods -> foods.sumOf { it.getCalories().toDouble() } }
        items.add(BudgetProgressItem(-1, eaten.roundToInt(), foodLogUtils.getBudgetForDate(selectedDate).roundToInt()))
        var positionToScroll = -1
        MealTypeInterface.MealType.entries.forEachIndexed { index, mealType ->
            val foods = foodsByMeal[mealType].orEmpty()
            if (mealType.mealTypeChar == mealTypeCharToScroll) positionToScroll = items.size
            items.add(
                MealTypeItem(
                    groupId = index,
                    mealTypeChar = mealType.mealTypeChar,
                    mealTiming = null,
                    mealTypeName = mealType.displayName,
                    mealTypeBudget = 0,
                    mealConsumed = foods.sumOf { it.getCalories().toDouble() }.roundToInt(),
                    showFullCard = foods.isNotEmpty(),
                    untrackedStateMessage = null
                )
            )
            foods.forEachIndexed { position, food ->
                items.add(food.copy(groupId = index, showRoundedCorner = position == foods.lastIndex))
            }
        }
        LanleTorState(items, positionToScroll, null, ifDashboardUseCase.isIfEnabled())
    }

    /** Puts the day's calorie total that the cursor (SUM(energy)) holds into the summary of the state on screen. */
    fun updateCalorieUiModel(cursor: Cursor, previousState: LanleTorState?) {
        val state = previousState ?: return
        if (cursor.isClosed || !cursor.moveToFirst()) return
        val eaten = cursor.getDouble(0).roundToInt()
        state.getItems().filterIsInstance<BudgetProgressItem>().forEach { it.setCaloriesEaten(eaten) }
    }

    private fun readFoods(cursor: Cursor): Map<MealTypeInterface.MealType, List<FoodLogItem>> {
        val foods = LinkedHashMap<MealTypeInterface.MealType, MutableList<FoodLogItem>>()
        if (cursor.isClosed || !cursor.moveToFirst()) return foods
        val foodMeasureHelper = KoinJavaComponent.get<FoodMeasureHelper>(FoodMeasureHelper::class.java)
        do {
            val entry = FoodLogQueries.readFoodLogEntry(foodLogUtils, foodMeasureHelper, cursor)
            val mealType = MealTypeInterface.MealType.entries.getOrNull(entry.mealType) ?: continue
            val quantity = entry.quantity
            val quantityText = if (quantity % 1.0 == 0.0) quantity.toInt().toString() else quantity.toString()
            foods.getOrPut(mealType) { mutableListOf() }.add(
                FoodLogItem(
                    groupId = mealType.ordinal,
                    foodName = entry.foodItem?.foodName.orEmpty(),
                    foodTiming = "",
                    foodMeasure = "$quantityText ${entry.foodMeasureWeight?.measureName.orEmpty()}".trim(),
                    calories = (entry.foodItem?.totalCaloriesForQuantity ?: 0.0).toFloat(),
                    foodLogId = entry.id,
                    mealType = mealType,
                    loggingSource = entry.loggingSource,
                    snapData = null,
                    showRoundedCorner = false
                )
            )
        } while (cursor.moveToNext())
        return foods
    }
}
