/*
 * Names the states a dose log record can be in, each with its text value.
 */
package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Status of a dose log record.
 */
enum class DoseLogStatus(val value: String) {
    NOT_TAKEN("Not_Taken"),
    TAKEN("Taken"),
    PAUSED("Paused"),
    MISSED("Missed");

    companion object {
        /**
         * Matches case-insensitively, so "taken" gives TAKEN; null or unknown text gives null.
         */
        fun fromValue(value: String?): DoseLogStatus? {
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
