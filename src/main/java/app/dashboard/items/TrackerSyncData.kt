/*
 * Pairs a tracker with whether it is syncing, and create builds one that starts not syncing.
 */
package app.dashboard.items

import com.obvivio.new_gen.dashboard.trackers.Tracker

data class TrackerSyncData(val trackerId: Tracker, val isSyncing: Boolean) {

    companion object TrackerSyncStateFactory {
        fun create(trackerId: Tracker) : TrackerSyncData {
            return TrackerSyncData(trackerId, false)
        }
    }
}
