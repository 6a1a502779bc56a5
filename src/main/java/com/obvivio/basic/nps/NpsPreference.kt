/*
 * Keeps NPS settings (a JSON string and an enabled flag) in the private "pref_nps"
 * SharedPreferences file. Access goes through one shared instance that is created on first use.
 */
package com.obvivio.basic.nps

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class NpsPreference private constructor(sharedPreferences: SharedPreferences) :
    BaseSharedPreference(sharedPreferences) {

    companion object {

        // Maintaining singleton reference using Initialization-on-demand holder idiom
        private val lazyInstance by lazy { InstanceHolder.getInstance() }

        /**
         * The first call builds the instance through `ObvivioApp.getInstance()`, so the
         * application object must exist before this is reached.
         */
        fun getInstance(): NpsPreference {
            return lazyInstance
        }
    }

    /**
     * Returns null until `setNpsJson` has stored a value.
     */
    fun getNpsJson(): String? {
        return prefs.getString("nps_json", null)
    }

    /**
     * `commit()` writes synchronously on the calling thread.
     */
    fun setNpsJson(json: String) {
        editor.putString("nps_json", json).commit()
    }

    /**
     * Defaults to true when the key has never been written.
     */
    var isNpsEnabled: Boolean
        get() = prefs.getBoolean("is_nps_enabled", true)
        set(isNpsEnabled) {
            editor.putBoolean("is_nps_enabled", isNpsEnabled).commit()
        }

    private object InstanceHolder {
        /**
         * Created once, when `InstanceHolder` is first touched, and reused by every later
         * `getInstance()` call.
         */
        private val instance = NpsPreference(
            sharedPreferences = ObvivioApp.getInstance().getSharedPreferences(
                "pref_nps",
                Context.MODE_PRIVATE
            )
        )

        fun getInstance() = instance
    }
}
