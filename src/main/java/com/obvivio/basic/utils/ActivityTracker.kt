/*
 * Lists activity-tracker sources, each with an integer value and a name, and looks them up by
 * either key. Both lookups scan the entries in declaration order and fall back to NULL, so callers
 * never receive a Kotlin null.
 */
package com.obvivio.basic.utils

enum class ActivityTracker(val value: Int, @JvmField val displayName: String) {
    GOOGLE_FIT(0, "google_fit"),
    FITBIT(1, "fitbit"),
    GARMIN(3, "garmin"),
    S_HEALTH(4, "samsung_health"),
    HEALTH_CONNECT(5, "health_connect"),
    NULL(-1, "null");

    companion object {
        /**
         * The name match ignores case, so "FitBit" gives FITBIT. A null name matches nothing and
         * yields NULL, and the literal "null" also gives NULL.
         */
        @JvmStatic
        fun getActivityTrackerForName(trackerName: String?): ActivityTracker {
            entries.forEach { at ->
                if (at.displayName.equals(trackerName, ignoreCase = true)) {
                    return at
                }
            }
            return NULL
        }

        @JvmStatic
        fun getActivityTrackerForValue(value: Int): ActivityTracker {
            entries.forEach { at ->
                if (at.value == value) {
                    return at
                }
            }
            return NULL
        }
    }
}
