/*
 * Stores a JSON coach-busy error config in the private returning_user_pref SharedPreferences file.
 * It reads the config back as a CoachBusyConfigUIModel using the inherited gson. Reading returns
 * null when nothing is stored or parsing fails. Clearing writes null under the key and commits.
 */
package com.obvivio.onboarding_growth_flow

import android.content.Context
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyConfigUIModel as CoachBusyErrorConfig

class ReturningUserPreference(
    context: Context = BaseApplication.getInstance()
) : BaseSharedPreference(context.getSharedPreferences("returning_user_pref", Context.MODE_PRIVATE)) {
    companion object {
        private const val COACH_BUSY_ERROR_CONFIG = "coach_busy_error_config"
    }

    fun getCoachBusyErrorConfig(): CoachBusyErrorConfig? {
        // A missing key returns null at once, before any parsing.
        val string: String = prefs.getString(COACH_BUSY_ERROR_CONFIG, null) ?: return null
        try {
            return gson.fromJson(string, CoachBusyErrorConfig::class.java)
        } catch (e: Exception) {
            AppLogger.d("ReturningUserPreference", "getCoachBusyErrorConfigData Exception", e)
        }
        return null
    }

    fun clearCoachBusyErrorConfig() {
        this.setStringPref(COACH_BUSY_ERROR_CONFIG, null).commitChanges()
    }
}
