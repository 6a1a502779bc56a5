/*
 * Implements FoodReminderCallback by opening the reminder view through ReminderUtils with key
 * "food_reminder".
 */
package app.reminder3

import android.content.Context
import app.reminders.FoodReminderCallback
import com.obvivio.basic.reminder.data.utils.ReminderUtils

class FoodReminderAction : FoodReminderCallback {
    override fun onFoodReminder(context: Context) {
        ReminderUtils.openReminderView(context, "food_reminder")
    }
}
