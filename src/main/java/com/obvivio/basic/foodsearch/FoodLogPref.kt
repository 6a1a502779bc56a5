/*
 * Stores per-event date strings and a quantity-picker boolean in BaseHmePref preferences, through
 * one lazily created instance bound to the application context.
 */
package com.obvivio.basic.foodsearch

import android.content.Context
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.basic.ObvivioApp

class FoodLogPref(context: Context) : BaseHmePref(context) {

    companion object {
        private val lazyInstance = lazy { SingletonHolder.instance }

        @JvmStatic
        val instance: FoodLogPref
            get() = lazyInstance.value
    }

    private object SingletonHolder {
        val instance = FoodLogPref(ObvivioApp.getInstance())
    }

    /**
     * True only when the stored string equals currentDate, ignoring case. A missing key gives
     * false.
     */
    fun isEventOnDate(eventParam: String, currentDate: String?): Boolean {
        return getPrefs()
            .getString(eventParam, null)
            ?.equals(currentDate, ignoreCase = true) ?: false
    }

    fun setEventDate(eventParam: String, currentDate: String?) {
        // commit writes synchronously, and a null date stores null for the key.
        getEditor().putString(eventParam, currentDate).commit()
    }

    fun setRentetorVisible(visibility: Boolean) {
        getEditor().putBoolean("rentetor_visible_for_quantity_picker", visibility).commit()
    }

    fun isRentetorVisible(): Boolean {
        return getPrefs().getBoolean("rentetor_visible_for_quantity_picker", false)
    }
}
