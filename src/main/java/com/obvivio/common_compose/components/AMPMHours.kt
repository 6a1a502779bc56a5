/*
 * Holds a 12-hour clock time with its AM/PM marker and formats it as text.
 */
package com.obvivio.common_compose.components

data class AMPMHours(val hours: Int, val minutes: Int, val dayTime: DayTime) {
    enum class DayTime {
        AM, PM
    }

    override fun toString(): String {
        return "AMPMHours(Hour $hours, Minutes $minutes, DayTime ${dayTime.name})"
    }

    fun formatTime(): String {
        // Minutes are not zero-padded: 9 hours 5 minutes PM gives "9 : 5 PM".
        return "$hours : $minutes ${dayTime.name}"
    }
}
