/*
 * Holds whether the reminder and its settings are enabled, and passes reminder-screen events on to
 * analytics and to the settings opener. When the screen is shown, it logs the event, marks the
 * screen shown, then refreshes both flags from the status use case on the IO dispatcher.
 */
package com.obvivio.food_ui.reminder.presentation.viewmodel

import android.content.Context
import analytics.BaseViewModel
import androidx.lifecycle.viewModelScope
import dispatchers.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tracking.ReminderScreenAnalytics
import usecase.AnalyticsLogger
import usecase.OpenFoodReminderSettingsUseCase
import usecase.ReminderScreenStatusUseCase

class ReminderScreenViewModel(
    private val reminderScreenStatus: ReminderScreenStatusUseCase,
    private val reminderScreenShown: AnalyticsLogger,
    private val openFoodReminderSettings: OpenFoodReminderSettingsUseCase,
    private val reminderScreenAnalytics: ReminderScreenAnalytics,
    private val dispatcherProvider: DispatcherProvider
) : BaseViewModel() {

    /**
     * Stays false until an updateScreenStatus coroutine finishes, so callers wanting fresh values
     * should join the Job that it returns.
     */
    var reminderEnabled: Boolean = false

    var reminderSettingsEnabled: Boolean = false

    fun onElsaLorReminderScreenShown() = viewModelScope.launch(dispatcherProvider.io()) {
        reminderScreenAnalytics.logScreenShown()
        reminderScreenShown.markShown()
        // Launches a separate coroutine instead of suspending, so this coroutine can end before
        // either flag is updated.
        updateScreenStatus()
    }

    fun openReminderSettings(context: Context) {
        reminderScreenAnalytics.logSettingsClicked()
        openFoodReminderSettings.open(context)
    }

    fun updateScreenStatus(): Job = viewModelScope.launch(dispatcherProvider.io()) {
        val screenStatus = reminderScreenStatus.getStatus()
        reminderSettingsEnabled = screenStatus.reminderSettingsEnabled
        // Both flags come from the same status result, so they stay consistent with each other.
        reminderEnabled = screenStatus.reminderEnabled
    }
}
