/*
 * Keeps two screen configs as JSON strings in a private shared preferences file, reached through
 * one lazily built instance bound to the application object. Getters read the string and parse it
 * with the shared JSON mapper. They return null when the key is absent or parsing throws, and a
 * parse failure is also logged. Setters serialize the config and write it through setStringPref
 * and applyChanges. Passing null removes the key instead.
 */
package com.obvivio.basic.consultation_calls.smart_plan.data

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.free_consultations.questions_flow.data.model.FcCoachConfig
import coach.config.RalriTixConfig
import videocall.SpcpCallTypeConfig
import json.GsonProvider as JsonMapper

/**
 * Preference management for consultation screen configs. Accessible by singleton instance
 */

class SPConsultationPref private constructor(
    context: Context
) : BaseSharedPreference(context.getSharedPreferences(SP_CONSULTATION_PREF_NAME, Context.MODE_PRIVATE)) {

    fun getCallTypeConfig(): SpcpCallTypeConfig? {
        val str = getStringPref(PREF_KEY_SP_FC_CALL_TYPE_CONFIG, null)
        // A missing key short-circuits before any parsing.
        str ?: return null

        // Any parse exception is logged and turned into null, so a corrupt stored value reads the
        // same as a missing one.
        return try {
            JsonMapper.getInstance().fromJson(str, SpcpCallTypeConfig::class.java)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }

    }

    fun getCommonSpAndFcConfig(): FcCoachConfig? {
        val str = getStringPref(PREF_KEY_SP_FC_CONFIG, null)
        str ?: return null

        return try {
            JsonMapper.getInstance().fromJson(str, FcCoachConfig::class.java)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }

    }

    fun setCallTypeConfig(spcpCallTypeConfig: SpcpCallTypeConfig?) {
        // Null removes the key, and commit blocks until the removal is written.
        if (spcpCallTypeConfig == null) {
            editor.remove(PREF_KEY_SP_FC_CALL_TYPE_CONFIG).commit()
            return
        }
        // Serializes the whole object, so the next read returns whatever fields the mapper wrote
        // here.
        val value = JsonMapper.getInstance().toJson(spcpCallTypeConfig)
        setStringPref(PREF_KEY_SP_FC_CALL_TYPE_CONFIG, value).applyChanges()
    }

    fun setCommonSpAndFcConfig(commonSpAndFcConfig: RalriTixConfig?) {
        if (commonSpAndFcConfig == null) {
            editor.remove(PREF_KEY_SP_FC_CONFIG).commit()
            return
        }
        val value = JsonMapper.getInstance().toJson(commonSpAndFcConfig)
        setStringPref(PREF_KEY_SP_FC_CONFIG, value).applyChanges()
    }

    companion object {
        private const val SP_CONSULTATION_PREF_NAME = "sp_consultation_pref"
        private const val PREF_KEY_SP_FC_CALL_TYPE_CONFIG = "sp_fc_call_config"
        private const val PREF_KEY_SP_FC_CONFIG = "sp_fc_config"

        /**
         * Built on first access to instance; Kotlin's default lazy mode is synchronized, so
         * concurrent first calls still create a single instance.
         */
        private val instanceLazy: Lazy<SPConsultationPref> =
            lazy { SPConsultationPref(ObvivioApp.getInstance()) }

        @JvmStatic
        val instance by instanceLazy
    }
}
