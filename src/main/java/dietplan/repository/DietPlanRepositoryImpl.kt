/*
 * Implements DietRepository by sending each call to one of four dependencies. Feature-flag checks
 * go to FeatureFlagPreferences, the device date and stored plan config come from the diet plan
 * preference store, food-log reads and writes go to FoodLogStore, and plan, meal and guide
 * operations go to DietPlanApi. Most API methods either pass their arguments straight through or
 * pack them into a request body first. The class keeps no state of its own beyond the Lazy
 * handles, so every call reads the current value from its dependency.
 */
package dietplan.repository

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
import app.dietplan.api.DietPlanApi
import app.featureflags2.FeatureFlagPreferences
import app.food.log.FoodLogStore
import com.ixtevo.ai_diet_plan.data.model.GuideContent
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.data.model.LikeStatus
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.ixtevo.ai_diet_plan.data.model.PreferencesData
import dagger.Lazy
import domain.DietRepository
import aidietplan.AiDietPlanPreference as AiDietPlanPref

/**
 * Each constructor argument is a dagger Lazy, so building this repository does not create the API
 * client, the flag store, the food log or the preference store. Dagger's Lazy creates the instance
 * on the first get() and returns that same instance afterward.
 */
class DietPlanRepositoryImpl(
    private val apiServiceLazy: Lazy<DietPlanApi>,
    private val faPreferenceLazy: Lazy<FeatureFlagPreferences>,
    private val delegateLazy: Lazy<FoodLogStore>,
    private val aiDietPlanPrefLazy: Lazy<AiDietPlanPref>,
) : DietRepository {
    // Each dependency is resolved from its Lazy on access.
    private val aiDietPlanPref: AiDietPlanPref
        get() = aiDietPlanPrefLazy.get()
    private val apiService: DietPlanApi
        get() = apiServiceLazy.get()
    private val delegate: FoodLogStore
        get() = delegateLazy.get()
    private val faPreference: FeatureFlagPreferences
        get() = faPreferenceLazy.get()

    /**
     * Each flag check reads the preference on every call rather than caching it, so a flag change
     * shows up on the next call.
     */
    override fun isAiDietPlanEnabled(): Boolean = faPreference.aiDietPlan()
    override fun isAiDietPlanFullScreenPaywallEnabled(): Boolean = faPreference.aiDietPlanFullScreenPaywall()
    override fun isAiDietPlanPaywallEnabled(): Boolean = faPreference.aiDietPlanPaywall()
    override fun isAiDietGuideEnabled(): Boolean = faPreference.aiDietGuide()
    /**
     * Exposes the FoodLogStore itself, so callers can reach operations that this interface does
     * not wrap.
     */
    override fun getDelegateRepository(): FoodLogStore = delegate

    override fun getDeviceDate(): String? = aiDietPlanPref.getDeviceDate()
    /**
     * Parses the stored JSON again on every call. The nullable result comes straight from
     * AIDietPlanConfig.fromJson.
     */
    override fun getPlanState(): AIDietPlanConfig? {
        return AIDietPlanConfig.fromJson(aiDietPlanPref.getConfigJson())
    }

    override suspend fun fetchDayFoodList(date: String): List<FoodLogData> {
        return delegate.getFoodsForDate(date)
    }

    /**
     * This reset is local only and sends nothing to the API; deleteDayPlan is the server-side
     * removal. The stored plan for the date is cleared first, then clearFoodLog runs, and
     * clearFoodLog is given no date.
     */
    override suspend fun resetDayPlan(date: String) {
        aiDietPlanPref.clearPlanForDate(date)
        delegate.clearFoodLog()
    }

    /**
     * The dates are sent in one request body, and the result has the same WeekStatusData type that
     * fetchWeekPlan and fetchWeekSummary return.
     */
    override suspend fun fetchPlansForDates(dates: List<String>): WeekStatusData {
        val request = GenerateWeekDietPlanPostBody(dates = dates)
        return apiService.fetchPlansForDates(request)
    }

    override suspend fun fetchWeekPlan(requestId: String): WeekStatusData {
        return apiService.fetchWeekPlan(requestId)
    }

    override suspend fun fetchMealSummary(requestId: String): DietPlanData {
        return apiService.fetchMealSummary(requestId)
    }

    override suspend fun fetchDayFoods(date: String): DietPlanStatusData {
        return apiService.fetchDayFoods(date)
    }

    override suspend fun fetchWeekSummary(weekStartDate: String): WeekStatusData {
        return apiService.fetchWeekSummary(weekStartDate)
    }

    override suspend fun fetchFoodDetail(requestId: String): DietPlanStatusData {
        return apiService.fetchFoodDetail(requestId)
    }

    /**
     * The delete reuses GenerateDietPlanPostBody, with only the date filled in.
     */
    override suspend fun deleteDayPlan(date: String) {
        val request = GenerateDietPlanPostBody(date = date)
        apiService.deleteDayPlan(request)
    }

    override suspend fun fetchGuideStatus(): GuideStatusData {
        return apiService.getGuideStatus()
    }

    /**
     * Calls the API's generateGuide with no arguments and returns nothing.
     */
    override suspend fun clearGuideSelection() {
        apiService.generateGuide()
    }

    override suspend fun fetchGuideSelection(): GuideSelectionData {
        return apiService.fetchGuideSelection()
    }

    override suspend fun fetchMealRecord(
        requestId: String,
        mealType: Int,
        date: String,
    ): MealSuggestionData {
        return apiService.fetchMealRecord(requestId, mealType, date)
    }

    /**
     * The reasonId parameter is sent in the body's reason field.
     */
    override suspend fun submitMealReason(
        date: String,
        requestId: String,
        mealType: Int,
        reasonId: String,
    ): MealSuggestionData {
        val request = MealSuggestMorePostBody(
            date = date,
            requestId = requestId,
            mealType = mealType,
            reason = reasonId,
        )
        return apiService.submitMealReason(request)
    }

    /**
     * Unlike submitMealReason, this sends a reasons string together with free-text otherReason and
     * goes to a different endpoint.
     */
    override suspend fun submitMealFeedback(
        date: String,
        requestId: String,
        mealType: Int,
        reasons: String,
        otherReason: String,
    ): MealSuggestionData {
        val request = MealSuggestPostBody(
            date = date,
            requestId = requestId,
            mealType = mealType,
            reasons = reasons,
            otherReason = otherReason,
        )
        return apiService.submitMealFeedback(request)
    }

    /**
     * The optionId is sent as mealOption, and the call returns nothing.
     */
    override suspend fun updateMealOption(
        date: String,
        requestId: String,
        mealType: Int,
        optionId: String,
    ) {
        val request = SaveSuggestionPostBody(
            requestId = requestId,
            date = date,
            mealType = mealType,
            mealOption = optionId,
        )
        apiService.updateMealOption(request)
    }

    /**
     * The plan being regenerated is named by oldRequestId, and the body carries no meal type.
     */
    override suspend fun updateMealReason(
        date: String,
        oldRequestId: String,
        reasons: String,
        otherReason: String,
    ) {
        val request = ReGenerateDietPlanPostBody(
            date = date,
            reasons = reasons,
            otherReason = otherReason,
            oldRequestId = oldRequestId,
        )
        apiService.updateMealReason(request)
    }

    /**
     * The source dates and the target start date are sent to copyMealOrchestrator, and nothing is
     * written to local storage.
     */
    override suspend fun saveLastWeekDates(
        lastWeekDates: List<String>,
        targetStartDate: String,
    ) {
        val request = CustomConfigMealCards(
            lastWeekDates = lastWeekDates,
            targetStartDate = targetStartDate,
        )
        apiService.copyMealOrchestrator(request)
    }

    /**
     * The store's saveFoods result is returned as is.
     */
    override suspend fun saveDayFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> {
        return delegate.saveFoods(date, foods)
    }

    /**
     * This uses replaceFoods where saveDayFoods uses saveFoods, and it returns whatever list the
     * store gives back.
     */
    override suspend fun updateDayFoods(date: String, foods: List<FoodLogData>): List<FoodLogData> {
        return delegate.replaceFoods(date, foods)
    }

    override suspend fun updateMealLikeStatus(
        requestId: String,
        date: String,
        mealType: MealType,
        isLiked: Boolean,
        isTip: Boolean,
    ) {
        // The boolean maps to only two states. For example, isLiked = false sends UNLIKE, so no
        // other LikeStatus can be sent from here.
        val likeStatus = if (isLiked) LikeStatus.LIKE else LikeStatus.UNLIKE
        val body = LikeTogglePostBody.create(
            requestId = requestId,
            date = date,
            mealType = mealType,
            likeStatus = likeStatus,
            isTip = isTip,
        )
        apiService.updateMealLikeStatus(body)
    }

    /**
     * Despite the method name, this returns GuideContent from the API's fetchGuideContent.
     */
    override suspend fun fetchUserProfile(): GuideContent = apiService.fetchGuideContent()

    /**
     * The API call's Unit result is returned through an expression body.
     */
    override suspend fun saveGuideType(guideType: GuideSelectionData.CurrentGuideType): Unit =
        apiService.saveGuideType(guideType)

    /**
     * Preferences are always fetched from the API; no local copy is read or stored.
     */
    override suspend fun fetchPreferences(): PreferencesData = apiService.getPreferences()
}
