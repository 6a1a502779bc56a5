/*
 * Persists direct-conversion state in a private SharedPreferences file named
 * pref_direct_conversion, reached through one lazily created process-wide instance. Getters read
 * single keys with fixed defaults, and the save methods write through the editor inherited from
 * BaseSharedPreference. Most setters commit synchronously. Action counts are stored under whatever
 * key string the caller passes, so they share one key space with the fixed keys.
 */
package com.obvivio.basic.direct_conversion

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

import androidx.compose.runtime.internal.StabilityInferred

import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData

import java.util.Calendar

import json.GsonProvider

@StabilityInferred(parameters = 0)
class DirectConversionPreferences private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    /**
     * Initialized on first access, which reads the application instance from ObvivioApp at that
     * moment to open the preferences file.
     */
    private object SingletonHolder {
        val instance = DirectConversionPreferences(
            ObvivioApp.getInstance().getSharedPreferences("pref_direct_conversion", MODE_PRIVATE),
        )
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls all receive the same
         * instance.
         */
        private val instanceLazy = lazy { SingletonHolder.instance }
        @JvmStatic
        fun getInstance(): DirectConversionPreferences = instanceLazy.value
    }

    fun getInfoUpdateDate(): Int {
        // -1 means saveSegmentInfo has never run; otherwise it is a day of month from 1 to 31.
        return prefs.getInt("info_update_date", -1)
    }

    fun getActionCount(actionType: String): Int {
        // -1 when no count has been saved under this action type.
        return prefs.getInt(actionType, -1)
    }

    fun getTargetSegmentInfoJson(): String? {
        return prefs.getString("target_segment_info_json", null)
    }

    fun isDirectConversionEnabled(): Boolean {
        // Defaults to true, so direct conversion counts as enabled until it is explicitly turned
        // off.
        return prefs.getBoolean("is_direct_conversion_enabled", true)
    }

    fun isDirectSegmentSet(): Boolean {
        return prefs.getBoolean("is_direct_segment_set", false)
    }

    fun saveSegmentInfo(configSettingsData: ConfigSettingsData) {
        editor.putString("target_segment_info_json", GsonProvider.getGson().toJson(configSettingsData.targetSegmentInfo))
        // Only the day of month is kept, for example 15, with no month or year.
        editor.putInt("info_update_date", DateUtils2.getCalendar().get(Calendar.DAY_OF_MONTH))
        editor.commit()
    }

    fun saveActionCount(actionType: String?, actionCount: Int) {
        // A null action type saves nothing, since it cannot serve as a key.
        actionType ?: return
        editor.putInt(actionType, actionCount).commit()
    }

    fun setDirectConversionEnabled(value: Boolean) = editor.putBoolean("is_direct_conversion_enabled", value).commit()

    fun markDirectSegmentSet() = editor.putBoolean("is_direct_segment_set", true).commit()

    // The direct conversion config from the feature availability sync; null removes it.
    fun setDirectConversionConfig(config: JsonObject?) {
        saveObjectOrClear("direct_conversion_config", config).applyChanges()
    }
}
