/*
 * Fulfils FoodReminderScheduler by asking ReminderUtils to schedule the reminder named by the
 * fixed key "food_reminder", using the caller's context.
 */
package com.obvivio.basic.delegates.foodui

import android.content.Context
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.food_ui.reminder.domain.FoodReminderScheduler

class FoodUIDelegateImpl : FoodReminderScheduler {
  override fun scheduleFoodReminder(context: Context) {
    ReminderUtils.scheduleReminder(context, "food_reminder")
  }
}
