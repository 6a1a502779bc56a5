/*
 * Stores the chosen app theme as an integer in a private shared-preferences file, reached through
 * one lazily created instance.
 */
package com.obvivio.common_theme

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class ThemePreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("theme", Context.MODE_PRIVATE)) {

    val theme: Int
        get() = getIntPref("app_theme", -1)


    fun setTheme(theme: Int) {
        setIntPref("app_theme", theme).commitChanges()
    }

    companion object {
        private val instance = lazy {
            ThemePreference(BaseApplication.getInstance())
        }

        fun getInstance(): ThemePreference = instance.value

    }
}
