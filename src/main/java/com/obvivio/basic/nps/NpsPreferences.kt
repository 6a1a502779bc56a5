/*
 * Keeps NPS settings in the private pref_nps SharedPreferences file through one lazily built
 * instance: an enabled flag, the stored config JSON and the last-shown time. Each setter calls
 * commit(), so the write is finished before the setter returns.
 */
package com.obvivio.basic.nps

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class NpsPreferences private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    companion object {
        private val instance: Lazy<NpsPreferences> = lazy { SingletonHolder.instance }

        @JvmName("getInstance")
        fun getInstance(): NpsPreferences {
            return instance.value
        }
    }

    /**
     * This object loads on the first getInstance() call, so ObvivioApp must already exist by then.
     */
    private object SingletonHolder {
        private val sharedPreferences =
            ObvivioApp.getInstance().getSharedPreferences("pref_nps", Context.MODE_PRIVATE)
        val instance = NpsPreferences(sharedPreferences)
    }

    fun setNpsEnabled(flag: Boolean) {
        editor.putBoolean("is_nps_enabled", flag).commit()
    }

    fun isNpsEnabled(): Boolean {
        // Returns true when the flag has never been stored.
        return prefs.getBoolean("is_nps_enabled", true)
    }

    /**
     * Uses the same nps_json key as setNpsConfig, so each of the two setters overwrites what the
     * other stored.
     */
    fun setNpsJson(json: String) {
        editor.putString("nps_json", json).commit()
    }

    fun getNpsJson():String? {
        return prefs.getString("nps_json", null)
    }

    /** Stores the NPS config the server sends as the NPS JSON; null removes it. */
    fun setNpsConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("nps_json").commit()
        } else {
            editor.putString("nps_json", config.toString()).commit()
        }
    }

    /** The time the NPS question was last shown (the server's "last_nps_shown_at"). */
    fun setLastNpsShownAt(date: String) {
        editor.putString("last_nps_shown_at", date).commit()
    }
}
