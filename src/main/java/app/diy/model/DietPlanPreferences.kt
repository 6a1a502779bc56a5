/*
 * Gson-mapped diet plan settings: cancellation feedback, selection and variant modifiers,
 * deeplinks and feature flags.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class DietPlanPreferences {
    @SerializedName("feedback")
    var feedback: List<CancellationInfo>? = null

    /**
     * The Int and Boolean fields keep 0 or false when their keys are missing, because the no-arg
     * constructor runs these initializers.
     */
    @SerializedName("spotify_min_selection")
    var spotifyMinSelection: Int = 0

    @SerializedName("change_meal_flow_mod")
    var changeMealFlowMod: Int = 0

    /**
     * This field is lateinit, so reading it throws if change_meal_ria_deeplinks was absent.
     */
    @SerializedName("change_meal_ria_deeplinks")
    lateinit var changeMealRiaDeeplinks: HashMap<String, String>

    @SerializedName("sp_ratings_variant_mod")
    var spRatingsVariantMod: Int = 0

    @SerializedName("workout_questionnaire")
    var workoutQuestionnaire: Int? = null

    @SerializedName("show_workout_daily_plan")
    var showWorkoutDailyPlan: Boolean = false

    @SerializedName("sp_diet_plan_explainer_enabled")
    var spDietPlanExplainerEnabled: Boolean = false
}
