package com.obvivio.basic.cgm.domain.tracking.model

/**
 * Lookup matches the exact lowercase wire string; an unknown or null value yields null rather than
 * a default entry.
 */
enum class CGMLogType(val type: String) {
    //CGM Types
    FOOD("food"),
    WORKOUT("workout"),
    SLEEP("sleep"),
    NO_ACTIVITY("no_activity");

    // Companion object for lookup by value
    companion object {
        @JvmStatic
        fun findByType(type: String?): CGMLogType? =
            entries.find { it.type == type }
    }
}
