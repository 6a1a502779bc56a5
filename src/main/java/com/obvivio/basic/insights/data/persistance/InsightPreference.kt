/*
 * Stores one meal-type string in the pref_insight shared preferences, which are opened in private
 * mode 0 from the app instance.
 */
package com.obvivio.basic.insights.data.persistance

import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class InsightPreference :
    BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("pref_insight", 0)) {

    /**
     * Returns an empty string when the key has never been written.
     */
    fun getMealToShowInsight() = prefs.getString(KEY_LAST_LOGGED_MEAL, "") ?: ""

    fun setMealToShowInsight(mealTypeChar: String) {
        editor.putString(KEY_LAST_LOGGED_MEAL, mealTypeChar).apply()
    }

    companion object {
        private const val KEY_LAST_LOGGED_MEAL = "meal_to_show_insight"
    }
}
