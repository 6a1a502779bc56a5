/*
 * Splits the day into three periods, each given as a start and end minute of the day.
 */
package com.obvivio.trackers.medicine.data

enum class MedicineTimings(
    val startTime: Int,
    val endTime: Int
) {
    MORNING(0, 11 * 60 + 59),
    AFTERNOON(12 * 60, 15 * 60),
    EVENING(15 * 60 + 1, 23 * 60 + 59);
}
