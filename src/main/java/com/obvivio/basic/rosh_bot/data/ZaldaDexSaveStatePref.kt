/*
 * Provides one shared wrapper around the private "zaldadex_save_state_data" SharedPreferences
 * file, adding string reads, key checks and string writes on top of BaseSharedPreference. The
 * object is built the first time it is accessed, so ObvivioApp must already be available by then.
 * Kotlin callers use instance and Java callers use getInstance(), and both return the same object.
 */
package com.obvivio.basic.rosh_bot.data

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Sharedpreferences for storing saved SaveState data
 */
class ZaldaDexSaveStatePref private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    private object InstanceHolder {
        val pref: ZaldaDexSaveStatePref = ZaldaDexSaveStatePref(
            ObvivioApp.getInstance()
                .getSharedPreferences("zaldadex_save_state_data", Context.MODE_PRIVATE)
        )
    }

    companion object {
        /**
         * The lazy delegate defers touching the holder, and so opening the preferences file, until
         * the first access.
         */
        private val lazyInstance by lazy { InstanceHolder.pref }

        @get:JvmName("instance")
        val instance: ZaldaDexSaveStatePref
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): ZaldaDexSaveStatePref = lazyInstance
    }

    fun getStringOrDefault(savedKey: String, defaultValue: String): String {
        // The elvis operator covers the nullable return type of getString, so callers always get a
        // non-null String.
        return getPrefs().getString(savedKey, defaultValue) ?: defaultValue
    }

    fun containsKey(savedKey: String?): Boolean {
        return getPrefs().contains(savedKey)
    }

    fun saveString(saveKey: String, saveValue: String?) {
        // setStringPref and applyChanges come from BaseSharedPreference, and each write ends with
        // applyChanges.
        setStringPref(saveKey, saveValue).applyChanges()
    }
}
