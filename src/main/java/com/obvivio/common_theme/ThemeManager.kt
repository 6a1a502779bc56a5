/*
 * Saves the app's night-mode setting and an optional JSON theme config in the private "theme"
 * preferences file, through one instance shared across the process. The mode and the config are
 * separate keys. Saving a config also stores the current time under its own key, while removing
 * the config leaves that time untouched.
 */
package com.obvivio.common_theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.obvivio.base.BaseSharedPreference
import app.theme.config.ThemeConfig

internal class ThemeManager(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("theme", Context.MODE_PRIVATE)) {

    companion object {
        private lateinit var instance: ThemeManager

        @Synchronized
        fun getInstance(context: Context): ThemeManager {
            // Only the context from the first call opens the preferences; contexts passed in later
            // calls are ignored.
            if (!::instance.isInitialized) {
                instance = ThemeManager(context)
            }
            return instance
        }

    }

    private fun updateSyncTime() {
        setLongPref("app_theme_sync_time", System.currentTimeMillis()).applyChanges()
    }

    fun getThemeMode(): Int {
        // default value is follow system
        return getIntPref("app_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    fun getSyncTime(): Long {
        // Returns -1 when no config has ever been saved.
        return getLongPref("app_theme_sync_time", -1L)
    }

    fun getThemeConfig(): ThemeConfig? {
        return getStringPref("app_theme_config", null)?.let { value ->
            try {
                gson.fromJson(value, ThemeConfig::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }


    fun setThemeMode(theme: Int) {
        setIntPref("app_theme", theme).commitChanges()
    }

    /**
     * Sets app theme config with new timestamp
     *
     * @param appThemeConfigItem the theme config object, or null to remove it
     */
    fun setThemeConfig(appThemeConfigItem: ThemeConfig?) {
        // Null removes the stored config and returns early, so the sync time is not refreshed.
        val mThemeConfigItem = appThemeConfigItem
            ?: run {
                remove("app_theme_config")
                applyChanges()
                return
            }
        setStringPref("app_theme_config", gson.toJson(mThemeConfigItem)).applyChanges()
        updateSyncTime()
    }
}
