/*
 * Holds the previous and current connected sleep tracker with an optional sync time; every field
 * is nullable.
 */
package app.sleep.data

import com.obvivio.trackers.sleep.data.ConnectedSleepTracker

data class ConnectedSleepTrackerData(
    val oldTracker: ConnectedSleepTracker? = null,
    val tracker: ConnectedSleepTracker? = null,
    val syncTime: Long? = null
)
