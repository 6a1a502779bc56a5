package com.obvivio.basic.reminder.data.utils

import app.reminder.contextual.ContextualReminderHelper
import com.obvivio.basic.reminder.data.model.ReminderTextAndEventData

/**
 * Picks the notification text of a reminder: the contextual text for food and water reminders
 * when there is one, else the configured text for the reminder type, else the defaults given.
 */
object ReminderTextProvider {

    /**
     * [mealType] is the meal code ("B", "MS", "L", "S", "D") or "food" for the general food
     * reminder; [tag] names its template.
     */
    fun getMealReminderData(
        mealType: String,
        defaultTitle: String,
        source: String?,
        tag: String
    ): ReminderTextAndEventData {
        return ContextualReminderHelper.getReminderText("food_reminder")
            ?: NotificationTextResolver.getTextEventDataByType(mealType, defaultTitle, "", tag)
    }

    fun getReminderData(
        trackerType: String,
        defaultMessage: String,
        source: String?
    ): ReminderTextAndEventData {
        if (trackerType == "water") {
            ContextualReminderHelper.getReminderText("water_reminder")?.let { return it }
        }
        return NotificationTextResolver.getTextEventData(trackerType, "", defaultMessage)
    }
}
