/*
 * Immutable pair of checked flags for the sleep and wakeup reminders.
 */
package reminder

data class PendingSleepReminderStateChange(
    val isSleepReminderChecked: Boolean,
    val isWakeupReminderChecked: Boolean
)
