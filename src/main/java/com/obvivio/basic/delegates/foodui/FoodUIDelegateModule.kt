/*
 * Provides a FoodReminderScheduler, building a new FoodUIDelegateImpl on every call.
 */
package com.obvivio.basic.delegates.foodui

import com.obvivio.food_ui.reminder.domain.FoodReminderScheduler

class FoodUIDelegateModule {
  fun provideFoodReminderScheduler(): FoodReminderScheduler = FoodUIDelegateImpl()
}
