/*
 * Keeps a sync token with the time it was saved, plus a one-day cache of measurement groups as
 * JSON, in the RenmeNexPreference shared preferences. saveMeasures writes the JSON together with
 * today's date string. getMeasures returns the list only while that date still equals today.
 * clearMeasures blanks both values, so the cache reads as empty.
 */
package com.obvivio.basic.renmenex.data.source

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.utils.ObvivioUtils
import renmenex.measurement.model.MeasurementGroup
import java.lang.reflect.Type

class RenmeNexPreference(context: Context) :
    BaseSharedPreference(context, "RenmeNexPreference") {

    companion object {
        private const val SYNC_TOKEN = "sync_token"
        private const val SYNC_EPOCH = "sync_epoch"
        private const val MEASURES = "measures"
        private const val SYNC_DATE = "sync_date"
    }

    val syncToken: Long
        get() {
            return prefs.getLong(SYNC_TOKEN, 0)
        }

    val syncEpoch: Long
        get() {
            // This is -1 until saveSyncToken runs, and after that it is the wall-clock time in
            // milliseconds of the last save.
            return prefs.getLong(SYNC_EPOCH, -1)
        }

    fun saveSyncToken(token: Long) {
        editor.putLong(SYNC_TOKEN, token).commit()
        editor.putLong(SYNC_EPOCH, System.currentTimeMillis()).commit()
    }

    fun clearMeasures() {
        editor.putString(MEASURES, "").putString(SYNC_DATE, "").commit()
    }

    fun saveMeasures(measurements: List<MeasurementGroup>) {
        val json = Gson().toJson(measurements)
        editor
            .putString(MEASURES, json)
            .putString(SYNC_DATE, DateUtils2.getStorageFormatNowString())
            .apply()
    }

    private val syncDate: String
        get() {
            return prefs.getString(SYNC_DATE, "") ?: ""
        }

    // Cached measures are only valid on the day they were saved
    fun getMeasures(): List<MeasurementGroup>? {
        val syncDate = this.syncDate

        if (ObvivioUtils.isEmpty(syncDate)) {
            return null
        }

        // A cache saved yesterday fails this check and yields null even though its JSON is still
        // stored.
        if (!syncDate.equals(DateUtils2.getStorageFormatNowString(), ignoreCase = true)) {
            return null
        }

        val jsonLogs = prefs.getString(MEASURES, "")

        if (ObvivioUtils.isEmpty(jsonLogs)) {
            return null
        }

        try {
            // The TypeToken keeps the generic element type that erasure would lose, so Gson builds
            // MeasurementGroup objects.
            val listType: Type = object : TypeToken<List<MeasurementGroup?>?>() {
            }.type
            return Gson().fromJson(jsonLogs, listType)
        } catch (e: Exception) {
            // Malformed JSON is logged, and the method then falls through to null.
            CrashReporter.logError(e)
        }

        return null
    }
}
