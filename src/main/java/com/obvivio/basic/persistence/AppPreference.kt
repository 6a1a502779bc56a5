package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * App-wide settings that belong to no single feature, kept in the "app_preference" store.
 */
class AppPreference(context: Context) : BaseSharedPreference(context, "app_preference") {

    /** The labels shown on the app shortcuts when no plan name is available, in shortcut order. */
    fun setShortcutLabels(labels: Array<String>) {
        saveObjectOrClear("shortcut_labels", labels).applyChanges()
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance: AppPreference by lazy { AppPreference(ObvivioApp.getInstance()) }

        @JvmStatic
        fun getInstance(): AppPreference = instance
    }
}
