package app.sleep.tracker

import app.sleep.data.ConnectedTrackerState
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker

object TrackerStatePartitioner {

  /** Maps a (possibly null) connected tracker to the visible tracker cards: the connected one
   * (alone) onto `topTrackers`, all others onto `bottomTrackers`. When nothing is connected,
   * `topTrackers` is empty and every tracker lands in `bottomTrackers`. */
  fun partition(connected: ConnectedSleepTracker?): Pair<List<ConnectedTrackerState>,
      List<ConnectedTrackerState>> {
    // Each card's flag is true only for the tracker equal to `connected`, so at most one card is
    // marked.
    val healthConnect = ConnectedTrackerState(
        connected == ConnectedSleepTracker.HEALTH_CONNECT,
        ConnectedSleepTracker.HEALTH_CONNECT
    )
    val googleFit = ConnectedTrackerState(
        connected == ConnectedSleepTracker.GOOGLE_FIT, ConnectedSleepTracker.GOOGLE_FIT
    )
    val fitBit = ConnectedTrackerState(
        connected == ConnectedSleepTracker.FITBIT, ConnectedSleepTracker.FITBIT
    )
    val appleHealth = ConnectedTrackerState(
        connected == ConnectedSleepTracker.APPLE_HEALTH, ConnectedSleepTracker.APPLE_HEALTH
    )

    // This will always return a pair of lists, with the connected tracker in the left list and
    // all other trackers in the right list. If nothing is connected, the left list will be empty.
    val top = mutableListOf<ConnectedTrackerState>()
    // Starts with all four cards; the `when` below moves at most one of them to `top`.
    val bottom = mutableListOf(healthConnect, googleFit, fitBit, appleHealth)
    when (connected) {
      ConnectedSleepTracker.HEALTH_CONNECT -> {
        top.add(healthConnect)
        // Removes by equality against the same instance just added, so the card cannot end up in
        // both lists.
        bottom.removeAll { it == healthConnect }
      }
      ConnectedSleepTracker.GOOGLE_FIT -> {
        top.add(googleFit)
        bottom.removeAll { it == googleFit }
      }
      ConnectedSleepTracker.FITBIT -> {
        top.add(fitBit)
        bottom.removeAll { it == fitBit }
      }
      ConnectedSleepTracker.APPLE_HEALTH -> {
        top.add(appleHealth)
        bottom.removeAll { it == appleHealth }
      }
      // A null tracker leaves `top` empty and all four cards in `bottom`.
      null -> {
        // Keep bottom with all trackers, top empty.
      }
    }

    // Card order in `bottom` stays fixed, e.g. with Fitbit connected it is Health Connect, Google
    // Fit, Apple Health.
    return Pair(top, bottom)
  }
}
