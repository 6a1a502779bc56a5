/*
 * Keeps one reminder timestamp per tracker type in the private "pause_reminder" preferences file,
 * using a single lazily built instance that holds the application context.
 */
package com.obvivio.basic.reminder.data.persistance

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class PauseReminderPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("pause_reminder", Context.MODE_PRIVATE)) {

    companion object {
        val instance: PauseReminderPreference by lazy { SingletonHolder.instance }
    }

    private object SingletonHolder {
        val instance = PauseReminderPreference(BaseApplication.getContext())
    }

    fun setReminderDate(trackerType: String, date: Long) {
        // The key is the tracker type plus "_reminder", so "sleep" is stored under
        // "sleep_reminder"; commit() writes synchronously on the calling thread.
        editor.putLong("${trackerType}_reminder", date).commit()
    }

    // Returns -1 when no reminder date is stored for this tracker
    fun getReminderDate(trackerType: String) = prefs.getLong("${trackerType}_reminder", -1L)
}
