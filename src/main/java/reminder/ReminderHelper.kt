package reminder

import android.content.Context
import android.preference.PreferenceManager

/**
 * Reads the state of the user's reminders (written from its callers): the hand hygiene reminder
 * is kept under its reminder key, "hand_sanitize_reminder", off until the user switches it on.
 */
class ReminderHelper(private val context: Context) {

    fun isHandHygieneReminderOn(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HAND_SANITIZE_REMINDER, false)

    companion object {
        const val HAND_SANITIZE_REMINDER = "hand_sanitize_reminder"
    }
}
