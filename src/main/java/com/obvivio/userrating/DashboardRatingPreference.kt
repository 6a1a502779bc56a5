/*
 * Persists dashboard rating state in a private shared preferences file. It holds two timestamps,
 * which read -1 until written, and two switches.
 */
package com.obvivio.userrating

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class DashboardRatingPreference : BaseSharedPreference(BaseApplication.getInstance().getSharedPreferences("dashboard_rating_pref", Context.MODE_PRIVATE)) {

    var apiFetchTimestamp: Long
        get() = prefs.getLong("api_fetch_timestamp", -1)
        set(timestamp) {
            editor.putLong("api_fetch_timestamp", timestamp).apply()
        }

    var lastFeedbackTimestamp: Long
        get() = prefs.getLong("last_feedback_timestamp", -1)
        set(timestamp) {
            editor.putLong("last_feedback_timestamp", timestamp).apply()
        }

    /**
     * Reads true until first set, while the play dialog switch below reads false.
     */
    var isEnabled: Boolean
        get() = prefs.getBoolean("is_enabled", true)
        set(value) {
            editor.putBoolean("is_enabled", value).apply()
        }

    var isPlayDialogEnabled: Boolean
        get() = prefs.getBoolean("is_play_dialog_enabled", false)
        set(value) {
            // Unlike the other setters, this one uses commit, so the write finishes before the
            // setter returns.
            editor.putBoolean("is_play_dialog_enabled", value).commit()
        }
}
