/*
 * Returns a new FoodReminderAction as a FoodReminderCallback on each call.
 */
package app.reminder3

import app.reminders.FoodReminderCallback

class FoodReminderActionProvider {
    fun createFoodReminderAction(): FoodReminderCallback {
        return FoodReminderAction()
    }
}
