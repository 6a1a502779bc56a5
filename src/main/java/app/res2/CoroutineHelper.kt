/*
 * Keeps two JSON-encoded configs in the private SharedPreferences file "returning_user_pref",
 * using the editor, prefs and gson that the base class supplies. Writing a null config removes its
 * key, and each read turns a missing key or unparseable JSON into null rather than throwing.
 */
package app.res2

import android.content.Context
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyConfigUIModel
import com.obvivio.onboarding_growth_flow.returning_user_v2.ReturningUserConfig

class CoroutineHelper(context: Context = BaseApplication.getContext()) : BaseSharedPreference(
    context.getSharedPreferences(
        "returning_user_pref",
        Context.MODE_PRIVATE
    )
) {
    fun setAppConfigData(config: ReturningUserConfig.Config?) {
        if (null == config) {
            // A null config deletes the entry, so a later getAppConfigData finds no string and
            // returns null instead of a stale config; commit() writes synchronously.
            editor.remove("app_config_data").commit()
            return
        }
        try {
            editor.putString("app_config_data", gson.toJson(config)).commit()
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }

    /** The saved returning-user config (what [setAppConfigData] stored). */
    fun getReturningUserConfig(): ReturningUserConfig.Config? = getAppConfigData()

    fun getAppConfigData(): ReturningUserConfig.Config? {
        var config2: ReturningUserConfig.Config? = null
        val config2String: String? = prefs.getString("app_config_data", null)
        try {
            // With a missing key config2String is null, and Gson returns null for null input, so
            // nothing is thrown here.
            config2 = gson.fromJson(config2String, ReturningUserConfig.Config::class.java)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
        return config2
    }

    /**
     * This read returns null early when the key is absent, and returns null when parsing fails. It
     * catches only Exception, whereas the method above catches every Throwable.
     */
    fun getCoachBusyErrorConfigData(): CoachBusyConfigUIModel? {
        val stringData: String? = prefs.getString("coach_busy_error_config", null)
        if (null == stringData) {
            return null
        }
        return try {
            gson.fromJson(stringData, CoachBusyConfigUIModel::class.java)
        } catch (e: Exception) {
            AppLogger.debugInternal(
                "ReturningUserPreference",
                "getCoachBusyErrorConfigData Exception",
                e
            )
            null
        }
    }

    fun clearCoachBusyErrorConfig() {
        setStringPref("coach_busy_error_config", null).commitChanges()
    }

    companion object
}
