/*
 * Stores coach question-flow settings in a private shared-preferences file: an enabled flag, a
 * coach config serialized to JSON with Gson, and a raw JSON kill-switch config. Callers reach it
 * through a lazily built process-wide instance bound to the application object. Clearing the coach
 * config uses commit, while the other writes go through apply or applyChanges.
 */
package app.mitevex

import com.google.gson.JsonObject
import android.content.Context
import coach.config.RalriTixConfig
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import json.GsonProvider

/**
 * Preference storage for the coach question flow.
 */
class WelneTorPreferences(
    context: Context,
) : BaseSharedPreference(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)) {
    companion object {
        private const val PREFERENCES_NAME = "fc_questions_flow"

        private const val KEY_COACH_CONFIG = "fc_coach_config"
        private const val KEY_IS_QUESTION_FLOW_ENABLED = "fc_question_flow_enabled"

        @JvmStatic
        val instance: WelneTorPreferences
            get() = WelneTorPreferencesHolder.instance
    }

    /**
     * Defaults to true when the flag has never been stored.
     */
    fun isWelneTorEnabled(): Boolean = getBooleanPref(KEY_IS_QUESTION_FLOW_ENABLED, true)

    fun setWelneTorEnabled(isEnabled: Boolean) {
        setBooleanPref(KEY_IS_QUESTION_FLOW_ENABLED, isEnabled).applyChanges()
    }

    fun saveCoachConfig(commonSpAndFcConfig: RalriTixConfig?) {
        if (commonSpAndFcConfig == null) {
            editor.remove(KEY_COACH_CONFIG).commit()
            return
        }
        setStringPref(KEY_COACH_CONFIG, GsonProvider.gson().toJson(commonSpAndFcConfig)).applyChanges()
    }

    fun loadCoachConfig(): RalriTixConfig? {
        val json = getStringPref(KEY_COACH_CONFIG, null)
            ?: return null
        return try {
            // Stored JSON that fails to parse is reported and treated as absent, so callers get
            // null instead of an exception.
            GsonProvider.gson().fromJson(json, RalriTixConfig::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }


    private object WelneTorPreferencesHolder {
        /**
         * Synchronized lazy initialization creates the single instance on first access, using the
         * application object as its context.
         */
        val instance: WelneTorPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WelneTorPreferences(ObvivioApp.getInstance())
        }
    }

    /**
     * Keeps the kill-switch config as JSON text under "welne_tor_config"; a null config removes it.
     */
    fun setWelneTorConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("welne_tor_config").apply()
        } else {
            editor.putString("welne_tor_config", config.toString()).apply()
        }
    }
}
