/*
 * Models the timeline screen as loading, a populated entry list, or an empty state with optional
 * call to action.
 */
package app.timeline2

import androidx.compose.runtime.snapshots.SnapshotStateList

sealed interface TimelineState {
    data object Loading : TimelineState

    /**
     * A snapshot list lets Compose observe in-place edits without replacing the state.
     */
    data class Success(val timelines: SnapshotStateList<TimelineEntry>) : TimelineState

    data class Empty(
        val imageUrl: String,
        val title: String,
        val subText: String,
        val ctaText: String?,
        val ctaDeeplink:String?
    ) : TimelineState
}
