/*
 * Matches stored frequency strings to repeat modes ignoring case, and falls back to EVERY_DAY for
 * any unknown string.
 */
package com.obvivio.trackers.medicine.data

enum class FrequencyType(val type: String) {
    EVERY_DAY("everyday"),
    SPECIFIC_DAY("specific_day");

    companion object {
        fun fromType(type: String): FrequencyType {
            return FrequencyType.entries.find { it.type.equals(type, ignoreCase = true) } ?: EVERY_DAY
        }
    }
}
