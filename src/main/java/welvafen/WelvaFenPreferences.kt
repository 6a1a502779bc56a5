/*
 * Stores a USPlanConfig as a single Gson JSON string in a private preferences file and reads it
 * back. One shared instance is built lazily from the application object.
 */
package welvafen

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import json.GsonProvider

class WelvaFenPreferences(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "us_showcase_plans_pref",
        Context.MODE_PRIVATE
    )
) {

    /**
     * Returns null when nothing is stored or when the JSON cannot be parsed; a parse failure is
     * logged, not thrown.
     */
    fun getPlanConfig(): USPlanConfig? {
        val json = getStringPref("us_showcase_plan_config", null) ?: return null
        try {
            return GsonProvider.getGson().fromJson(json, USPlanConfig::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return null
    }

    /**
     * A null config deletes the stored entry instead of writing the text null, so getPlanConfig
     * then returns null.
     */
    fun savePlanConfig(planConfig: USPlanConfig?) {
        if (planConfig == null) {
            editor.remove("us_showcase_plan_config").commit()
        } else {
            setStringPref(
                "us_showcase_plan_config",
                GsonProvider.getGson().toJson(planConfig)
            ).commitChanges()
        }
    }

    companion object {
        private val lazyInstance = lazy { createInstance() }

        @JvmStatic
        val instance: WelvaFenPreferences
            get() = lazyInstance.value

        private fun createInstance(): WelvaFenPreferences {
            return WelvaFenPreferences(ObvivioApp.getInstance())
        }
    }
}
