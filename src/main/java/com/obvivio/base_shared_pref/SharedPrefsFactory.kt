package com.obvivio.base_shared_pref

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's named preference files, private to the app. */
object SharedPrefsFactory {

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
}
