package com.obvivio.food_ui.reminder.domain

/**
 * Events of the reminder intent bottom sheet.
 */
interface ReminderScreenAnalytics {
    fun trackBottomSheetViewed()

    fun trackBottomSheetClicked()
}
