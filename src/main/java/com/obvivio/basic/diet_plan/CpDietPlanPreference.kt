/*
 * Stores diet-plan and escalation state in the "pref_diet_plan" shared preferences through one
 * process-wide instance built from the application context. Escalation questions are cached as
 * Gson JSON. Every setEscalationQuestions call also stamps the last fetch time, so a caller can
 * compare that time with the clock to judge whether the cache is stale. Reads supply a default
 * when a key is absent, and JSON failures in either direction are logged and become null.
 */
package com.obvivio.basic.diet_plan

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import java.lang.reflect.Type

class CpDietPlanPreference private constructor(
    context: Context
) : BaseSharedPreference(context, "pref_diet_plan") {

    /**
     * TypeToken keeps the generic List<FenlalioQuestion> type at runtime, so Gson builds
     * FenlalioQuestion objects rather than untyped maps.
     */
    private val quizQuestionListType: Type = object : TypeToken<List<FenlalioQuestion>>() {}.type

    /**
     * commit() writes synchronously and returns whether it succeeded, while
     * setEscalationSheetShown below uses apply(), which returns nothing.
     */
    fun clearDietPlanMap() = editor.remove(KEY_DIET_PLAN_MAP).commit()

    fun setEscalationSheetShown() = editor.putBoolean(KEY_ESCALATION_SHEET_1_TIME_SHOWN, true).apply()

    fun isEscalationSheetShown() = prefs.getBoolean(KEY_ESCALATION_SHEET_1_TIME_SHOWN, false)

    fun getDietPlanMap(): String? = prefs.getString(KEY_DIET_PLAN_MAP, null)

    fun setDietPlanMap(dietPlanMapStr: String) = editor.putString(KEY_DIET_PLAN_MAP, dietPlanMapStr).commit()

    private fun setLastFetchTime(value: Long) { editor.putLong(KEY_ESCALATION_HOOK_LAST_FETCH_TIME, value).commit() }

    /**
     * -1 means no fetch time has been recorded yet.
     */
    fun getLastFetchTime(): Long = prefs.getLong(KEY_ESCALATION_HOOK_LAST_FETCH_TIME, -1L)

    /**
     * A null list, or one Gson fails to serialise, is stored as a null string, and the fetch time
     * is still stamped either way.
     */
    fun setEscalationQuestions(value: List<FenlalioQuestion>?) {
        val questionsStr = runCatching {
            value?.let { choiceQuestions ->
                gson.toJson(choiceQuestions)
            }
        }.onFailure(CrashReporter::logException).getOrNull()
        editor.putString(KEY_ESCALATION_QUESTIONS_CACHE, questionsStr).commit()
        setLastFetchTime(System.currentTimeMillis())
    }

    /**
     * With no stored string, Gson's fromJson returns null, and malformed JSON is logged and also
     * yields null.
     */
    fun getEscalationQuestions(): List<FenlalioQuestion>? {
        return runCatching {
            val questionsStr = prefs.getString(KEY_ESCALATION_QUESTIONS_CACHE, null)
            gson.fromJson<List<FenlalioQuestion>>(questionsStr, quizQuestionListType)
        }
            .onFailure(CrashReporter::logException)
            .getOrNull()
    }

    /**
     * Falls back to quiz id 57 when none has been stored.
     */
    fun getEscalationRatingQuizId(): Int = prefs.getInt(KEY_ESCALATION_RATING_QUIZ_ID, 57)

    fun setEscalationRatingQuizId(value: Int) { editor.putInt(KEY_ESCALATION_RATING_QUIZ_ID, value).commit() }

    fun setShouldAskForPreference(shouldAskForPreference: Boolean) =
        editor.putBoolean(KEY_SHOULD_ASK_FOR_PREF, shouldAskForPreference).commit()

    /**
     * Defaults to true until false is written.
     */
    fun shouldAskForPreference() = prefs.getBoolean(KEY_SHOULD_ASK_FOR_PREF, true)

    fun setTrackedItems(items: Set<String>): Boolean {
        return editor.putStringSet(KEY_TRACKED_ITEMS, items).commit()
    }

    fun getTrackedItems(): Set<String> {
        // orEmpty() turns a null from getStringSet into an empty set, so callers always get a set.
        return prefs.getStringSet(KEY_TRACKED_ITEMS, emptySet()).orEmpty()
    }

    companion object {

        private const val KEY_DIET_PLAN_MAP = "diet_plan_map"
        private const val KEY_SHOULD_ASK_FOR_PREF = "should_ask_for_pref"
        private const val KEY_TRACKED_ITEMS = "tracked_item"

        private const val KEY_ESCALATION_HOOK_LAST_FETCH_TIME = "escalation_hook_last_fetch_time"
        private const val KEY_ESCALATION_RATING_QUIZ_ID = "escalation_rating_quiz_id"
        private const val KEY_ESCALATION_QUESTIONS_CACHE = "escalation_questions_cache"
        private const val KEY_ESCALATION_SHEET_1_TIME_SHOWN = "escalation_sheet_1_time_shown"

        /**
         * The lazy delegate defers touching Holder until first access, and Holder's object
         * initialisation builds the single instance from ObvivioApp.getInstance(). The JvmName
         * keeps this getter from clashing with the public Instance getter.
         */
        @get:JvmName("instanceValue")
        private val instance: CpDietPlanPreference by lazy {
            Holder.instance
        }

        @JvmStatic
        val Instance: CpDietPlanPreference
            get() = instance
    }

    private object Holder {
        val instance = CpDietPlanPreference(ObvivioApp.getInstance())
    }
}
