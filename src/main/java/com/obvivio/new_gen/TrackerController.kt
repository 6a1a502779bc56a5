/*
 * Holds Compose state for a tracker panel: the tracker list, one tracker's data, an expanded flag
 * and three transition states for header, details and summary. A toggle flips the flag at once,
 * then stages the transitions with 500 ms delays, so it must run in a coroutine.
 */
package com.obvivio.new_gen

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import analytics.EventTracker
import kotlinx.coroutines.delay
import trackers.TrackerData
import trackers.TrackerItem
import trackerlist.TrackerList
import trackerlist.emptyTrackerList

@Stable
class TrackerController(initialTrackersData: TrackerList<TrackerItem> = emptyTrackerList()) {

    private val expandedStateMutable = mutableStateOf(false)
    val expandedState: State<Boolean> get() = expandedStateMutable

    val headerTransition = MutableTransitionState(false)
    val detailsTransition = MutableTransitionState(false)
    val summaryTransition = MutableTransitionState(true)
    val ready = true
    var trackerClicked = false

    private val trackersDataMutable = mutableStateOf(initialTrackersData)
    private val trackerDataMutable = mutableStateOf(TrackerData.Default)

    val trackersData: State<TrackerList<TrackerItem>>
        get() = trackersDataMutable

    val trackerData: State<TrackerData>
        get() = trackerDataMutable

    fun updateTrackersData(newList: TrackerList<TrackerItem>) {
        if (trackersDataMutable.value != newList) {
            trackersDataMutable.value = newList
        }
    }

    fun updateTrackerData(data: TrackerData) {
        trackerDataMutable.value = data
    }

    /**
     * Reuses the toggle without sending an analytics event. It does nothing when the panel is
     * already in the requested state.
     */
    suspend fun setExpanded(expand: Boolean) {
        if (expandedStateMutable.value != expand) {
            onToggleClick(false)
        }
    }

    suspend fun onToggleClick(fireEvent: Boolean = true) {
        val expand = expandedStateMutable.value
        expandedStateMutable.value = !expand

        // expand holds the value from before the flip, so true means the panel is collapsing.
        if (expand) {
            if (fireEvent)
                EventTracker.sendEvent("collapse_toggle_clicked")
            detailsTransition.targetState = false
            headerTransition.targetState = false

            // A collapse hides the details and header together, then shows the summary after 500
            // ms.
            delay(500L)
            summaryTransition.targetState = true
        } else {
            if (fireEvent)
                EventTracker.sendEvent("expand_toggle_clicked")
            summaryTransition.targetState = false

            // An expand hides the summary, shows the header after 500 ms, then shows the details
            // after another 500 ms, about one second in all.
            delay(500L)
            headerTransition.targetState = true

            delay(500L)
            detailsTransition.targetState = true
        }
    }
}
