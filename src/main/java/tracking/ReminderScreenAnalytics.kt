package tracking

/**
 * The food reminder bottom sheet's events: the sheet shown, and its settings button tapped.
 */
interface ReminderScreenAnalytics {
    fun logScreenShown()

    fun logSettingsClicked()
}
