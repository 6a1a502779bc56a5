/*
 * Counts user actions such as app launches, food, water, weight and workout logs, and plan-tab
 * views in the "pref_user_activity" file. Every increment method funnels through incrementCount.
 * The getters read the same keys with 0 as the default.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences

import com.obvivio.base.AppLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class UserActivityPref private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    /**
     * Returns 0 until incrementAppLaunchCount has been called.
     */
    val appLaunchCount: Int
        get() = prefs.getInt(KEY_APP_LAUNCH_COUNT, 0)

    fun incrementAppLaunchCount() {
        incrementCount(KEY_APP_LAUNCH_COUNT)
    }

    fun incrementFoodLogCount() {
        incrementCount(KEY_FOOD_LOG_COUNT)
    }

    fun incrementWaterLogCount() {
        incrementCount(KEY_WATER_LOG_COUNT)
    }

    fun incrementWeightLogCount() {
        incrementCount(KEY_WEIGHT_LOG_COUNT)
    }

    fun incrementWorkoutLogCount() {
        incrementCount(KEY_WORKOUT_LOG_COUNT)
    }

    fun incrementViewPlansTabCount() {
        incrementCount(KEY_VIEW_PLANS_TAB_COUNT)
    }

    fun incrementViewPlansComparisonCount() {
        incrementCount(KEY_VIEW_PLANS_COMPARISON_COUNT)
    }

    val waterLogCount: Int
        get() = prefs.getInt(KEY_WATER_LOG_COUNT, 0)

    val workoutLogCount: Int
        get() = prefs.getInt(KEY_WORKOUT_LOG_COUNT, 0)

    val foodLogCount: Int
        get() = prefs.getInt(KEY_FOOD_LOG_COUNT, 0)

    val weightLogCount: Int
        get() = prefs.getInt(KEY_WEIGHT_LOG_COUNT, 0)

    /**
     * Logs the key, reads the current value (0 if absent), and writes that value plus one with
     * apply(); for example, a stored 4 becomes 5. apply() updates the in-memory copy at once, so a
     * getter called right after sees 5, while the disk write happens later.
     */
    private fun incrementCount(key: String) {
        AppLogger.d("debug-wosync", "incrementCount : $key")
        val i = prefs.getInt(key, 0)
        editor.putInt(key, i + 1).apply()
    }

    companion object {
        private val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        private val KEY_FOOD_LOG_COUNT = "food_log_count"
        private val KEY_WORKOUT_LOG_COUNT = "workout_log_count"
        private val KEY_WATER_LOG_COUNT = "water_log_count"
        private val KEY_WEIGHT_LOG_COUNT = "weight_log_count"
        private val KEY_VIEW_PLANS_TAB_COUNT = "view_plans_tab_count"
        private val KEY_VIEW_PLANS_COMPARISON_COUNT = "view_plans_comparison_count"

        /**
         * Created lazily through InstanceHolder on first access, which needs
         * ObvivioApp.getInstance() to be available.
         */
        val instance: UserActivityPref by lazy { InstanceHolder.instance }
    }

    private object InstanceHolder {
        internal val instance = UserActivityPref(ObvivioApp.getInstance().getSharedPreferences("pref_user_activity", Context.MODE_PRIVATE))
    }
}
