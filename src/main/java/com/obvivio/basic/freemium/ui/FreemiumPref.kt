/*
 * Keeps the freemium chip-info flag in BaseHmePref preferences through one lazily created instance
 * bound to the application context. The flag defaults to false.
 */
package com.obvivio.basic.freemium.ui

import android.content.Context
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.basic.ObvivioApp

class FreemiumPref(context: Context) : BaseHmePref(context) {

    companion object {
        private val lazyInstance = lazy { SingletonHolder.instance }
        val instance: FreemiumPref
            get() = lazyInstance.value
    }

    private object SingletonHolder {
        val instance = FreemiumPref(ObvivioApp.getInstance())
    }

    fun isChipInfoEnabled(): Boolean {
        return getPrefs().getBoolean("is_freemium_chip_info_enabled", false)
    }

    fun setChipInfoEnabled(enabled: Boolean) {
        // commit writes synchronously, so the new value is on disk before the call returns.
        getEditor().putBoolean("is_freemium_chip_info_enabled", enabled).commit()
    }
}
