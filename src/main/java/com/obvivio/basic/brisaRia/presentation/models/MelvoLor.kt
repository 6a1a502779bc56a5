/*
 * Holds mutable playback, progress and download state for one workout screen in plain vars with
 * defaults, so any caller can change it in place. The text getters read from details on each
 * access, so they follow whatever details holds at that moment.
 */
package com.obvivio.basic.brisaRia.presentation.models

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.exoplayer.source.ConcatenatingMediaSource

import com.obvivio.basic.brisaRia.data.models.DownloadDataInfo
import com.obvivio.basic.models.WorkoutDetails

@StabilityInferred(parameters = 0)
class MelvoLor {
    var playlistSource: ConcatenatingMediaSource? = null
    var selectedPart: Int = 0
    var startTime: Long = 0L
    var endTime: Long = 0L
    var isVisible: Boolean = true
    var isLocked: Boolean = false
    var isLoaded: Boolean = false
    var speedIndex: Int = 1
    var details: WorkoutDetails? = null
    var retryCount: Int = 0
    var stepCount: Int = 0
    var progressPercent: Int = 0
    var autoplay: Boolean = true
    var elapsedMs: Long = 0L
    var bufferedMs: Long = 0L
    var skipDuration: Long = 10L
    var isCompleted: Boolean = false
    var isPaused: Boolean = false
    var repeatCount: Int = 1
    var label: String = ""
    var tags: List<String>? = null
    var chapterMarkers: List<Pair<String, Long>>? = null
    var failedKeys: List<String>? = null
    var completedDownloads: List<DownloadDataInfo>? = null
    var pendingDownloads: List<DownloadDataInfo>? = null
    var isFavorite: Boolean = false

    val description: String
        get() = details?.description ?: ""

    /**
     * A null details, a null description and whitespace-only text all give false, while
     * description would still return the spaces, for example "  ".
     */
    val hasDescription: Boolean
        get() = !details?.description.isNullOrBlank()

    val additionalComments: String
        get() = details?.additionalComments ?: ""

    val hasAdditionalComments: Boolean
        get() = !details?.additionalComments.isNullOrBlank()

    /**
     * False when details is null, since both checks are then false.
     */
    val hasContent: Boolean
        get() = hasDescription || hasAdditionalComments
}
