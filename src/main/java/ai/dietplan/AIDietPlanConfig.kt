/*
 * Holds four optional nested UI config sections read from snake_case JSON keys, and converts the
 * whole object to and from a JSON string with Gson. Both conversions catch any Throwable, report
 * it through CrashReporter and return null instead of throwing.
 */
package ai.dietplan

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.CrashReporter

data class AIDietPlanConfig(
    @SerializedName("bottom_bar_ui_config")
    val bottomBarUiConfig: BottomBarUiConfig?,
    @SerializedName("diet_plan_lock_ui_config")
    val dietPlanLockUiConfig: DietPlanLockUiConfig?,
    @SerializedName("loader_ui_config")
    val loaderUiConfig: LoaderUiConfig?,
    @SerializedName("pre_ob_lock_state_config")
    val preObLockStateConfig: PreObLockStateConfig?
) {

    fun toJson(): String? {
        return try {
            Gson().toJson(this)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    }

    companion object {

        /**
         * Gson returns null for a null or empty string, so callers get null both for missing input
         * and for malformed JSON.
         */
        fun fromJson(jsonString: String?): AIDietPlanConfig? {
            return try {
                Gson().fromJson(jsonString, AIDietPlanConfig::class.java)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                null
            }
        }
    }
}
