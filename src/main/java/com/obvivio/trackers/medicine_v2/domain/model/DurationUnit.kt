package com.obvivio.trackers.medicine_v2.domain.model

/**
 * Duration unit.
 * 
 * Represents week, month, or year.
 */
enum class DurationUnit(val displayName: String) {
    /**
     * Only displayName is stored, so a persisted value must use the entry name or its label.
     */
    WEEK("Week"),
    MONTH("Month"),
    YEAR("Year")
}
