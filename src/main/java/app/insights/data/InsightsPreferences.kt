/*
 * Keeps insights state in its own shared preferences file: whether the discovery popup is enabled
 * (default true) and already shown (default false), which date and meal type pairs have already
 * fired an analytics trigger, and an insights config as JSON text. recordMealTypeTrigger and
 * isMealTypeNotTriggered build the same key, so after a pair is recorded the check returns false
 * for it.
 */
package app.insights.data

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.riainsights.mealtype.MealType
import java.util.Calendar
import java.util.Locale

class InsightsPreferences : BaseSharedPreference(
    BaseApplication.AppComponentHolder.getContext(), PREF_FILE_INSIGHTS
) {

    val isDiscoveryPopupEnabled: Boolean
        get() = prefs.getBoolean(KEY_INSIGHT_DISCOVERY_POPUP_ENABLED, true)

    fun setDiscoveryPopupEnabled(enabled: Boolean) {
        // commit writes at once and blocks until done, unlike the apply used for the trigger set
        // and the config.
        editor.putBoolean(KEY_INSIGHT_DISCOVERY_POPUP_ENABLED, enabled).commit()
    }

    val isDiscoveryPopupShown: Boolean
        get() = prefs.getBoolean(KEY_INSIGHT_DISCOVERY_POPUP_SHOWN, false)

    fun markDiscoveryPopupShown() {
        editor.putBoolean(KEY_INSIGHT_DISCOVERY_POPUP_SHOWN, true).commit()
    }

    fun recordMealTypeTrigger(date: Calendar, mealType: MealType) {
        // The stored set is copied into a new HashSet before adding, since the set returned by
        // getStringSet should not be changed in place; a missing entry starts from an empty set.
        val set = prefs.getStringSet(KEY_INSIGHT_ANALYTICS_TRIGGERED_DATE_MEAL_TYPE, emptySet())?.toHashSet() ?: hashSetOf<String>()
        // Each entry is the English-locale date string, then " : ", then the meal type char;
        // adding one that is already there leaves the set unchanged.
        set.add(DateUtils2.getDateString(date, Locale.ENGLISH) + " : " + mealType.mealTypeChar)
        editor.putStringSet(KEY_INSIGHT_ANALYTICS_TRIGGERED_DATE_MEAL_TYPE, set).apply()
    }

    fun isMealTypeNotTriggered(date: Calendar, mealType: MealType): Boolean {
        // A failed read is logged and treated as an empty set, so the pair then counts as not
        // triggered.
        val triggeredSet = try {
            prefs.getStringSet(KEY_INSIGHT_ANALYTICS_TRIGGERED_DATE_MEAL_TYPE, emptySet()) ?: emptySet()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emptySet()
        }
        val value = DateUtils2.getDateString(date, Locale.ENGLISH) + " : " + mealType.mealTypeChar
        return !triggeredSet.contains(value)
    }

    companion object {
        private const val KEY_INSIGHT_DISCOVERY_POPUP_ENABLED = "is_insight_discovery_pop_up_enabled"
        private const val KEY_INSIGHT_DISCOVERY_POPUP_SHOWN = "insight_popup_discovery_shown"
        private const val KEY_INSIGHT_ANALYTICS_TRIGGERED_DATE_MEAL_TYPE = "insight_analytics_trigger_date_meal_type"
        private const val PREF_FILE_INSIGHTS = "ria_insights_pref"
    }

    /**
     * Keeps the kill-switch config as JSON text under "insights_config"; a null config removes it.
     */
    fun setInsightsConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("insights_config").apply()
        } else {
            editor.putString("insights_config", config.toString()).apply()
        }
    }
}
