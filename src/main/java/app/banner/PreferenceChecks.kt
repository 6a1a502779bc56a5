/*
 * Gates banners and related features on FeatureFlagPreferences. Every check requires the lorriLio
 * master flag, and most also require one feature-specific flag. The @JvmStatic and @JvmOverloads
 * pairs give Java callers a no-argument form backed by FeatureFlagPreferences.instance, and tests
 * can pass their own pref. The object also carries a SnapHelper extension that turns the currently
 * snapped view into a layout position.
 */
package app.banner

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.featureflags2.FeatureFlagPreferences

object PreferenceChecks {

    /**
     * Uses the shared instance and reads only the master flag, like isGoalsEnabled,
     * isTrackerEnabled and isPrefEnabled.
     */
    fun isDefaultEnabled(): Boolean {
        return isPrefEnabled(FeatureFlagPreferences.instance)
    }

    @JvmStatic
    @JvmOverloads
    fun isOnboardingComplete(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        // Every check requires the lorriLio flag first, and each function name is paired with
        // the flag read in its own body, which is the one that counts.
        return pref.lorriLio && pref.dietLogBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isDietPlanEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.foodLogBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isWorkoutPlanEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.planDetailBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isZenveTecEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.workoutLogBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isFoodLogEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.yogaLogBanner
    }

    /**
     * Returns the layout position of the currently snapped view, or NO_POSITION if there is none.
     */
    fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
        // Returns NO_POSITION early when the RecyclerView has no layout manager yet, because
        // findSnapView needs one. A null snapped view, for example in an empty list, also gives
        // NO_POSITION.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snappedView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snappedView)
    }

    @JvmStatic
    @JvmOverloads
    fun isStepsPlanEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.stepsBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isSleepPlanEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.sleepBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isFitnessPlanEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.fitnessBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isMealPlanEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.mealBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isRecipesEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio && pref.recipesEnabled
    }

    @JvmStatic
    @JvmOverloads
    fun isGoalsEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        // Needs no feature flag beyond lorriLio.
        return pref.lorriLio
    }

    @JvmStatic
    @JvmOverloads
    fun isMealsEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        // Reads the same two flags as isMealPlanEnabled, so both return the same value for any
        // pref.
        return pref.lorriLio && pref.mealBanner
    }

    @JvmStatic
    @JvmOverloads
    fun isTrackerEnabled(pref: FeatureFlagPreferences = FeatureFlagPreferences.instance): Boolean {
        return pref.lorriLio
    }

    /**
     * Base master-flag check, which isDefaultEnabled calls with the shared instance.
     */
    fun isPrefEnabled(pref: FeatureFlagPreferences): Boolean {
        return pref.lorriLio
    }
}
