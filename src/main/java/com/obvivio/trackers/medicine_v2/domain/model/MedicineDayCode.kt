/*
 * Links each weekday's string code to a one-letter label and the java.util.Calendar day constant,
 * so stored schedule codes can be checked against Calendar dates.
 */
package com.obvivio.trackers.medicine_v2.domain.model

import java.util.Calendar

/**
 * Day-of-week tokens used in medicine schedules.
 *
 * ISO numbering: 1 = Monday ... 7 = Sunday.
 */
enum class MedicineDayCode(
    val code: String,
    val shortLabel: String,
    val javaDay: Int
) {
    /**
     * Short labels repeat (T for Tuesday and Thursday, S for Saturday and Sunday), so they cannot
     * identify a day.
     */
    MONDAY("1", "M", Calendar.MONDAY),
    TUESDAY("2", "T", Calendar.TUESDAY),
    WEDNESDAY("3", "W", Calendar.WEDNESDAY),
    THURSDAY("4", "T", Calendar.THURSDAY),
    FRIDAY("5", "F", Calendar.FRIDAY),
    SATURDAY("6", "S", Calendar.SATURDAY),
    SUNDAY("7", "S", Calendar.SUNDAY);

    companion object {
        /**
         * Exact, case-sensitive match; "8" or "Mon" gives null.
         */
        fun fromCode(code: String): MedicineDayCode? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
