/*
 * Stores coach-selection state in the "coach_selection_pref" SharedPreferences file: booking
 * flags, the set of confirmed separate-call expert types, cached filter data and per-section
 * preference options. Structured values are saved as JSON through the inherited gson. Some writes
 * use commit, which blocks until the write is done and returns whether it succeeded; others use
 * apply, which writes in the background.
 */
package com.obvivio.basic.expert_selection.paid_user.data

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.question_flow.model.Option
import coach.booking.FilterData

class RalreRiaPreference(context: Context = ObvivioApp.getInstance()) : BaseSharedPreference(
    context.getSharedPreferences("coach_selection_pref", Context.MODE_PRIVATE)
) {

    /**
     * Returns null when the set has never been saved.
     */
    fun getSeparateCallBookingConfirmed():Set<String>? {
        return prefs.getStringSet("separate_call_booking_confirmed", null)
    }

    fun clearSeparateCallBookingConfirmed():Boolean {
        // Putting a null set removes the key.
        return editor.putStringSet("separate_call_booking_confirmed", null).commit()
    }

    fun isGroupCallBookingDone(): Boolean {
        return getBooleanPref("group_call_booking_done", false)
    }

    fun setGroupCallBookingDone(groupCallDone:Boolean = true):Boolean {
        return editor.putBoolean("group_call_booking_done", groupCallDone).commit()
    }

    fun isPreferenceSelectionDone(): Boolean {
        return getBooleanPref("preference_selection_done", false)
    }

    fun setPreferenceSelectionDone(isDone: Boolean) {
        editor.putBoolean("preference_selection_done", isDone).apply()
    }

    fun addSeparateCallBookingConfirmed(expertType: String) {
        // Copies the stored set, because SharedPreferences does not allow the returned instance to
        // be modified.
        val list = getSeparateCallBookingConfirmed()?.toMutableSet()
        if (list == null) {
            editor.putStringSet("separate_call_booking_confirmed", setOf(expertType)).commit()
        } else {
            list.add(expertType)
            editor.putStringSet("separate_call_booking_confirmed", list).commit()
        }
    }

    @WorkerThread
    fun getFilterData(): FilterData? {
        // A missing key yields null, and so does unparsable JSON, which is also reported.
        val value = prefs.getString("filter_data", null) ?: return null
        return try {
            gson.fromJson(value, FilterData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    @WorkerThread
    fun saveFilterData(filterData: FilterData?) {
        if (filterData == null) {
            // A null value removes the key.
            editor.putStringSet("filter_data", null).commit()
            return
        }
        val value = gson.toJson(filterData)
        editor.putString("filter_data", value).commit()
    }

    /**
     * Null options remove the stored entry; if serialization throws, the error is reported and
     * nothing is written.
     */
    fun savePreferenceOptions(sectionId: String, options: List<Option>?) {
        val key = getPreferenceOptionsKey(sectionId)
        if (options == null) {
            editor.remove(key).apply()
            return
        }
        try {
            val value = gson.toJson(options)
            editor.putString(key, value).apply()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return
        }
    }

    fun getPreferenceOptions(sectionId: String): List<Option>? {
        val key = getPreferenceOptionsKey(sectionId)
        val value = getStringPref(key, null) ?: return null
        return try {
            // The TypeToken keeps the Option element type for gson, which returns an ArrayList.
            gson.fromJson(value, object : TypeToken<ArrayList<Option>>() {}.type)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return null
        }
    }

    @VisibleForTesting
    fun getPreferenceOptionsKey(sectionId: String) = "preference_options_$sectionId"

    companion object {
    }
}
