/*
 * Wraps a private shared-preferences file named "internal_test" as a process-wide singleton with
 * two boolean flags. The override-blocking flag can be read and written and defaults to false. The
 * time-blocking flag is only read here and defaults to true.
 */
package com.obvivio.settings

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class InternalTestPreference :
    BaseSharedPreference(
        BaseApplication.getInstance().getSharedPreferences(
            "internal_test",
            Context.MODE_PRIVATE
        )
    ) {

    fun isOverrideBlockingEnabled(): Boolean {
        return prefs.getBoolean(KEY_IS_OVERRIDE_BLOCKING_ENABLED, false)
    }

    fun isTimeBlockingEnabled(): Boolean {
        return prefs.getBoolean(KEY_IS_TIME_BLOCKING_ENABLED, true)
    }

    fun setOverrideBlockingEnabled(isEnabled: Boolean) {
        editor.putBoolean(KEY_IS_OVERRIDE_BLOCKING_ENABLED, isEnabled).apply()
    }

    companion object {

        private const val KEY_IS_OVERRIDE_BLOCKING_ENABLED = "is_override_blocking_enabled"
        private const val KEY_IS_TIME_BLOCKING_ENABLED = "is_time_blocking_enabled"

        /**
         * The lazy and the nested Holder object both defer construction until the first
         * getInstance call, so the application instance must already exist by then.
         */
        private val INSTANCE: Lazy<InternalTestPreference> = lazy { Holder.INSTANCE }

        fun getInstance(): InternalTestPreference = INSTANCE.value
    }

    private object Holder {
        val INSTANCE = InternalTestPreference()
    }
}
