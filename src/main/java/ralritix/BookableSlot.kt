package ralritix

import java.util.Date

/**
 * Interface defining methods to retrieve information about a bookable slot.
 */
interface BookableSlot {
    /**
     * Implementations may return an empty string when the start date cannot be produced.
     */
    fun getFormattedTime(): String
    fun getWeekdayDate(): String
    /**
     * Null means the start time was absent or did not match the expected pattern.
     */
    fun getStartDate(): Date?
    fun getStartTime(): String?
}
