/*
 * Keeps string values in one private SharedPreferences file through a single shared instance,
 * created the first time getInstance is called; writes go through the base class setter followed
 * by applyChanges.
 */
package com.obvivio.basic.rosh_bot.data

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Singleton wrapper over the "zaldadex_save_state_data" private preferences file.
 */
class ZaldaDexPref private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    /**
     * The nested holder object is initialised only on first access, so the preferences file is
     * opened once, when the first caller needs it.
     */
    private object InstanceHolder {
        val instance = ZaldaDexPref(
            ObvivioApp.getInstance()
                .getSharedPreferences("zaldadex_save_state_data", Context.MODE_PRIVATE)
        )
    }

    companion object {
        private val instanceLazy = lazy { InstanceHolder.instance }

        @JvmStatic
        fun getInstance(): ZaldaDexPref = instanceLazy.value
    }

    /**
     * Returns the default both when the key is absent and when the stored value reads back as
     * null, so callers always get a non-null String.
     */
    fun getString2(savedKey: String, defaultValue: String): String {
        return prefs.getString(savedKey, defaultValue) ?: defaultValue
    }

    fun containsKey(savedKey: String?): Boolean {
        return prefs.contains(savedKey)
    }

    fun saveString(saveKey: String, saveValue: String?) {
        setStringPref(saveKey, saveValue).applyChanges()
    }
}
