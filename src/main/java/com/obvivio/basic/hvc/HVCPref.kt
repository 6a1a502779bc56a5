/*
 * Stores a StatusModels snapshot as JSON in a private SharedPreferences file, together with the
 * time it was written, and reads both back. saveConfigSettings writes the pair and commits them,
 * and hvcInfo parses the stored JSON again on every access. One shared instance is built lazily
 * through Holder.
 */
package com.obvivio.basic.hvc

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import nr.StatusModels
import wd.JsonMapper

class HVCPref private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    val hvcInfo: StatusModels?
        get() {
            val infoJson: String? = prefs.getString(KEY_HVC_INFO, null)
            // This is null until saveConfigSettings has run once, and each read gives a freshly
            // parsed object.
            return if (infoJson == null) null else JsonMapper.getGson()
                .fromJson(infoJson, StatusModels::class.java)
        }

    /**
     * This is 0 until the first save. After that it holds the milliseconds of CalendarProvider's
     * calendar at save time.
     */
    val infoUpdateDate: Long
        get() = prefs.getLong(KEY_INFO_UPDATE_DATE, 0)

    fun saveConfigSettings(configSettingsData: ConfigSettingsData) {
        editor.putString(KEY_HVC_INFO, JsonMapper.getGson().toJson(configSettingsData.hcvInfo))
        editor.putLong(KEY_INFO_UPDATE_DATE, CalendarProvider.getCalendar().time.time)
        // commit writes synchronously, so both keys can be read back as soon as this returns.
        editor.commit()
    }

    companion object {
        private const val PREF_NAME = "pref_hvc"
        private const val KEY_HVC_INFO = "hvc_info"
        private const val KEY_INFO_UPDATE_DATE = "info_update_date"

        /**
         * The lazy delegate defers to Holder, whose object initializer opens the preferences file
         * only on first use.
         */
        val instance: HVCPref by lazy {
            Holder.instance
        }
    }

    // Holds the single instance, created on first access
    private object Holder {
        val instance: HVCPref =
            HVCPref(ObvivioApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
    }
}
