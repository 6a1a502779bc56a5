/*
 * Sleep log sources, each carrying the integer type passed to DAO queries to filter logs by
 * source.
 */
package com.obvivio.trackers.sleep.data

enum class SleepTrackerSource(val type: Int) {
    MANUAL(1),
    FITBIT(2),
    APPLE_HEALTH(3),
    GOOGLE_FIT(4),
    HEALTH_CONNECT(5)
}
