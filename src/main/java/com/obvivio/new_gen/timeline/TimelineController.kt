/*
 * Holds the Compose state for a timeline list and its insight feedback, and expands or collapses
 * single entries. Callers push a list through setTimelineState, then call loadInsightForTimeline.
 * That method edits entries of the current Success list in place and writes the same state back to
 * timelineListStateHolder. The first expand of an entry also runs the supplied fetch and stores
 * its result on that entry, while resetTimelineState puts the list back to Loading.
 */
package com.obvivio.new_gen.timeline

import androidx.annotation.WorkerThread
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.timeline.TimelineListener
import app.timeline2.TimelineEntry
import app.timeline2.TimelineState
import feedback.model.FeedbackActions
import feedback.model.FeedbackState

@Immutable
@Stable
class TimelineController(
    val enabled: Boolean,
    val onTimelineInsightClick: TimelineListener,
    val feedbackUiListener: FeedbackActions
) {

    // Id of the timeline whose insight is currently being fetched
    private var fetchingTimelineId: String? = null
    /**
     * Set by setTimelineState and by the expand branch that needs no fetch, so it holds the id of
     * the entry last expanded without fetching.
     */
    var defaultFocusTimelineId: String? = null
    /**
     * Turns true the first time updateInsightState receives NoneState, and nothing here sets it
     * back to false.
     */
    var stateReached = false
        private set

    val expandedState = mutableStateOf(false)
    private val timelineListStateHolder = mutableStateOf<TimelineState>(
        TimelineState.Loading
    )
    val timelineListState: State<TimelineState>
        get() = timelineListStateHolder
    private val insightStateHolder = mutableStateOf<FeedbackState>(FeedbackState.NoneState)
    val insightState: State<FeedbackState>
        get() = insightStateHolder
    val transitionState = MutableTransitionState(false)


    @WorkerThread
    suspend fun loadInsightForTimeline(
        timelineId: String,
        expand: Boolean,
        fetchInsight: suspend (id: String) -> TimelineEntry.InsightResult
    ) {
        // Nothing happens unless the list is in Success; Loading or any other state makes the call
        // a no-op.
        val state = timelineListStateHolder.value as? TimelineState.Success ?: return

        val timelineEntity = state.timelines.firstOrNull {
            it.id == timelineId
        } ?: return

        val list = state.timelines
        val index = list.indexOf(timelineEntity)
        if (index !in 0..list.size) return
        if (!expand) {
            list[index] = timelineEntity.copy(
                isExpanded = false
            )
            timelineListStateHolder.value = state
            return
        }

        // Only an entry with no result yet and no expanded insight triggers a fetch. The
        // placeholder stored below makes insightResult non-null, so a second expand of the same
        // entry takes the else branch instead of fetching again.
        if (timelineEntity.insightResult == null && timelineEntity.insight?.isExpanded != true) {
            list[index] = timelineEntity.copy(
                isExpanded = expand,
                insightResult = TimelineEntry.InsightResult(true, "", null)
            )
            timelineListStateHolder.value = state
            // Skip when the insight for this timeline is already being fetched
            if (timelineId == fetchingTimelineId) return
            fetchingTimelineId = timelineId

            // The list is not locked across this suspend point, so the entry is looked up again
            // in the current list after the fetch.
            val result = fetchInsight(timelineId)

            fetchingTimelineId = null
            // The state may have been replaced or reset during the fetch, so the result is dropped
            // if the list is no longer Success or no longer contains this id.
            val currentState = timelineListStateHolder.value as? TimelineState.Success ?: return
            val currentList = currentState.timelines
            val currentIndex = currentList.indexOfFirst { it.id == timelineId }
            if (currentIndex < 0) return
            currentList[currentIndex] = currentList[currentIndex].copy(
                insightResult = result
            )
            timelineListStateHolder.value = currentState

        } else {
            defaultFocusTimelineId = timelineId
            list[index] = timelineEntity.copy(
                isExpanded = expand
            )

            timelineListStateHolder.value = state
        }
    }

    fun updateInsightState(newState: FeedbackState) {
        insightStateHolder.value = newState
        if (newState is FeedbackState.NoneState) stateReached = true
    }

    fun setTimelineState(defaultFocusTimelineId: String?, newState: TimelineState) {
        this.defaultFocusTimelineId = defaultFocusTimelineId
        timelineListStateHolder.value = newState
    }

    fun resetTimelineState() {
        timelineListStateHolder.value = TimelineState.Loading
    }

}
