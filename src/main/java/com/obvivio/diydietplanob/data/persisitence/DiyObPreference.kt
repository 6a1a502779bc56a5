/*
 * Persists onboarding state in the private diy_ob_pref SharedPreferences file: the landing-page
 * config as Gson JSON, a free-user flow deep link with the time it was saved, and a per-flow
 * answered flag. Writes go through getEditor() and apply(), and reads go through getPrefs(). A
 * read returns null, 0 or false when its key was never written.
 */
package com.obvivio.diydietplanob.data.persisitence

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.diydietplanob.data.model.DiyObLandingPageConfig

class DiyObPreference : BaseSharedPreference(
    BaseApplication.getContext().getSharedPreferences(
        PREF_DIY_OB,
        Context.MODE_PRIVATE
    )
) {

    companion object {
        private const val PREF_DIY_OB = "diy_ob_pref"
        private const val KEY_OB_CONFIG = "ob_landing_config"
        private const val KEY_FREE_USER_OB_FLOW_CONFIG = "free_user_ob_flow_config"
        private const val KEY_FREE_USER_OB_FLOW_TIMESTAMP = "free_user_ob_flow_timestamp"
        private const val KEY_OB_QN_ANSWERED = "flow_id_answered_"
    }

    fun saveObLandingConfig(diyObLandingPageConfig: DiyObLandingPageConfig?) {
        getEditor().putString(KEY_OB_CONFIG, Gson().toJson(diyObLandingPageConfig)).apply()
    }

    fun getObLandingConfig(): DiyObLandingPageConfig? {
        // A missing key returns null before any parsing.
        val configJson: String = getPrefs().getString(KEY_OB_CONFIG, null) ?: return null
        return try {
            Gson().fromJson(configJson, DiyObLandingPageConfig::class.java)
        } catch (exception: JsonParseException) {
            ErrorLogger.e(exception)
            null
        }
    }

    fun saveFreeUserObFlow(deepLink: String?, currentTimeInMs: Long = System.currentTimeMillis()) {
        // The deep link and the timestamp share one edit and one apply(), so both are stored
        // together.
        getEditor()
            .putString(KEY_FREE_USER_OB_FLOW_CONFIG, deepLink)
            .putLong(
                KEY_FREE_USER_OB_FLOW_TIMESTAMP, currentTimeInMs
            )
            .apply()
    }

    fun getFreeUserObFlowConfig(): String? =
        getPrefs().getString(KEY_FREE_USER_OB_FLOW_CONFIG, null)

    /**
     * Returns 0 when no flow has been saved.
     */
    fun getFreeUserObFlowTimestamp(): Long =
        getPrefs().getLong(KEY_FREE_USER_OB_FLOW_TIMESTAMP, 0)

    /**
     * Builds the key by appending the id, e.g. flowId 7 gives flow_id_answered_7.
     */
    @VisibleForTesting
    fun getFlowAnsweredKey(flowId: Int): String = (
        KEY_OB_QN_ANSWERED + flowId
    )

    fun isFlowAnswered(flowId: Int): Boolean = getPrefs().getBoolean(
        getFlowAnsweredKey(flowId), false,
    )

    fun setFlowAnswered(flowId: Int, answered: Boolean = true) {
        getEditor().putBoolean(getFlowAnsweredKey(flowId), answered).apply()
    }
}
