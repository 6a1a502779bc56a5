/*
 * Stores per-name flags in the "OneTimeEventPrefPreference" file so that an event can be checked
 * and then marked; a name that was never marked reads as false.
 */
package com.obvivio.basic.persistence

import android.content.Context

import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Keeps track of event that needs to be displayed only once
 */
class OneTimeEventPreference private constructor() :
    BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("OneTimeEventPrefPreference", Context.MODE_PRIVATE)) {
    fun isEventShown(eventName: String): Boolean {
        return prefs.getBoolean(eventName, false)
    }

    fun markEventShown(eventName: String) {
        // Writes with apply(). Nothing here clears the flag, so it stays true once set.
        editor.putBoolean(eventName, true).apply()
    }

    companion object {
        @JvmStatic
        val instance: OneTimeEventPreference by lazy { OneTimeEventPreference() }
    }
}
