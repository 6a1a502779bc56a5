package diet.plan.repository

import ai.dietplan.AIDietPlanConfig
import ai.dietplan.CustomConfigMealCards
import ai.dietplan.DietPlanData
import ai.dietplan.DietPlanStatusData
import ai.dietplan.FoodLogData
import ai.dietplan.GenerateDietPlanPostBody
import ai.dietplan.GenerateWeekDietPlanPostBody
import ai.dietplan.GuideStatusData
import ai.dietplan.LikeTogglePostBody
import ai.dietplan.MealSuggestMorePostBody
import ai.dietplan.MealSuggestPostBody
import ai.dietplan.MealSuggestionData
import ai.dietplan.ReGenerateDietPlanPostBody
import ai.dietplan.SaveSuggestionPostBody
import ai.dietplan.WeekStatusData
import aidietplan.AiDietPlanPreference
import app.dietplan.api.DietPlanApi
import app.featureflags2.FeatureFlagPreferences
import app.food.log.FoodLogStore
import com.ixtevo.ai_diet_plan.data.model.GuideContentData as GuideContent
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.data.model.LikeStatus
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.ixtevo.ai_diet_plan.data.model.PreferencesData
import java.time.LocalDate
import java.util.TimeZone

/**
 * The AI diet plan's repository (the tree's DietPlanRepositoryImpl is another version, on a
 * DietRepository of other names). Plans, guides and preferences come from DietPlanApi; the feature switches from the
 * feature flags (ai_diet_plan, ai_diet_plan_paywall, ai_diet_guide); the plan config and the onboarding date from
 * AiDietPlanPreference. The foods a plan's meals log go through [foodLogStore]; without one (the app's food log
 * delegate, AIDietPlanDelegateImpl, is another version) a day has no logged foods and tracking fails.
 */
class AIDietPlanRepository(
    private val apiProvider: () -> DietPlanApi,
    private val faPreference: FeatureFlagPreferences,
    private val preference: AiDietPlanPreference,
    private val foodLogStore: FoodLogStore? = null
) : DietRepository {

    private val api: DietPlanApi by lazy { apiProvider() }

    private fun store(): FoodLogStore = foodLogStore ?: throw IllegalStateException("no food log store")

    override suspend fun getDailyPlan(date: String): DietPlanStatusData = api.getLatestStatusByDate(date)

    override suspend fun fetchMealOptions(requestId: String, mealType: Int, date: String): MealSuggestionData =
        api.getEditOptions(requestId, mealType, date)

    override suspend fun selectOption(date: String, requestId: String, mealType: Int, optionId: String) =
        api.saveEdited(SaveSuggestionPostBody(requestId = requestId, date = date, mealType = mealType, selectedOptionId = optionId))

    override suspend fun getFoodDetails(requestId: String): DietPlanData = api.getDietPlanByRequest(requestId)

    override fun needsRefresh(): Boolean = false

    override suspend fun getFoodsForDate(date: String): List<FoodLogData> = foodLogStore?.getFoodsForDate(date).orEmpty()

    override suspend fun markDayComplete(date: String) = api.generateAndStore(GenerateDietPlanPostBody(date = date))

    override suspend fun getDietSummary(): GuideContent = api.getCurrentGuide()

    override suspend fun getGuideSelection(): GuideSelectionData = api.getGuideModes()

    override suspend fun setGuideType(guideType: GuideSelectionData.CurrentGuideType) = api.saveGuideMode(guideType)

    override fun isDietPlanAvailable(): Boolean = faPreference.aiDietGuide

    override suspend fun resetPlan() = api.generateGuide()

    /** Meals are locked behind the plan's paywall while it is on (nothing is ever paid here). */
    override fun isMealsLocked(): Boolean = faPreference.aiDietPlanPaywall

    override suspend fun clearDay(date: String) = store().clearFoodLog()

    override suspend fun updateReason(date: String, oldRequestId: String, reasons: String, otherReason: String) =
        api.regenerateAndStore(
            ReGenerateDietPlanPostBody(date = date, reasons = reasons, otherReason = otherReason, previousRequestId = oldRequestId)
        )

    override suspend fun skipMeal(date: String, requestId: String, mealType: Int, reasonId: String): MealSuggestionData =
        api.editMoreMealSuggestion(MealSuggestMorePostBody(date = date, requestId = requestId, mealType = mealType, reasonId = reasonId))

    override suspend fun reportMealIssue(
        date: String,
        requestId: String,
        mealType: Int,
        reasons: String,
        otherReason: String
    ): MealSuggestionData = api.editMealSuggestion(
        MealSuggestPostBody(date = date, requestId = requestId, mealType = mealType, reasons = reasons, otherReason = otherReason)
    )

    override suspend fun fetchWeekPlan(weekStartDate: String): WeekStatusData = api.getOrchestratorStatusByDate(weekStartDate)

    override suspend fun fetchPlansForDates(dates: List<String>): WeekStatusData =
        api.generateWeekOrchestrator(GenerateWeekDietPlanPostBody(dates = dates))

    override suspend fun updateFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> = store().replaceFoods(date, foods)

    override suspend fun saveFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> = store().saveFoods(date, foods)

    override suspend fun copyWeekPlan(lastWeekDates: List<String>, targetStartDate: String) =
        api.copyMealOrchestrator(CustomConfigMealCards(lastWeekDates, targetStartDate))

    override suspend fun getPreferences(): PreferencesData = api.getPreferences()

    override suspend fun getMealSummary(requestId: String): DietPlanStatusData = api.pollStatusByRequest(requestId)

    override suspend fun getMealDetails(requestId: String): WeekStatusData = api.pollOrchestratorStatus(requestId)

    override fun getTimezone(): String? = TimeZone.getDefault().id

    /** The preferences count as set once the plan's onboarding has a date. */
    override fun isPreferencesSet(): Boolean = preference.getAiDietPlanObDate() != null

    override fun getLocalSource(): AIDietPlanConfig? = AIDietPlanConfig.fromJson(preference.getConfigJson())

    override fun getPlanStorage(): FoodLogStore = store()

    override suspend fun getUserProfile(): GuideStatusData = api.getGuideStatus()

    override suspend fun submitFeedback(requestId: String, date: String, mealType: MealType, isLiked: Boolean, isTip: Boolean) =
        toggleLike(requestId, date, mealType, isLiked, isTip)

    override fun isGuideEnabled(): Boolean = faPreference.aiDietGuide

    override suspend fun fetchGuideSelection(): GuideSelectionData = api.getGuideModes()

    override suspend fun fetchGuideStatus(): GuideStatusData = api.getGuideStatus()

    override suspend fun getGuideStatus(): GuideStatusData = api.getGuideStatus()

    override suspend fun generateGuide(guideType: GuideSelectionData.CurrentGuideType) {
        api.saveGuideMode(guideType)
        api.generateGuide()
    }

    override suspend fun refreshGuide() = api.generateGuide()

    override suspend fun getGuideContent(): GuideContent = api.getCurrentGuide()

    override suspend fun getPreferencesData(): PreferencesData = api.getPreferences()

    override fun isRepoEnabled(): Boolean = faPreference.aiDietPlan

    override fun getDietPlanConfig(): AIDietPlanConfig? = getLocalSource()

    override suspend fun fetchDietPlan(requestId: String): DietPlanData = api.getDietPlanByRequest(requestId)

    override suspend fun fetchMealFoods(date: String): List<FoodLogData> = getFoodsForDate(date)

    override suspend fun toggleLike(requestId: String, date: String, mealType: MealType, isLiked: Boolean, isTip: Boolean) =
        api.toggleLike(
            LikeTogglePostBody.create(
                requestId = requestId,
                date = date,
                mealType = mealType,
                likeStatus = if (isLiked) LikeStatus.LIKE else LikeStatus.UNLIKE,
                isTip = isTip
            )
        )

    override suspend fun trackFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> {
        store().saveFoods(date, foods)
        return store().getFoodsForDate(date)
    }

    override suspend fun untrackFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> {
        val left = store().getFoodsForDate(date).filterNot { it in foods }
        store().replaceFoods(date, left)
        return left
    }

    override suspend fun generatePlan(date: String) = api.generateAndStore(GenerateDietPlanPostBody(date = date))

    override fun getDeviceDate(): String? = LocalDate.now().toString()
}
