package diet.plan.repository

import com.ixtevo.ai_diet_plan.data.model.GuideContentData as GuideContent
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.ixtevo.ai_diet_plan.data.model.PreferencesData
import ai.dietplan.AIDietPlanConfig
import ai.dietplan.DietPlanData
import ai.dietplan.DietPlanStatusData
import ai.dietplan.FoodLogData
import ai.dietplan.GuideStatusData
import ai.dietplan.MealSuggestionData
import ai.dietplan.WeekStatusData
import app.food.log.FoodLogStore

/**
 * The non-suspend members can be called outside a coroutine. Every date passes as a String.
 */
interface DietRepository {
    suspend fun getDailyPlan(date: String): DietPlanStatusData
    /**
     * Meal type is an Int here and in the select, skip and report calls, but a MealType in
     * submitFeedback, so callers convert between the two.
     */
    suspend fun fetchMealOptions(requestId: String, mealType: Int, date: String): MealSuggestionData
    suspend fun selectOption(date: String, requestId: String, mealType: Int, optionId: String)
    suspend fun getFoodDetails(requestId: String): DietPlanData
    fun needsRefresh(): Boolean
    suspend fun getFoodsForDate(date: String): List<FoodLogData>
    suspend fun markDayComplete(date: String)
    suspend fun getDietSummary(): GuideContent
    suspend fun getGuideSelection(): GuideSelectionData
    suspend fun setGuideType(guideType: GuideSelectionData.CurrentGuideType)
    fun isDietPlanAvailable(): Boolean
    suspend fun resetPlan()
    fun isMealsLocked(): Boolean
    suspend fun clearDay(date: String)
    suspend fun updateReason(date: String, oldRequestId: String, reasons: String, otherReason: String)
    /**
     * Returns the same MealSuggestionData type as fetchMealOptions, and reportMealIssue does too.
     */
    suspend fun skipMeal(
        date: String,
        requestId: String,
        mealType: Int,
        reasonId: String
    ): MealSuggestionData

    suspend fun reportMealIssue(
        date: String,
        requestId: String,
        mealType: Int,
        reasons: String,
        otherReason: String
    ): MealSuggestionData

    suspend fun fetchWeekPlan(weekStartDate: String): WeekStatusData
    suspend fun fetchPlansForDates(dates: List<String>): WeekStatusData

    suspend fun updateFoods(date: String, foods: List<FoodLogData>): List<FoodLogData>
    suspend fun saveFoods(date: String, foods: List<FoodLogData>): List<FoodLogData>

    suspend fun copyWeekPlan(lastWeekDates: List<String>, targetStartDate: String)
    suspend fun getPreferences(): PreferencesData
    suspend fun getMealSummary(requestId: String): DietPlanStatusData
    suspend fun getMealDetails(requestId: String): WeekStatusData

    /**
     * May be null, so callers must handle a missing timezone.
     */
    fun getTimezone(): String?

    fun isPreferencesSet(): Boolean

    /**
     * Nullable, unlike getPlanStorage, which always returns a FoodLogStore.
     */
    fun getLocalSource(): AIDietPlanConfig?

    fun getPlanStorage(): FoodLogStore

    suspend fun getUserProfile(): GuideStatusData

    suspend fun submitFeedback(
        requestId: String,
        date: String,
        mealType: MealType,
        isLiked: Boolean,
        isTip: Boolean
    )

    // --- What the AI diet plan screens' view models read ---

    /** Whether the AI diet guide is switched on for this user. */
    fun isGuideEnabled(): Boolean

    suspend fun fetchGuideSelection(): GuideSelectionData

    suspend fun fetchGuideStatus(): GuideStatusData

    suspend fun getGuideStatus(): GuideStatusData

    /** Starts generating the guide of the chosen type. */
    suspend fun generateGuide(guideType: GuideSelectionData.CurrentGuideType)

    /** Asks for the guide to be built again from the saved choices. */
    suspend fun refreshGuide()

    suspend fun getGuideContent(): GuideContent

    suspend fun getPreferencesData(): PreferencesData

    /** Whether the diet plan repository may be used for this user (the feature flag). */
    fun isRepoEnabled(): Boolean

    /** The locally stored diet plan config, null before the first fetch. */
    fun getDietPlanConfig(): AIDietPlanConfig?

    suspend fun fetchDietPlan(requestId: String): DietPlanData

    /** The foods logged on the given date. */
    suspend fun fetchMealFoods(date: String): List<FoodLogData>

    suspend fun toggleLike(requestId: String, date: String, mealType: MealType, isLiked: Boolean, isTip: Boolean)

    /** Logs the foods on the date and returns the date's logs. */
    suspend fun trackFoods(date: String, foods: List<FoodLogData>): List<FoodLogData>

    /** Removes the foods from the date's log and returns the date's logs left. */
    suspend fun untrackFoods(date: String, foods: List<FoodLogData>): List<FoodLogData>

    /** Asks the server to generate the date's plan. */
    suspend fun generatePlan(date: String)

    /** The plan's "today" as the device last stored it. */
    fun getDeviceDate(): String?

    fun getToday(): String? = getDeviceDate()
}
