/*
 * Records named one-time events as boolean keys; a name never marked reads as not occurred.
 */
package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class OneTimeEventPreferences private constructor() :
    BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("OneTimeEventPrefPreference", Context.MODE_PRIVATE)) {

    companion object {
        @JvmStatic
        val instance: OneTimeEventPreferences by lazy {
            OneTimeEventPreferences()
        }
    }

    fun markEventOccurred(eventName: String) {
        // apply updates the in-memory value at once, so isEventOccurred sees it before the disk
        // write finishes.
        editor.putBoolean(eventName, true).apply()
    }

    fun isEventOccurred(eventName: String): Boolean {
        return prefs.getBoolean(eventName, false)
    }
}
