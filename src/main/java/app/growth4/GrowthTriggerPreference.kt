/*
 * Persists a growth trigger's state in shared preferences: when it was last shown, how many times
 * it has been shown, whether it is enabled, and a hooks config stored as JSON. A single instance
 * is built lazily from the application context. The hooks config is also cached in memory.
 * saveHooksConfig refreshes that cache, getHookConfig reads it first and falls back to parsing the
 * stored JSON, and the onClear and onRemove overrides drop it when the stored config is cleared or
 * removed.
 */
package app.growth4

import com.google.gson.JsonObject
import android.content.Context
import androidx.annotation.VisibleForTesting
import app.growth2.GrowthCommonTrigger
import app.growth2.GrowthHooksConfig
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference

class GrowthTriggerPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("growth_common_trigger_pref", 0)) {

    private object InstanceHolder {
        val preference = GrowthTriggerPreference(BaseApplication.getContext())
    }

    companion object {
        @JvmStatic
        val instance by lazy { InstanceHolder.preference }
    }

    /**
     * In-memory copy of the last saved config. When it is null, getHookConfig reads the stored
     * JSON instead.
     */
    private var growthHooksConfig: GrowthHooksConfig? = null

    @VisibleForTesting
    fun setLastShownTime(shownTimeInMills: Long) {
        // commit writes synchronously, unlike the apply calls in setGrowthTriggerConfig.
        editor.putLong("growth_common_last_shown_time", shownTimeInMills).commit()
    }

    /**
     * -1 means no showing has been recorded.
     */
    fun getLastShownTime(): Long = prefs.getLong("growth_common_last_shown_time", -1L)

    fun getShownCount(): Int = prefs.getInt("growth_common_trigger_max_shown_count", 0)

    @VisibleForTesting
    fun incrementShownCount() {
        val next = getShownCount() + 1
        editor.putInt("growth_common_trigger_max_shown_count", next).commit()
    }

    fun isEnabled(): Boolean = prefs.getBoolean("is_growth_common_trigger_enabled", true)

    fun setEnabled(isEnabled: Boolean) {
        editor.putBoolean("is_growth_common_trigger_enabled", isEnabled).commit()
    }

    fun saveHooksConfig(growthHooksConfig: GrowthHooksConfig?) {
        editor.remove("growth_common_trigger_data")
        this.growthHooksConfig = growthHooksConfig
        saveObjectOrClear(
            "growth_hooks_config_data", growthHooksConfig
        ).commitChanges()
    }

    fun getHookConfig(): GrowthCommonTrigger? {
        return try {
            // Only the first entry of config is used, so an empty or null list yields null.
            // Parsing errors are logged and also yield null.
            growthHooksConfig?.config?.getOrNull(0) ?: run {
                val jsonConfig = prefs.getString("growth_hooks_config_data", null)
                if (jsonConfig == null) null else {
                    gson.fromJson(
                        jsonConfig, GrowthHooksConfig::class.java
                    ).config?.getOrNull(0)
                }
            }
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
            null
        }
    }

    /**
     * Records a showing by storing the time and adding one to the count, so a count of 2 becomes
     * 3.
     */
    fun markShown(timeInMilli: Long) {
        setLastShownTime(timeInMilli)
        incrementShownCount()
    }

    override fun onClear() {
        super.onClear()
        growthHooksConfig = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        if (key == "growth_hooks_config_data") {
            growthHooksConfig = null
        }
    }

    /**
     * Keeps the kill-switch config as JSON text under "growth_trigger_config"; a null config removes it.
     */
    fun setGrowthTriggerConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("growth_trigger_config").apply()
        } else {
            editor.putString("growth_trigger_config", config.toString()).apply()
        }
    }
}
