/*
 * Counts app launches, log entries, and plans comparison and plans tab views in the private
 * pref_user_activity file. Each counter starts at 0 and is raised by one through a shared helper
 * that reads the current value and writes it back with apply. A single instance is created lazily
 * on first access from the application's SharedPreferences.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class UserActivityPreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    val appLaunchCount: Int
        get() = prefs.getInt(KEY_APP_LAUNCH_COUNT, 0)

    val foodLogCount: Int
        get() = prefs.getInt(KEY_FOOD_LOG_COUNT, 0)

    val waterLogCount: Int
        get() = prefs.getInt(KEY_WATER_LOG_COUNT, 0)

    val weightLogCount: Int
        get() = prefs.getInt(KEY_WEIGHT_LOG_COUNT, 0)

    val workoutLogCount: Int
        get() = prefs.getInt(KEY_WORKOUT_LOG_COUNT, 0)

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a getter
     * called right after sees the new count; for example, 3 becomes 4.
     */
    private fun incrementCount(key: String) {
        AppLogger.debug("debug-wosync", "incrementCount : $key")
        val count = prefs.getInt(key, 0)
        // At Int.MAX_VALUE the addition wraps to Int.MIN_VALUE.
        editor.putInt(key, count + 1).apply()
    }

    fun incrementAppLaunchCount() {
        incrementCount(KEY_APP_LAUNCH_COUNT)
    }

    fun incrementFoodLogCount() {
        incrementCount(KEY_FOOD_LOG_COUNT)
    }

    fun incrementViewPlansComparisonCount() {
        incrementCount(KEY_VIEW_PLANS_COMPARISON_COUNT)
    }

    fun incrementViewPlansTabCount() {
        incrementCount(KEY_VIEW_PLANS_TAB_COUNT)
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

    companion object {

        private const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        private const val KEY_FOOD_LOG_COUNT = "food_log_count"
        private const val KEY_VIEW_PLANS_COMPARISON_COUNT = "view_plans_comparison_count"
        private const val KEY_VIEW_PLANS_TAB_COUNT = "view_plans_tab_count"
        private const val KEY_WATER_LOG_COUNT = "water_log_count"
        private const val KEY_WEIGHT_LOG_COUNT = "weight_log_count"
        private const val KEY_WORKOUT_LOG_COUNT = "workout_log_count"

        /**
         * First access needs ObvivioApp.getInstance() to be ready, since it builds the holder.
         */
        @JvmStatic
        val instance: UserActivityPreference by lazy { SingletonHolder.`instance` }
    }

    private object SingletonHolder {
        val `instance`: UserActivityPreference = UserActivityPreference(
                ObvivioApp.getInstance().getSharedPreferences("pref_user_activity", Context.MODE_PRIVATE)
        )
    }
}
