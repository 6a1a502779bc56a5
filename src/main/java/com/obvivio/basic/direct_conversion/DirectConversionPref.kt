/*
 * Keeps direct-conversion settings in the private "pref_direct_conversion" preferences file
 * through one shared instance. saveConfigSettings stores the target segment info as JSON along
 * with the day it was saved, and per-action daily counts and two flags are read and written by
 * key.
 */
package com.obvivio.basic.direct_conversion

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import wd.JsonMapper
import java.util.Calendar

class DirectConversionPref private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    /**
     * Holds only the day of month of the last saveConfigSettings call, e.g. 5 for a save on the
     * 5th of any month; -1 before the first save.
     */
    fun getInfoUpdateDate(): Int {
        return prefs.getInt(INFO_UPDATE_DATE, -1)
    }

    /**
     * Counts are stored under the action type string itself as the key, so -1 means no count was
     * ever saved for that type.
     */
    fun getActionCount(actionType: String): Int {
        return prefs.getInt(actionType, -1)
    }

    val targetSegmentInfoJson: String?
        get() = prefs.getString(TARGET_SEGMENT_INFO, null)

    /**
     * Reads true when the flag was never written.
     */
    val isDirectConversionEnabled: Boolean
        get() = prefs.getBoolean(IS_DIRECT_CONVERSION_ENABLED, true)

    fun isDirectSegmentSet(): Boolean {
        return prefs.getBoolean(IS_DIRECT_SEGMENT_SET, false)
    }

    fun saveConfigSettings(configSettingsData: ConfigSettingsData) {
        editor.putString(
            TARGET_SEGMENT_INFO,
            JsonMapper.getInstance().toJsonString(configSettingsData.targetSegmentInfo)
        )
        editor.putInt(INFO_UPDATE_DATE, CalendarProvider.getCalendar().get(Calendar.DAY_OF_MONTH))
        editor.commit()
    }

    fun saveActionCount(type: String?, dailyActionCount: Int) {
        // A null type cannot serve as a key, so the count is dropped.
        if (type == null) return
        editor.putInt(type, dailyActionCount).commit()
    }

    fun setDirectConversionEnabled(isEnabled: Boolean) =
        editor.putBoolean(IS_DIRECT_CONVERSION_ENABLED, isEnabled).commit()

    fun markDirectSegmentSet() = editor.putBoolean(IS_DIRECT_SEGMENT_SET, true).commit()

    private object Holder {
        val INSTANCE =
            DirectConversionPref(ObvivioApp.getInstance().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE))
    }

    companion object {
        private const val PREF_FILE = "pref_direct_conversion"
        private const val TARGET_SEGMENT_INFO = "target_segment_info_json"
        private const val INFO_UPDATE_DATE = "info_update_date"
        private const val IS_DIRECT_CONVERSION_ENABLED = "is_direct_conversion_enabled"
        private const val IS_DIRECT_SEGMENT_SET = "is_direct_segment_set"

        /**
         * The Holder instance is built on first access to instance, which needs
         * ObvivioApp.getInstance() to be available.
         */
        val instance: DirectConversionPref by lazy { Holder.INSTANCE }
    }
}
