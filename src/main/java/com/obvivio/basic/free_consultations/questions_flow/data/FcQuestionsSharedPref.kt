/*
 * Keeps the questions-flow switch and a coach configuration in a private preferences file. The
 * configuration is stored as JSON text under one key and parsed again on every read. When nothing
 * is stored, reads fall back to defaults: true for the switch, null for the configuration. One
 * app-wide instance is built lazily from the application context.
 */
package com.obvivio.basic.free_consultations.questions_flow.data

import android.content.Context

import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp

import com.obvivio.basic.free_consultations.questions_flow.data.model.FcCoachConfig

import wd.JsonMapper

class FcQuestionsSharedPref(context: Context) : BaseSharedPreference(context.getSharedPreferences("fc_questions_flow", Context.MODE_PRIVATE)) {

    val isWelneTorEnabled: Boolean
        get() = getBooleanPref("fc_question_flow_enabled", true)

    val coachConfig: FcCoachConfig?
        get() {
            // When the key is absent, null is returned before any parsing is attempted.
            val coachConfigJson = getStringPref(SP_FC_COACH_CONFIG_KEY, null) ?: return null

            return try {
                JsonMapper.getInstance().fromJson(coachConfigJson, FcCoachConfig::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                null
            }
        }

    fun setWelneTorEnabled(isEnabled: Boolean) {
        setBooleanPref("fc_question_flow_enabled", isEnabled).applyChanges()
    }

    fun saveCoachConfig(commonSpAndFcConfig: FcCoachConfig?) {
        // Passing null deletes the stored entry, which makes coachConfig return null afterwards;
        // this path writes through commit instead of applyChanges.
        if (commonSpAndFcConfig == null) {
            editor.remove(SP_FC_COACH_CONFIG_KEY).commit()
        } else {
            val coachConfigJson = JsonMapper.getInstance().toJson(commonSpAndFcConfig)
            setStringPref(SP_FC_COACH_CONFIG_KEY, coachConfigJson).applyChanges()
        }
    }

    // Holds the app-wide instance, created on first access
    private object HOLDER {
        val lazyInstance: FcQuestionsSharedPref by lazy { return@lazy FcQuestionsSharedPref(ObvivioApp.getInstance()) }
    }

    companion object {
        private const val SP_FC_COACH_CONFIG_KEY: String = "fc_coach_config"

        @JvmStatic
        val instance: FcQuestionsSharedPref
            get() = HOLDER.lazyInstance
    }
}
