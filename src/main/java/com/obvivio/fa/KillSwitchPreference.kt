/*
 * Declares a preference store under the name "kill_switch_preference", reached through one lazily
 * created shared instance.
 */
package com.obvivio.fa

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class KillSwitchPreference(context: Context) :
    BaseSharedPreference(context, "kill_switch_preference") {
    companion object {
        /**
         * Created on first access, so BaseApplication.getInstance() must be ready by then.
         */
        val instance by lazy { KillSwitchPreference(BaseApplication.getInstance()) }
    }
}
