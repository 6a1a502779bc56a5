/*
 * Reports whether a reminder is on. Only type 1 can return true, and only when a reminder config
 * exists and the walk reminder built from it is enabled.
 */
package reminder2

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils

object ReminderChecker {
    @JvmStatic
    fun isReminderEnabled(reminderType: Int): Boolean {
        val context = ObvivioApp.getInstance()
        val config = ReminderUtils.getOrCreateReminderConfig(context) ?: return false
        return reminderType == 1 && (ReminderThrottleManager.buildWalkReminder(context, config)?.enabled ?: false)
    }
}
