package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.models.CallOptions.CallSlot

class CallOptionsPref private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    /**
     * Gets the stored call options.
     * @return The stored call options, or null if not found or an error occurs during deserialization.
     */
    val callOptions: CallOptions?
        get() {
            val data = prefs.getString(KEY_CALL_OPTIONS_DATA, null)
            // Both null and an empty string count as nothing stored, so a blank entry never
            // reaches Gson.
            if (TextUtils.isEmpty(data)) {
                return null
            }
            return try {
                gson.fromJson(data, CallOptions::class.java)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                null
            }
        }

    /**
     * Gets the selected call slot.
     * @return The selected call slot, or null if not found or an error occurs during deserialization.
     */
    val selectedCallSlot: CallSlot?
        get() {
            val data = prefs.getString(KEY_SELECTED_CALL_SLOT, null)
            // Unlike callOptions, only a missing value returns early; an empty string is passed to
            // Gson.
            if (data == null) {
                return null
            }
            return try {
                gson.fromJson(data, CallSlot::class.java)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                null
            }
        }

    /**
     * Saves the call options.
     * @param callOptions The call options to save.
     * @return The CallOptionsPref instance for chaining.
     */
    fun saveCallOptions(callOptions: CallOptions?): CallOptionsPref {
        // A null argument leaves the stored options and their fetch time unchanged.
        if (callOptions == null) {
            return this
        }
        // Options and fetch time are staged together, but nothing is written until the caller
        // commits or applies the editor.
        editor.putString(KEY_CALL_OPTIONS_DATA, gson.toJson(callOptions))
            .putLong(KEY_CALL_OPTIONS_FETCHED_DATE, System.currentTimeMillis())
        return this
    }

    /**
     * Sets whether the call option is enabled.
     * @param isEnabled True to enable, false to disable.
     */
    fun setCallOptionEnabled(isEnabled: Boolean) {
        editor.putBoolean(KEY_OB_CALL_OPTION_ENABLED, isEnabled).commit()
    }

    /**
     * Saves the selected call slot.
     * @param slot The call slot to save.
     * @return The CallOptionsPref instance for chaining.
     */
    fun saveSelectedCallSlot(slot: CallSlot): CallOptionsPref {
        editor.putString(KEY_SELECTED_CALL_SLOT, gson.toJson(slot))
        return this
    }

    /**
     * Checks if the call options need to be refreshed.
     * @return True if refresh is needed, false otherwise.
     */
    fun shouldRefreshCallOptions(): Boolean {
        // Refreshes when no readable options are stored, or when the fetch-time check allows a
        // sync; a missing time reads as 0L.
        return callOptions == null || SyncTimeUtils.checkCanSyncForToday(
            prefs.getLong(
                KEY_CALL_OPTIONS_FETCHED_DATE,
                0L
            )
        )
    }

    companion object {
        private const val KEY_CALL_OPTIONS_DATA = "call_options_data"
        private const val KEY_OB_CALL_OPTION_ENABLED = "ob_call_option_enabled"
        private const val KEY_CALL_OPTIONS_FETCHED_DATE = "call_options_fetched_timestamp"
        private const val KEY_SELECTED_CALL_SLOT = "selected_call_slot"

        /**
         * Gets the singleton instance of CallOptionsPref in a lazy manner.
         * @return The lazy initialized CallOptionsPref instance.
         */
        private val instanceLazy: Lazy<CallOptionsPref> = lazy { InstanceHolder.instance }

        /**
         * Gets the singleton instance of CallOptionsPref.
         * @return The CallOptionsPref instance.
         */
        fun getInstance(): CallOptionsPref = instanceLazy.value

        /**
         * The holder object is created on first access, so the SharedPreferences file is opened
         * only when first needed.
         */
        private object InstanceHolder {
            val instance: CallOptionsPref =
                CallOptionsPref(
                    ObvivioApp.getInstance()
                        .getSharedPreferences("pref_call_options", Context.MODE_PRIVATE)
                )
        }
    }
}
