package com.obvivio.basic.preference

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.basic.ObvivioApp

/**
 * The water tracker's unlock as stored on the device: whether the automatic unlock is switched on and the
 * user eligible for it, whether water is already unlocked, and whether the automatic unlock was done (once).
 */
object WaterUnlockState {

    private val prefs: SharedPreferences
        get() = ObvivioApp.getInstance().getSharedPreferences("water_unlock", Context.MODE_PRIVATE)

    fun isAutoUnlockEnabled(): Boolean = prefs.getBoolean("auto_unlock_enabled", false)

    fun isAutoUnlockEligible(): Boolean = prefs.getBoolean("auto_unlock_eligible", false)

    fun isWaterUnlocked(): Boolean = prefs.getBoolean("water_unlocked", false)

    fun isAutoUnlockDone(): Boolean = prefs.getBoolean("auto_unlock_done", false)

    fun setAutoUnlockDone() {
        prefs.edit().putBoolean("auto_unlock_done", true).apply()
    }
}
