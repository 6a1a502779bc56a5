/*
 * Keeps the state of the help bottom sheet in its own SharedPreferences file: an on/off flag, two
 * option configs stored as Gson JSON, a raw JSON config, and a per-day count of how often the
 * sheet was shown. getInstance hands out one lazily built instance, created from the application
 * object so callers need no Context. Readers return null when a key is missing or its JSON fails
 * to parse, and parse failures go to CrashReporter instead of being thrown.
 */
package com.obvivio.basic.intercom.bottom_sheet.data

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import app.config5.CtaConfig
import app.config5.SheetDetail
import json.GsonProvider

class IntercomSheetSharedPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        SHARED_PREF_NAME, Context.MODE_PRIVATE
    )
) {

    /**
     * The lazy delegate defers building the instance until the first getInstance call, and its
     * default mode makes that first build synchronized across threads.
     */
    private object SingletonHolder {
        val instance: IntercomSheetSharedPref by lazy {
            IntercomSheetSharedPref(
                ObvivioApp.getInstance()
            )
        }
    }

    /** Stores the intercom sheet config the server sends, as its JSON text; null removes it. */
    fun setIntercomSheetConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("intercom_sheet_config").apply()
        } else {
            editor.putString("intercom_sheet_config", config.toString()).apply()
        }
    }

    companion object {
        fun getInstance() = SingletonHolder.instance

        private const val SHARED_PREF_NAME = "intercom_sheet_pref"
        private const val PREF_BOTTOM_SHEET_DATA = "help_data"
        private const val PREF_BOTTOM_SHEET_ENABLED = "intercom_bottom_sheet_enabled"
        private const val PREF_SCREEN_SHOWN_COUNT = "shown_count"
        private const val PREF_PLAN_RECO_SHEET_DATA = "plan_reco_sheet_data"
    }

    fun isBottomSheetEnabled(): Boolean {
        // Defaults to true, so the sheet is shown until something stores false.
        return getBooleanPref(PREF_BOTTOM_SHEET_ENABLED, true)
    }

    fun setBottomSheetEnabled(newValue: Boolean) {
        setBooleanPref(PREF_BOTTOM_SHEET_ENABLED, newValue).applyChanges()
    }

    fun getHelpData(): CtaConfig? {
        // A missing key returns null at once, without calling Gson.
        val data = getStringPref(PREF_BOTTOM_SHEET_DATA, null) ?: return null

        return try {
            GsonProvider.getGson().fromJson(data, CtaConfig::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun getValbeVelSheetData(): SheetDetail? {
        val data = getStringPref(PREF_PLAN_RECO_SHEET_DATA, null) ?: return null

        return try {
            GsonProvider.getGson().fromJson(data, SheetDetail::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun setHelpData(bottomSheetData: CtaConfig?) {
        if (bottomSheetData == null) {
            // Removal uses commit, which writes synchronously on the calling thread, while storing
            // goes through applyChanges.
            getEditor().remove(PREF_BOTTOM_SHEET_DATA).commit()
        } else {
            setStringPref(PREF_BOTTOM_SHEET_DATA, GsonProvider.getGson().toJson(bottomSheetData))
                .applyChanges()
        }
    }

    fun setValbeVelSheetData(sheetData: SheetDetail?) {
        if (sheetData == null) {
            getEditor().remove(PREF_PLAN_RECO_SHEET_DATA).commit()
        } else {
            setStringPref(PREF_PLAN_RECO_SHEET_DATA, GsonProvider.getGson().toJson(sheetData)).applyChanges()
        }
    }

    /**
     * Read-modify-write of a JSON map from day string to count: stored {"d1":2} with today d1
     * becomes {"d1":3}, and on a new day d2 it gains "d2":1 while older days stay. Any failure is
     * logged and the stored count is left as it was.
     */
    fun increaseScreenShownCount() {
        try {
            val json = getStringPref(PREF_SCREEN_SHOWN_COUNT, null)
            // Gson needs the full generic type through a TypeToken, because HashMap<String,
            // Int>::class would lose the key and value types to erasure.
            val type = object : TypeToken<HashMap<String, Int>>() {}.type

            // Gson returns null for a null string, which is the first run with nothing stored, so
            // the map starts empty.
            val data = GsonProvider.getGson().fromJson<HashMap<String, Int>>(json, type) ?: hashMapOf()

            // Counts are kept per day
            val key = DateUtils2.getStorageFormatNowString()
            val current = data[key] ?: 0

            data[key] = current.plus(1)

            setStringPref(PREF_SCREEN_SHOWN_COUNT, GsonProvider.getGson().toJson(data)).applyChanges()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

}
