/*
 * Holds the preference store named kill_switch_preference, and getInstance returns one shared
 * instance built from ApplicationWrapperHolder.context on its first call.
 */
package app.featureflags2

import android.content.Context
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.base.BaseSharedPreference

class KillSwitchPreference(context: Context) : BaseSharedPreference(context, "kill_switch_preference") {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * instance.
         */
        private val INSTANCE: Lazy<KillSwitchPreference> = lazy { createInstance() }

        fun getInstance(): KillSwitchPreference {
            return INSTANCE.value
        }

        private fun createInstance(): KillSwitchPreference {
            return KillSwitchPreference(ApplicationWrapperHolder.context)
        }
    }
}
