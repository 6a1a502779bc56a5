package usecase

/**
 * Reads the state of the food reminders for the reminder bottom sheet: whether the reminders are
 * on, and whether their settings are on.
 */
interface ReminderScreenStatusUseCase {
    suspend fun getStatus(): Status

    data class Status(
        val reminderEnabled: Boolean,
        val reminderSettingsEnabled: Boolean,
    )
}
