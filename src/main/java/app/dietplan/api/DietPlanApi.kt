/*
 * Declares the Retrofit service for the AI diet plan backend, with every call a suspend function
 * that runs inside a coroutine. The calls cover editing single meal suggestions, fetching a stored
 * plan, starting daily or weekly plan generation, reading back progress, and the guide and
 * preferences endpoints. Generation posts return either nothing or a WeekStatusData, and progress
 * is read back through the poll endpoints keyed by a request id or a date. Every path starts with
 * "/", so Retrofit resolves it from the host root and drops any path in the base URL.
 */
package app.dietplan.api

import com.ixtevo.ai_diet_plan.data.model.GuideContentData as GuideContent
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.data.model.PreferencesData
import ai.dietplan.CustomConfigMealCards
import ai.dietplan.DietPlanData
import ai.dietplan.DietPlanStatusData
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime, and a non-2xx response surfaces as an
 * HttpException rather than a return value.
 */
interface DietPlanApi {

    /**
     * The Int meal type is sent as its decimal text in the query string. The result has the same
     * type the two edit POSTs return, so callers can render options from either source the same
     * way.
     */
    @GET("/api/v1/dashboard/diy/meal/ai-dietplan/edit/options")
    suspend fun getEditOptions(
        @Query("request_id") requestId: String,
        @Query("meal_type") mealType: Int,
        @Query("date") date: String,
    ): MealSuggestionData

    /**
     * The body is serialized by whatever converter the Retrofit instance was built with.
     */
    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/edit/")
    suspend fun editMealSuggestion(@Body body: MealSuggestPostBody): MealSuggestionData

    /**
     * The Unit return means any response body is discarded, so success can only be inferred from
     * the absence of an exception.
     */
    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/meal/like-toggle/")
    suspend fun toggleLike(@Body body: LikeTogglePostBody)

    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/save-edited/")
    suspend fun saveEdited(@Body body: SaveSuggestionPostBody)

    /**
     * Unlike the guide endpoints, this path ends in a slash, and paths are sent exactly as
     * written.
     */
    @GET("/api/v1/dashboard/diy/meal/ai-dietplan/get-by-request/")
    suspend fun getDietPlanByRequest(@Query("request_id") requestId: String): DietPlanData

    // Status polling endpoints.

    @GET("/api/v1/dashboard/diy/meal/ai-dietplan/poll-status-by-request/")
    suspend fun pollStatusByRequest(@Query("request_id") requestId: String): DietPlanStatusData

    /**
     * Returns the same status type as pollStatusByRequest, so status can be looked up by date when
     * no request id is held.
     */
    @GET("/api/v1/dashboard/diy/meal/ai-dietplan/latest-status-by-date/")
    suspend fun getLatestStatusByDate(@Query("date") date: String): DietPlanStatusData

    // Weekly AI diet plan orchestrator.

    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/orchestrator/generate-and-store/")
    suspend fun generateWeekOrchestrator(@Body body: GenerateWeekDietPlanPostBody): WeekStatusData

    /**
     * The query key here is orchestrator_request_id, not the request_id used by the per-plan
     * endpoints.
     */
    @GET("/api/v1/dashboard/diy/meal/ai-dietplan/orchestrator/poll-status/")
    suspend fun pollOrchestratorStatus(@Query("orchestrator_request_id") requestId: String): WeekStatusData

    /**
     * The parameter is named weekStartDate, but it goes out under the key "date".
     */
    @GET("/api/v1/dashboard/diy/meal/ai-dietplan/orchestrator/latest-status-by-date/")
    suspend fun getOrchestratorStatusByDate(@Query("date") weekStartDate: String): WeekStatusData

    // Same edit endpoint as editMealSuggestion, with a different body
    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/edit/")
    suspend fun editMoreMealSuggestion(@Body body: MealSuggestMorePostBody): MealSuggestionData

    /**
     * Returns nothing, so the copied meals have to be fetched again afterwards.
     */
    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/orchestrator/copy/")
    suspend fun copyMealOrchestrator(@Body body: CustomConfigMealCards)

    // Meal-plan generation (non-orchestrator).
    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/generate-and-store/")
    suspend fun generateAndStore(@Body body: GenerateDietPlanPostBody)

    /**
     * Takes a body type separate from generateAndStore, even though both return Unit.
     */
    @POST("/api/v1/dashboard/diy/meal/ai-dietplan/regenerate-and-store/")
    suspend fun regenerateAndStore(@Body body: ReGenerateDietPlanPostBody)

    // ─── Guide endpoints ──────────────────────────────────────────────────────
    @GET("/api/v1/ai_diet_plan_guide/modes")
    suspend fun getGuideModes(): GuideSelectionData

    /**
     * The body type is nested inside GuideSelectionData, the same type getGuideModes returns.
     */
    @POST("/api/v1/ai_diet_plan_guide/save_mode")
    suspend fun saveGuideMode(@Body body: GuideSelectionData.CurrentGuideType)

    /**
     * GuideContent is the import alias for GuideContentData.
     */
    @GET("/api/v1/ai_diet_plan_guide/current")
    suspend fun getCurrentGuide(): GuideContent

    @GET("/api/v1/ai_diet_plan_guide/status")
    suspend fun getGuideStatus(): GuideStatusData

    /**
     * Sends no body and reads no result, so the outcome has to be read through getGuideStatus or
     * getCurrentGuide.
     */
    @POST("/api/v1/ai_diet_plan_guide/generate")
    suspend fun generateGuide()

    // ─── Preferences ─────────────────────────────────────────────────────────
    @GET("/api/v1/ai_diet_plan/preferences")
    suspend fun getPreferences(): PreferencesData
}
