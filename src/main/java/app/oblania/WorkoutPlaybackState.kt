/*
 * Holds mutable playback state for a workout player: the media source, queue and position fields,
 * display flags, and the workout's details. Several properties are aliases delegated to another
 * property, so writing either name changes the same stored value. Text accessors read
 * workoutDetails and return empty strings or false when it or its field is missing.
 */
package app.oblania

import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.models.WorkoutDetails

class WorkoutPlaybackState {
    var mediaSource: ConcatenatingMediaSource? = null
    var currentIndex: Int = 0
    var positionMs: Long = 0
    var durationMs: Long = 0
    var isPlayWhenReady: Boolean = true
    var isShuffleEnabled: Boolean = false
    var restarted: Boolean = false
    var workoutDetails: WorkoutDetails? = null
    var windowIndex: Int = 0
    var lastIndex:Int = 0
    var previousIndex:Int = 0
    var startTimeMs: Long = 0
    var bufferedPositionMs: Long = 0
    var isCompleted: Boolean = false
    var isMuted: Boolean = false
    var speedIndex: Int = 1
    var screenTitle: String = ""
    var nextItems: List<VideoFile>? = null
    var queueItems: MutableList<VideoFile?>? = null
    var tagNames: List<String?>? = null
    var timeMarkers: List<Pair<String?, Long?>?>? = null
    var equipmentNames: List<String?>? = null
    var loaded: Boolean = false
    var repeatMode: Int = 1
    var isControlsVisible = true
    var seekIntervalMs: Long = 10
    /**
     * The JVM name avoids a clash: isPlayWhenReady already generates setPlayWhenReady, which this
     * property's default setter would duplicate. muted below does the same for isMuted.
     */
    @get:JvmName("playWhenReadyValue") @set:JvmName("playWhenReadyValue")
    var playWhenReady: Boolean by this::isPlayWhenReady
    @get:JvmName("mutedValue") @set:JvmName("mutedValue")
    var muted: Boolean by this::isMuted
    var seekInterval: Long by this::seekIntervalMs
    var estLoaded: Boolean by this::loaded
    val hasLoaded: Boolean get() = loaded
    /** Played from the workout's own video URL (a fallback) when the item has no playlist. */
    var shouldBeShuffled: Boolean = false
    var shouldBePlayedFromStart: Boolean = false
    fun getComments() : String{
        return workoutDetails?.additionalComments ?: ""
    }

    @JvmName("getDescriptions")
    fun getDescription() : String{
        return workoutDetails?.description ?: ""
    }
    @JvmName("isHasComments")
    fun hasComments() : Boolean{
        // With no workoutDetails the safe call yields null, which counts as blank, so this returns
        // false. Whitespace-only comments also give false.
        return workoutDetails?.additionalComments.isNullOrBlank().not()
    }

    @JvmName("isHasDescription")
    fun hasDescription() : Boolean{
        return workoutDetails?.description.isNullOrBlank().not()
    }

    @JvmName("isHasDetails")
    fun hasDetails() : Boolean{
        return hasDescription() || hasComments()
    }

}
