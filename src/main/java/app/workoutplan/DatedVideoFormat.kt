package app.workoutplan

/**
 * The request for a day's media workout: the day in the app's storage date format
 * (CalendarUtils.getStorageFormatNowString).
 */
class DatedVideoFormat(val date: String)
