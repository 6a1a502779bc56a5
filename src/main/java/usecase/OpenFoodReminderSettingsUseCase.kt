package usecase

import android.content.Context

/**
 * Opens the food reminder settings from the reminder bottom sheet.
 */
interface OpenFoodReminderSettingsUseCase {
    fun open(context: Context)
}
