/*
 * Stores growth hook state in a private SharedPreferences file: the hooks config as JSON, the
 * enabled flag, and when and how often a hook was shown. saveHooksConfig also keeps the config in
 * memory, and hookConfig reads that copy before parsing the stored JSON. onClear, and onRemove of
 * the config key, drop the in-memory copy so a cleared config is not served from memory. A single
 * instance is built from the application context through a lazy holder.
 */
package com.obvivio.basic.growth_triggers.data.offline

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import app.growth2.GrowthHooksConfig
import app.growth2.GrowthCommonTrigger

/**
 * Preference storage for growth trigger state and the hooks config.
 */
class GrowthTriggerPreference(
    context: Context
) : BaseSharedPreference(
    context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
) {

    /**
     * Null until saveHooksConfig runs in this process; while null, hookConfig falls back to
     * parsing the stored JSON.
     */
    private var cachedHooksConfig: GrowthHooksConfig? = null



    /**
     * First hook config, taken from the in-memory cache or else from the stored JSON.
     * Returns null when nothing is stored or reading fails.
     */
    val hookConfig: GrowthCommonTrigger? get() {
        return try {
            // Only the first list entry is used. If the cached config has no first entry, the
            // elvis still falls back to the stored JSON.
            cachedHooksConfig?.config?.getOrNull(0) ?: run {
                prefs.getString(HOOK_CONFIG_KEY, null)?.let { json ->
                    gson.fromJson(json, GrowthHooksConfig::class.java).config.getOrNull(0)
                }
            }
        } catch (e: Exception) {
            // A parse failure is reported and treated the same as having no config.
            ErrorLogger.logException(e)
            null
        }
    }

    /**
     * Time of the last shown hook.
     * Returns -1L if none is stored.
     */
    val lastShownTimeMillis: Long get() = prefs.getLong(LAST_SHOWN_TIME_KEY, -1L)

    /**
     * Total number of times a hook has been displayed.
     */
    val maxShownCount: Int get() = prefs.getInt(MAX_SHOWN_COUNT_TRIGGER_KEY, 0)

    @VisibleForTesting
    fun incrementShownCount() {
       // Reads the stored count, which is 0 when absent, and commits count + 1 synchronously, so 4
       // becomes 5.
       val count = maxShownCount
        editor.putInt(MAX_SHOWN_COUNT_TRIGGER_KEY, count + 1).commit()
    }

    /**
     * Whether the growth trigger is enabled; defaults to true.
     */
    val isEnabled: Boolean get() = prefs.getBoolean(ENABLED_KEY, true)


    fun saveHooksConfig(growthHooksConfig: GrowthHooksConfig?) {
        // Removes the separate trigger data entry alongside the new config.
        editor.remove(TRIGGER_DATA_KEY)
        // The cache is set before the write, so hookConfig returns the new config at once; passing
        // null clears the cache.
        cachedHooksConfig = growthHooksConfig
        saveObjectOrClear(HOOK_CONFIG_KEY, growthHooksConfig)
            .commitChanges()
    }


    @VisibleForTesting
    fun saveLastShownTime(shownTimeInMills: Long) {
        editor.putLong(LAST_SHOWN_TIME_KEY, shownTimeInMills).commit()
    }

    fun setEnabled(isEnabled: Boolean) {
        editor.putBoolean(ENABLED_KEY, isEnabled).commit()
    }
    /**
     * Stores the given time and raises the shown count by one, each with its own commit.
     */
    fun recordShown(timeInMilli: Long) {
        saveLastShownTime(timeInMilli)
        incrementShownCount()
    }


    override fun onClear() {
        super.onClear()
        cachedHooksConfig = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        // Only removing the config key invalidates the cache; other keys leave it in place.
        if (key == HOOK_CONFIG_KEY) {
            cachedHooksConfig = null
        }
    }



    /**
     * Creates the preference once, using the application context, when the holder is first
     * touched.
     */
    private object InstanceHolder {
        private val instance = GrowthTriggerPreference(BaseApplication.getInstance())
        fun getInstance(): GrowthTriggerPreference = instance
    }
    companion object {
        private const val PREF_FILE_NAME = "growth_common_trigger_pref"

        private const val LAST_SHOWN_TIME_KEY = "growth_common_last_shown_time"
        private const val MAX_SHOWN_COUNT_TRIGGER_KEY = "growth_common_trigger_max_shown_count"
        private const val ENABLED_KEY = "is_growth_common_trigger_enabled"
        private const val HOOK_CONFIG_KEY = "growth_hooks_config_data"
        private const val TRIGGER_DATA_KEY = "growth_common_trigger_data"



        /**
         * Defers touching InstanceHolder until getInstance is first called.
         */
        private val instance = lazy {
            InstanceHolder.getInstance()
        }

        @JvmStatic
        fun getInstance(): GrowthTriggerPreference = instance.value

    }

}
