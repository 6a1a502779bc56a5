/*
 * Persists onboarding state in the private diy_ob_pref preferences file: a free-user flow config
 * string with the time it was saved, a landing-page config stored as JSON, and an answered flag
 * for each flow id. Every write uses apply, so memory updates at once while the disk write happens
 * in the background.
 */
package onboarding.prefs

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import app.onboarding6.DiyObLandingPageConfig

class DiyObPreferences : BaseSharedPreference(
    BaseApplication.AppComponentHolder.getContext().getSharedPreferences("diy_ob_pref", Context.MODE_PRIVATE)
) {

    fun getFreeUserObFlowConfig(): String? {
        return prefs.getString("free_user_ob_flow_config", null)
    }

    fun saveFreeUserObFlowConfig(
        deepLink: String?,
        currentTimeInMs: Long = System.currentTimeMillis()
    ) {
        // Config and timestamp share one edit, so they are applied together; a null deepLink
        // removes the config key but still stores the time.
        editor.putString("free_user_ob_flow_config", deepLink)
            .putLong("free_user_ob_flow_timestamp", currentTimeInMs)
            .apply()
    }

    fun getFreeUserObFlowTimestamp(): Long {
        // Returns 0 when no config has been saved.
        return prefs.getLong("free_user_ob_flow_timestamp", 0L)
    }

    fun getObLandingConfig(): DiyObLandingPageConfig? {
        return prefs.getString("ob_landing_config", null)?.let {
            // Malformed JSON is logged and gives null; a saved null config is stored as the string
            // "null", which Gson also reads back as null.
            try {
                return Gson().fromJson(it, DiyObLandingPageConfig::class.java)
            } catch (e: JsonParseException) {
                ErrorLogger.logError(e)
            }
            null
        }
    }

    fun saveObLandingConfig(diyObLandingPageConfig: DiyObLandingPageConfig?) {
        editor.putString("ob_landing_config", Gson().toJson(diyObLandingPageConfig)).apply()
    }

    fun isFlowAnswered(flowId: Int): Boolean {
        return prefs.getBoolean(flowAnsweredKey(flowId), false)
    }

    fun setFlowAnswered(flowId: Int, flowAnswered: Boolean = true) {
        editor.putBoolean(flowAnsweredKey(flowId), flowAnswered).apply()
    }

    @VisibleForTesting
    fun flowAnsweredKey(flowId: Int): String {
        return "flow_id_answered_$flowId"
    }

    companion object
}
