/*
 * Holds a mutable snapshot of media playback and the workout shown with it. equals and hashCode
 * read the same nine fields, so equal snapshots hash alike, and every other field stays out of
 * comparison.
 */
package com.obvivio.basic.brisaRia.presentation.models

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C

import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.workoutset.data.model.UserRatingData

@StabilityInferred(parameters = 0)
class PlayerState {
    var playWhenReady = false

    var repeatMode = 0

    /**
     * C.INDEX_UNSET marks that no item is selected yet; selectedTrack, prevIndex and nextIndex
     * start the same way.
     */
    var currentIndex = C.INDEX_UNSET
    var position: Long = 0

    /**
     * C.TIME_UNSET marks an unknown duration, kept apart from a real length of 0.
     */
    var durationMs = C.TIME_UNSET
    var videoWidth = 0
    var videoHeight = 0

    // Not ended by default.
    var ended = false

    var workoutId: String? = null

    var userRating: UserRatingData? = null
    var workoutDetail: WorkoutDetailModel? = null
    var sessionSeconds = 0

    var selectedTrack = C.INDEX_UNSET

    /**
     * Declared as read-only Map, so changes assign a new map; LinkedHashMap keeps keys in
     * insertion order.
     */
    var trackOffsets: Map<Int, LongArray> = LinkedHashMap()
    var chunkOffsets: Map<Int, LongArray> = LinkedHashMap()

    var prevIndex = C.INDEX_UNSET
    var nextIndex = C.INDEX_UNSET

    var statusText = ""

    /**
     * Rating, detail, sessionSeconds, tracks, offsets, neighbour indices and statusText are
     * ignored, so states differing only there count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerState) return false

        if (repeatMode != other.repeatMode) return false
        if (position != other.position) return false
        if (playWhenReady != other.playWhenReady) return false
        if (currentIndex != other.currentIndex) return false
        if (durationMs != other.durationMs) return false
        if (videoWidth != other.videoWidth) return false
        if (videoHeight != other.videoHeight) return false
        if (ended != other.ended) return false
        if (workoutId != other.workoutId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = repeatMode
        result = 31 * result + position.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + currentIndex
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + videoWidth
        result = 31 * result + videoHeight
        result = 31 * result + ended.hashCode()
        result = 31 * result + (workoutId?.hashCode() ?: 0)
        return result
    }

}
