/*
 * Turns a stored schedule, a frequency type plus a JSON map from day codes to integer lists, into
 * one of these frequency options or a set of weekdays, and counts matching dates in a range.
 * resolveFrequency and parseDayCodes both go through parseFrequencyMap; countMatchingDays takes
 * Calendar day numbers such as MedicineDayCode.javaDay values.
 */
package com.obvivio.trackers.medicine_v2.domain.model

import com.google.gson.JsonParser
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.medicine.data.FrequencyType
import java.util.Calendar
import java.util.Date

/**
 * Frequency of medicine intake.
 */
enum class MedicineFrequency(val displayName: String, val daysInterval: Int) {
    /**
     * daysInterval is 1 for the daily options, 7 for weekly and 0 for custom days.
     */
    ONCE_A_DAY("Once a day", 1),
    TWICE_A_DAY("Twice a day", 1),
    THREE_TIMES_A_DAY("Three times a day", 1),
    ONCE_A_WEEK("Once a week", 7),
    CUSTOM_DAYS("Custom days", 0);

    companion object {
        /**
         * Expects an object like {"1":[8],"3":[8,20]}; blank, malformed or wrongly shaped JSON
         * yields an empty map rather than throwing.
         */
        private fun parseFrequencyMap(frequencyJson: String?): Map<String, List<Int>> {
            if (frequencyJson.isNullOrBlank()) return emptyMap()
            return runCatching {
                JsonParser.parseString(frequencyJson).asJsonObject.entrySet().associate { entry ->
                    entry.key to entry.value.asJsonArray.map { item -> item.asInt }
                }
            }.getOrDefault(emptyMap())
        }

        fun resolveFrequency(
            frequencyType: FrequencyType,
            frequencyJson: String?
        ): MedicineFrequency {
            val weekMap = parseFrequencyMap(frequencyJson)

            return if (frequencyType == FrequencyType.EVERY_DAY) {
                // The busiest day sets the count: {"1":[a,b],"2":[c]} gives 2, so TWICE_A_DAY; an
                // empty map gives 1.
                val dosesPerDay = weekMap.values
                    .maxOfOrNull { it.size }
                    ?.coerceAtLeast(1)
                    ?: 1
                when {
                    dosesPerDay >= 3 -> THREE_TIMES_A_DAY
                    dosesPerDay == 2 -> TWICE_A_DAY
                    else -> ONCE_A_DAY
                }
            } else {
                // Counts days with at least one entry: zero or one, e.g. {"5":[x]}, gives
                // ONCE_A_WEEK; two or more gives CUSTOM_DAYS.
                val activeDays = weekMap.count { it.value.isNotEmpty() }
                if (activeDays <= 1) ONCE_A_WEEK else CUSTOM_DAYS
            }
        }

        fun parseDayCodes(frequencyJson: String?): Set<MedicineDayCode> {
            val weekMap = parseFrequencyMap(frequencyJson)
            if (weekMap.isEmpty()) return emptySet()

            // Days with empty lists and keys that are not day codes are dropped.
            return weekMap
                .filterValues { it.isNotEmpty() }
                .keys
                .mapNotNull { MedicineDayCode.fromCode(it) }
                .toSet()
        }

        /**
         * Counts the days from startDate to endDate (both inclusive) whose
         * Calendar day of week is in daysOfWeek.
         */
        fun countMatchingDays(startDate: Date, endDate: Date, daysOfWeek: Set<Int>): Int {
            val startCal = DateUtils2.getStartOfDayCalendar(startDate) 
            val endCal = DateUtils2.getStartOfDayCalendar(endDate)
            
            val diff = endCal.timeInMillis - startCal.timeInMillis
            // Both ends are inclusive, so the same start and end day gives 1. A day with a DST
            // shift can leave the millisecond difference an hour off, so the division rounds
            // to the nearest whole day.
            val totalDays = Math.round(diff.toDouble() / (1000 * 60 * 60 * 24)).toInt() + 1
            
            // An end date before the start gives zero or less here, so the result is 0.
            if (totalDays <= 0) return 0
            
            // Each full week holds every weekday once and adds daysOfWeek.size without checking
            // its values; Monday through the next week's Wednesday is 10 days: one full week, then
            // three days checked singly.
            val fullWeeks = totalDays / 7
            val remainingDays = totalDays % 7
            
            var count = fullWeeks * daysOfWeek.size
            
            // Jump past the full weeks so the loop starts on the first leftover day.
            startCal.add(Calendar.DAY_OF_MONTH, fullWeeks * 7)
            
            for (i in 0 until remainingDays) {
                if (daysOfWeek.contains(startCal.get(Calendar.DAY_OF_WEEK))) {
                    count++
                }
                startCal.add(Calendar.DAY_OF_MONTH, 1)
            }
            
            return count
        }
    }
}
