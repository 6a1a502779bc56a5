/*
 * Stores in the "diy_user_events" preferences whether DIY user events are on; the flag reads true
 * until set false, and writes apply asynchronously.
 */
package com.obvivio.diydietplanevents

import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class DiyUserEventsPreference : BaseSharedPreference(
    BaseApplication.getContext(),
    "diy_user_events"
) {

    fun isDiyUserEventsEnabled(): Boolean {
        return prefs.getBoolean("diy_user_events_enabled", true)
    }

    fun setDiyUserEventsEnabled(enabled: Boolean) {
        editor.putBoolean("diy_user_events_enabled", enabled).apply()
    }
}
