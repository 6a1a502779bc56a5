/*
 * Caches the server's call options as JSON in the private pref_call_options file, together with
 * the time they were stored, and uses that time to decide when to fetch again. The chosen call
 * slot, an enable flag and a raw config object are kept under their own keys. A single instance is
 * built lazily on first access from the application's SharedPreferences.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.JsonObject
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CallOptions

class CallOptionsPreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    /**
     * A missing, empty or unparseable value yields null, so shouldSyncCallOptions treats corrupt
     * data like no data.
     */
    val callOptions: CallOptions?
        get() {
            val json = prefs.getString(CALL_OPTIONS_DATA, null)
            if (TextUtils.isEmpty(json)) {
                return null
            }

            return try {
                gson.fromJson(json, CallOptions::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }

    val selectedCallSlot: CallOptions.CallSlot?
        get() {
            val json = prefs.getString(SELECTED_CALL_SLOT, null) ?: return null
            return try {
                gson.fromJson(json, CallOptions.CallSlot::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }

    fun setCallOptions(callOptions: CallOptions?): CallOptionsPreference {
        // Null leaves the stored options and timestamp untouched; otherwise both are put together,
        // so the timestamp describes the data stored with it.
        if (callOptions == null) return this

        editor
                .putString(CALL_OPTIONS_DATA, gson.toJson(callOptions))
                .putLong(CALL_OPTIONS_FETCHED_TIMESTAMP, System.currentTimeMillis())

        return this
    }

    fun setObCallOptionEnabled(isEnabled: Boolean) {
        editor.putBoolean(OB_CALL_OPTION_ENABLED, isEnabled).commit()
    }

    fun setSelectedCallSlot(slot: CallOptions.CallSlot): CallOptionsPreference {
        editor
                .putString(SELECTED_CALL_SLOT, gson.toJson(slot))
        return this
    }

    fun shouldSyncCallOptions(): Boolean {
        val callOptions = callOptions
        // A sync is due when nothing usable is cached or when SyncTimeUtils allows it for the
        // stored time; a missing timestamp reads as 0.
        return callOptions == null || SyncTimeUtils.checkCanSyncForToday(prefs.getLong(CALL_OPTIONS_FETCHED_TIMESTAMP, 0L))
    }

    /** Stores the call options config the server sends, as its JSON text; null removes it. */
    fun setCallOptionsConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("call_options_config").apply()
        } else {
            editor.putString("call_options_config", config.toString()).apply()
        }
    }

    companion object {

        private const val CALL_OPTIONS_DATA = "call_options_data"
        private const val OB_CALL_OPTION_ENABLED = "ob_call_option_enabled"
        private const val SELECTED_CALL_SLOT = "selected_call_slot"
        private const val CALL_OPTIONS_FETCHED_TIMESTAMP = "call_options_fetched_timestamp"

        /**
         * ObvivioApp.getInstance() must be ready before the first read of instance, since that
         * read creates the holder.
         */
        @JvmStatic
        val instance: CallOptionsPreference by lazy { SingletonHolder.`instance` }
    }

    private object SingletonHolder {
        val `instance`: CallOptionsPreference = CallOptionsPreference(
                ObvivioApp.getInstance().getSharedPreferences("pref_call_options", Context.MODE_PRIVATE))
    }
}
