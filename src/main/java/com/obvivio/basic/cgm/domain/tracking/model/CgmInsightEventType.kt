/*
 * Identifies CGM insight event kinds by a lowercase string key.
 */
package com.obvivio.basic.cgm.domain.tracking.model

enum class CgmInsightEventType(val type: String) {
    ACTIVITY_DETECTED("activity_detected"),
    ACTIVITY_TRACKED("activity_tracked"),
    ACTIVITY_TRACKED_COMBINED("activity_tracked_combined"),
    COACH_MESSAGE("coach_message"),
    COACH_FEEDBACK("coach_feedback");

    // Companion object for lookup by value
    companion object {
        /**
         * Matches on the exact string key and returns null for null or unknown keys.
         */
        @JvmStatic
        fun findByType(type: String?): CgmInsightEventType? =
            entries.find { it.type == type }
    }
}
