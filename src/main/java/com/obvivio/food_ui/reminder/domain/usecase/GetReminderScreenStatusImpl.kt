/*
 * Builds the reminder screen status from the profile repository: whether the screen was already
 * shown, and whether reminders are effectively on.
 */
package com.obvivio.food_ui.reminder.domain.usecase

import reminderrepo.ProfileRepository
import remindermodel.ReminderScreenStatus
import reminderusecase.ReminderScreenStatusUseCase

class GetReminderScreenStatusImpl(
    private val repo: ProfileRepository,
) : ReminderScreenStatusUseCase {
    override suspend fun getStatus(): ReminderScreenStatus {
        val reminderEnabled = repo.isReminderEnabled()
        // Enabled only when all three checks pass; the && short-circuits, so later repository
        // calls are skipped once one fails.
        val enabled = reminderEnabled && repo.isNotificationAllowed() && !repo.isRemindersBlocked()

        return ReminderScreenStatus(
            shown = repo.isReminderScreenShown(),
            enabled = enabled
        )
    }
}
