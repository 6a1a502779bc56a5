package fasting.tracking

import com.obvivio.base.utils.DateUtils2

/**
 * Time formatting and calculations used by the fasting screens.
 */
object TimeFormatter {
    /**
     * Adds a number of hours to a given time in minutes
     *
     * @param startTimeInMinutes Time in minutes from midnight
     * @param hrsWindow Hours to add to the starting time
     * @return New time in minutes from midnight, wrapped once past 1440
     */
    fun addHoursToMinutes(startTimeInMinutes: Int, hrsWindow: Int): Int {
        // For example, 1320 (22:00) plus 4 hours is 1560, which becomes 120 (02:00).
        val updatedTime = startTimeInMinutes + hrsWindow * 60
        // Wraps only once, so a result past 2880 stays above 1440; inputs are expected to be under
        // a day.
        return if (updatedTime >= 1440) {
            // Convert to minutes in 24-hour format if exceeding midnight
            updatedTime - 1440
        } else {
            updatedTime
        }
    }

    /**
     * Converts minutes from midnight to an AM/PM formatted time string
     *
     * @param timeInMinutes Time in minutes from midnight, or null for empty string
     * @return Formatted time string or empty string if input is null
     */
    fun formatMinutesAsTime(timeInMinutes: Int?): String {
        // Null gives an empty string so the UI can show an unset time as blank.
        return if (timeInMinutes == null) {
            ""
        } else {
            DateUtils2.getTimeFormattedStringAMPM(DateUtils2.convertTotalMinuteToCalendar(timeInMinutes))
        }
    }
}
