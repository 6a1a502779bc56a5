package com.obvivio.basic.activities

import android.os.Bundle
import com.obvivio.basic.BasePermissionActivity
import reminders.ReminderActionHandler

/**
 * Windowless trampoline behind a reminder notification's tap and action button: it hands the
 * notification's intent to ReminderActionHandler by its reminder_action, which dismisses the
 * notification, reports the click and opens the reminder's screen, then finishes.
 */
class ReminderNotificationRedirectActivity : BasePermissionActivity() {

    override fun getDefaultLayout(): Int {
        return 0
    }

    /** Everything is read from the intent in onCreate. */
    override fun extractArguments(arguments: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        when (intent.getStringExtra("reminder_action")) {
            "com.obvivio.ACTION_HEALTH_LOG_REMINDER" ->
                ReminderActionHandler.handleHealthReminderClick(this, intent)
            "com.obvivio.ACTION_TRACKED_MEAL_REMINDER", "com.obvivio.ACTION_TRACKED_MEAL_REMINDER_DINNER" ->
                ReminderActionHandler.handleFoodReminderAction(this, intent, intent.extras ?: Bundle())
            "com.obvivio.ACTION_MEAL_REMINDER" ->
                ReminderActionHandler.handleMealReminderClick(this, intent)
            "com.obvivio.ACTION_WALK_REMINDER" ->
                ReminderActionHandler.handleStepsReminderClick(this, intent)
            "com.obvivio.ACTION_WATER_REMINDER" ->
                ReminderActionHandler.handleWaterReminderClick(this, intent)
            "com.obvivio.ACTION_WEIGHT_REMINDER" ->
                ReminderActionHandler.handleWeightReminderClick(this, intent)
            "com.obvivio.ACTION_WORKOUT_REMINDER" ->
                ReminderActionHandler.handleActivityReminderClick(this, intent)
        }
        finish()
    }
}
