/*
 * Stores two blocking switches as booleans in a private shared-preferences file opened through the
 * application context, and shares one instance. getInstance resolves a lazy delegate that reads
 * the holder object's instance, so the context lookup waits until first use.
 */
package com.obvivio.settings

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class BlockingPreferences : BaseSharedPreference(
    BaseApplication.AppComponentHolder.getContext().getSharedPreferences(INTERNAL_TESTING_PREFS_NAME, Context.MODE_PRIVATE)
) {
    fun isOverrideBlockingEnabled(): Boolean = prefs.getBoolean(IS_OVERRIDE_BLOCKING_ENABLED, false)
    /**
     * Time blocking reads as on until a value is stored, while override blocking reads as off.
     */
    fun isTimeBlockingEnabled(): Boolean = prefs.getBoolean(IS_TIME_BLOCKING_ENABLED, true)

    fun setOverrideBlockingEnabled(isEnabled: Boolean){
        // apply() returns before the write reaches disk.
        editor.putBoolean(IS_OVERRIDE_BLOCKING_ENABLED, isEnabled).apply()
    }

    // Saved synchronously with commit().
    fun setTimeBlockingEnabled(isEnabled : Boolean){
        editor.putBoolean(IS_TIME_BLOCKING_ENABLED, isEnabled).commit()
    }

    companion object{
        private const val INTERNAL_TESTING_PREFS_NAME = "internal_test"
        private const val IS_OVERRIDE_BLOCKING_ENABLED = "is_override_blocking_enabled"
        private const val IS_TIME_BLOCKING_ENABLED = "is_time_blocking_enabled"

        private val lazyInstance = lazy { createInstance() }

        fun getInstance(): BlockingPreferences {
            return lazyInstance.value
        }

        private fun createInstance(): BlockingPreferences = InstanceHolder.getInstance()
    }

    private object InstanceHolder{
        /**
         * Built once, when the holder object is first touched.
         */
        private val instance = BlockingPreferences()
        fun getInstance(): BlockingPreferences = instance
    }
}
