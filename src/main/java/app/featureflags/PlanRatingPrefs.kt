/*
 * Derives sixteen boolean preferences from the cp_ratings feature: the main flag, one flag for
 * each of the diet, workout and yoga plan ratings, and four option flags under each rating. Rating
 * flags default to false and option flags default to true. Levels do not gate one another: each
 * value depends only on its own entry being present and available. Every value is computed
 * independently before all sixteen are written.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object PlanRatingPrefs {

    fun writePlanRatings(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
        // --- cp_ratings (Main Feature) ---
        val cpRatings = featureMap["cp_ratings"]
        // A missing or unavailable cp_ratings gives false here, but the values below test only
        // whether cpRatings is null. For example, cp_ratings unavailable with diet_plan_rating
        // available stores cp_ratings=false and diet_plan_rating=true.
        val isCpRatingsEnabled = cpRatings?.isFeatureAvailable() ?: false
        
        // --- Diet Plan Rating ---
        val isDietPlanRating = if (cpRatings != null) {
            // Both a null cp_ratings and a missing diet_plan_rating entry give false.
            cpRatings.subFeatures["diet_plan_rating"]?.isFeatureAvailable() ?: false
        } else false
        
        val isDietAdditionalFeedback = if (cpRatings != null) {
            val dietPlanRating = cpRatings.subFeatures["diet_plan_rating"]
            // Options default to true. A missing cp_ratings, a missing diet_plan_rating or a
            // missing additional_feedback entry each store true; only a present, unavailable entry
            // stores false. The option is read even when diet_plan_rating itself is unavailable.
            dietPlanRating?.subFeatures?.get("additional_feedback")?.isFeatureAvailable() ?: true
        } else true
        
        val isDietCoachConnect = if (cpRatings != null) {
            // Each option block looks up the rating again from cpRatings.subFeatures, so the
            // blocks are independent and changing one default leaves the others unaffected.
            val dietPlanRating = cpRatings.subFeatures["diet_plan_rating"]
            // Example: diet_plan_rating present but unavailable, with coach_connect unavailable
            // and no other options, stores diet_plan_rating=false and
            // cp_diet_plan_coach_connect=false, while the other three diet options stay true.
            dietPlanRating?.subFeatures?.get("coach_connect")?.isFeatureAvailable() ?: true
        } else true
        
        val isDietCallFlow = if (cpRatings != null) {
            val dietPlanRating = cpRatings.subFeatures["diet_plan_rating"]
            dietPlanRating?.subFeatures?.get("call_flow")?.isFeatureAvailable() ?: true
        } else true
        
        val isDietMessageFlow = if (cpRatings != null) {
            val dietPlanRating = cpRatings.subFeatures["diet_plan_rating"]
            dietPlanRating?.subFeatures?.get("message_flow")?.isFeatureAvailable() ?: true
        } else true

        // --- Workout Plan Rating ---
        val isWorkoutPlanRating = if (cpRatings != null) {
            // Follows the same rule as diet_plan_rating: false unless a workout_plan_rating entry
            // exists and is available.
            cpRatings.subFeatures["workout_plan_rating"]?.isFeatureAvailable() ?: false
        } else false
        
        val isWorkoutAdditionalFeedback = if (cpRatings != null) {
            val workoutPlanRating = cpRatings.subFeatures["workout_plan_rating"]
            // Workout options follow the diet pattern: each is true unless its entry exists under
            // workout_plan_rating and is unavailable.
            workoutPlanRating?.subFeatures?.get("additional_feedback")?.isFeatureAvailable() ?: true
        } else true
        
        val isWorkoutCoachConnect = if (cpRatings != null) {
            val workoutPlanRating = cpRatings.subFeatures["workout_plan_rating"]
            workoutPlanRating?.subFeatures?.get("coach_connect")?.isFeatureAvailable() ?: true
        } else true
        
        val isWorkoutCallFlow = if (cpRatings != null) {
            val workoutPlanRating = cpRatings.subFeatures["workout_plan_rating"]
            workoutPlanRating?.subFeatures?.get("call_flow")?.isFeatureAvailable() ?: true
        } else true
        
        val isWorkoutMessageFlow = if (cpRatings != null) {
            val workoutPlanRating = cpRatings.subFeatures["workout_plan_rating"]
            workoutPlanRating?.subFeatures?.get("message_flow")?.isFeatureAvailable() ?: true
        } else true

        // --- Yoga Plan Rating ---
        val isZenveTecRating = if (cpRatings != null) {
            // The yoga_plan_rating result is held in isZenveTecRating and written under the key
            // yoga_plan_rating.
            cpRatings.subFeatures["yoga_plan_rating"]?.isFeatureAvailable() ?: false
        } else false
        
        val isYogaAdditionalFeedback = if (cpRatings != null) {
            val zenveTecRating = cpRatings.subFeatures["yoga_plan_rating"]
            // Yoga options use the same true default, and they are read through zenveTecRating
            // whatever that rating's own availability is.
            zenveTecRating?.subFeatures?.get("additional_feedback")?.isFeatureAvailable() ?: true
        } else true
        
        val isYogaCoachConnect = if (cpRatings != null) {
            val zenveTecRating = cpRatings.subFeatures["yoga_plan_rating"]
            zenveTecRating?.subFeatures?.get("coach_connect")?.isFeatureAvailable() ?: true
        } else true
        
        val isYogaCallFlow = if (cpRatings != null) {
            val zenveTecRating = cpRatings.subFeatures["yoga_plan_rating"]
            zenveTecRating?.subFeatures?.get("call_flow")?.isFeatureAvailable() ?: true
        } else true
        
        val isYogaMessageFlow = if (cpRatings != null) {
            val zenveTecRating = cpRatings.subFeatures["yoga_plan_rating"]
            zenveTecRating?.subFeatures?.get("message_flow")?.isFeatureAvailable() ?: true
        } else true

        // Write all values to SharedPreferences
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_ratings", isCpRatingsEnabled).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        // When prefCommitChanges is true, commit is called on the editor from editorFor after each
        // of the sixteen puts. The main and rating flags are written before the option flags.
        FeatureFlagPreferences.editorFor(pref).putBoolean("diet_plan_rating", isDietPlanRating).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("workout_plan_rating", isWorkoutPlanRating).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("yoga_plan_rating", isZenveTecRating).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        
        // Option keys join the plan and option names; for example, additional_feedback under
        // diet_plan_rating is stored as cp_diet_plan_additional_feedback.
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_diet_plan_additional_feedback", isDietAdditionalFeedback).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_diet_plan_coach_connect", isDietCoachConnect).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_diet_plan_call_flow", isDietCallFlow).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_diet_plan_message_flow", isDietMessageFlow).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_workout_plan_additional_feedback", isWorkoutAdditionalFeedback).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_workout_plan_coach_connect", isWorkoutCoachConnect).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_workout_plan_call_flow", isWorkoutCallFlow).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_workout_plan_message_flow", isWorkoutMessageFlow).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_yoga_plan_additional_feedback", isYogaAdditionalFeedback).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_yoga_plan_coach_connect", isYogaCoachConnect).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_yoga_plan_call_flow", isYogaCallFlow).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
        FeatureFlagPreferences.editorFor(pref).putBoolean("cp_yoga_plan_message_flow", isYogaMessageFlow).also { if (prefCommitChanges) FeatureFlagPreferences.editorFor(pref).commit() }
    }
}
