/*
 * Mutable per-day model: selection flag and color change in place.
 */
package app.calendar3

import java.util.Date

data class DayOfWeek(val date: Date, var isSelected: Boolean = false, var color: Int, var avgGlucoseValue: Float = 0f)
