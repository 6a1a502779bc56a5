/*
 * Records whether a tracker is connected and its nullable source.
 */
package app.sleep.data

import com.obvivio.trackers.sleep.data.ConnectedSleepTracker

class ConnectedTrackerState(val isConnected: Boolean, val sourceType: ConnectedSleepTracker?)
