/*
 * Stores two boolean gateway switches, a general one and a ForSp one, in a private preferences
 * file. A single lazily created instance serves all callers. Setters write through the base class
 * and apply at once, and getters return false until a value has been stored.
 */
package com.obvivio.dortarix.data.local

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class DortarixSharedPreference(context: Context) : BaseSharedPreference(context.getSharedPreferences(PREF_DORTARIX, Context.MODE_PRIVATE)) {
    
    companion object {
        /**
         * Built on the first getInstance call, so BaseApplication's context must be ready by then.
         * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
         */
        private val instance = lazy {
            DortarixSharedPreference(BaseApplication.getContext())
        }

        @JvmStatic
        fun getInstance(): DortarixSharedPreference = instance.value

        private const val PREF_DORTARIX = "dortarix_pref"
        private const val KEY_IS_DORTARIX_GATEWAY_ENABLED = "is_dortarix_gateway_enabled"
        private const val KEY_IS_DORTARIX_GATEWAY_ENABLED_FOR_SP = "is_dortarix_gateway_enabled_for_sp"
    }

    fun setDortarixGatewayEnabled(isEnabled: Boolean) {
        setBooleanPref(KEY_IS_DORTARIX_GATEWAY_ENABLED, isEnabled).applyChanges()
    }

    fun setDortarixGatewayEnabledForSp(isEnabled: Boolean) {
        setBooleanPref(KEY_IS_DORTARIX_GATEWAY_ENABLED_FOR_SP, isEnabled).applyChanges()
    }

    fun isDortarixGatewayEnabled(): Boolean {
        return getBooleanPref(KEY_IS_DORTARIX_GATEWAY_ENABLED, false)
    }

    fun isDortarixGatewayEnabledForSp(): Boolean {
        return getBooleanPref(KEY_IS_DORTARIX_GATEWAY_ENABLED_FOR_SP, false)
    }
}
