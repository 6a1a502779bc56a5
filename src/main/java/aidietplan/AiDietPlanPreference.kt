package aidietplan

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The AI diet plan's stored state: the plan config the settings API sends ("ai_diet_plan_config",
 * read back by the diet plan repository) and the date the user went through its onboarding.
 */
class AiDietPlanPreference(context: Context) : BaseSharedPreference(context, "ai_diet_plan_pref") {

    fun saveConfigString(configJson: String?) {
        setStringPref(KEY_CONFIG, configJson).applyChanges()
    }

    fun getConfigJson(): String? = getStringPref(KEY_CONFIG, null)

    fun setAiDietPlanObDate(obDate: String?) {
        setStringPref(KEY_OB_DATE, obDate).applyChanges()
    }

    fun getAiDietPlanObDate(): String? = getStringPref(KEY_OB_DATE, null)

    companion object {
        private const val KEY_CONFIG = "ai_diet_plan_config"
        private const val KEY_OB_DATE = "ai_diet_plan_ob_date"

        @Volatile
        private var instance: AiDietPlanPreference? = null

        @JvmStatic
        fun getInstance(context: Context): AiDietPlanPreference =
            instance ?: synchronized(this) {
                instance ?: AiDietPlanPreference(context.applicationContext).also { instance = it }
            }
    }
}
