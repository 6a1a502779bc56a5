/*
 * Walks a map of lists of WorkoutPlaybackState using two positions: mapPosition is a key into
 * melvoLorMap, and listPosition is an index into that key's list. Each skipping move pairs a
 * can-move check with a matching step rule. When no in-list move fits, a forward move enters the
 * next map at index 0, and a backward move enters the previous map, also at index 0. Bad positions
 * never throw to the caller: the checks log the error and return false, and getCurrentMedia
 * returns null.
 */
package app.melvolor

import app.oblania.WorkoutPlaybackState
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class MelvoLorCursor(
    val melvoLorMap: Map<Int, List<WorkoutPlaybackState>>,
    mapPosition: Int,
    listPosition: Int
) {

    var mapPosition: Int = mapPosition
        private set

    var listPosition: Int = listPosition
        private set

    /**
     * A key with no list reads as empty, so any indexing into it fails and is caught by the
     * caller.
     */
    private fun getMediaListAt(melvoLorPosition: Int): List<WorkoutPlaybackState> {
        return melvoLorMap[melvoLorPosition] ?: emptyList()
    }

    /**
     * The step is 2 only when skipping is on and the current item is muted, not isPlayWhenReady,
     * and has an odd speedIndex. Example: with size 4, listPosition 2 and a muted item with
     * speedIndex 3, the target is 2 + 2 = 4, which is past 3, so this returns false and the caller
     * moves to the next map.
     */
    private fun canMoveNext(skipUnilateral: Boolean): Boolean {
        return try {
            val listPosition = listPosition
            val mediaList = getMediaListAt(mapPosition)
            val currentMedia = mediaList[listPosition]

            val lastPosition = mediaList.size - 1

            if (listPosition == lastPosition) {
                // moving to another map because that's the last item
                return false
            }

            val step = when {
                currentMedia.isPlayWhenReady -> 1
                !skipUnilateral -> 1
                currentMedia.isMuted -> if (currentMedia.speedIndex % 2 == 0) 1 else 2
                else -> 1
            }

            val nextItemPosition = listPosition + step
            if (nextItemPosition >= 0 && nextItemPosition <= lastPosition) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            false
        }
    }

    /**
     * When skipping past a muted item it looks two positions back, so from index 1 the target is
     * -1 and the move fails. A target marked isPlayWhenReady also blocks the move, and getOrNull
     * treats a missing target as not playing.
     */
    private fun canMovePrevious(skipUnilateral: Boolean): Boolean {
        try {
            val listPosition = listPosition
            if (listPosition == 0) {
                return false
            }

            val mediaList = getMediaListAt(mapPosition)
            val currentMedia = mediaList[listPosition]

            val lastPosition = mediaList.size

            val step = when {
                !skipUnilateral -> 1
                currentMedia.isMuted -> 2
                else -> 1
            }
            val previousItemPosition = listPosition - step

            val playWhenReady = mediaList.getOrNull(previousItemPosition)?.isPlayWhenReady ?: false

            return previousItemPosition >= 0 && previousItemPosition <= lastPosition &&
                    !playWhenReady
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            return false
        }
    }

    /**
     * Returns null for an empty list, or for an index past the end of the list, in which case the
     * error is logged.
     */
    fun getCurrentMedia(): WorkoutPlaybackState? {
        return try {
            val list = getMediaListAt(mapPosition)
            if (list.isEmpty()) return null
            getMediaListAt(mapPosition)[listPosition]
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }
    }

    /**
     * Returns the next media item from the list, if present, same map can be updated
     * and if last item, then marks the map position to next map
     * @param skipUnilateral skips moving at pairs if last item in that pair side is muted, otherwise
     * changes just one at a time
     */
    fun nextMediaSkipping(skipUnilateral: Boolean = false): WorkoutPlaybackState? {
        // The step below repeats canMoveNext's rule, so the target that was checked and the move
        // that is applied agree.
        if (canMoveNext(skipUnilateral)) {
            val currentPlaybackState = getCurrentMedia()

            var step = 1

            when {
                currentPlaybackState?.isPlayWhenReady == true -> {
                    // a playing item always moves by one
                }
                skipUnilateral -> {
                    when {
                        currentPlaybackState == null -> step = 1
                        !currentPlaybackState.isMuted -> step = 1
                        currentPlaybackState.speedIndex % 2 != 0 -> step = 2
                    }
                }
            }

            listPosition += step
            return getCurrentMedia()
        } else if (canMoveToNextMap()) {
            mapPosition++
            listPosition = 0
            return getCurrentMedia()
        }
        return getCurrentMedia()
    }

    /**
     * Always jumps to index 0 of the next map, whatever the current list position, because
     * canMoveToNextMap returns true.
     */
    fun nextMedia(): WorkoutPlaybackState? {
        if (canMoveToNextMap()) {
            mapPosition++
            listPosition = 0
        }
        return getCurrentMedia()
    }

    fun previousMediaSkipping(skipUnilateral: Boolean = false): WorkoutPlaybackState? {
        if (canMovePrevious(skipUnilateral)) {
            val currentPlaybackState = getCurrentMedia()

            val step = when {
                skipUnilateral && currentPlaybackState?.isMuted == true -> 2
                else -> 1
            }

            listPosition -= step
            return getCurrentMedia()
        } else if (canMoveToPreviousMap()) {
            mapPosition--
            listPosition = 0
            return getCurrentMedia()
        }
        return getCurrentMedia()
    }

    fun previousMedia(): WorkoutPlaybackState? {
        if (canMoveToPreviousMap()) {
            mapPosition--
            listPosition = 0
        }
        return getCurrentMedia()
    }

    /**
     * Counts entries, so this matches the final key only when the keys run from 0 to size - 1.
     */
    fun isLastMap(): Boolean {
        return mapPosition == melvoLorMap.size - 1
    }

    fun getMapCount(): Int {
        return melvoLorMap.size
    }

    fun isFirstMap(): Boolean {
        return mapPosition == 0
    }

    fun isLastItem(): Boolean {
        try {
            val itemPosition = listPosition
            return mapPosition == (getMapCount() - 1) && itemPosition == (getMediaListAt(mapPosition).size - 1)
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Works like canMoveNext with skipping on, except that a current item marked isPlayWhenReady
     * returns false instead of stepping by 1.
     */
    fun canMoveNextWithoutSkip(): Boolean {
        return try {
            val listPosition = listPosition
            val mediaList = getMediaListAt(mapPosition)
            val currentMedia = mediaList[listPosition]

            if (currentMedia.isPlayWhenReady) {
                return false
            }

            val lastPosition = mediaList.size - 1

            if (listPosition == lastPosition) {
                return false
            }

            val step = if (currentMedia.isMuted) {
                if (currentMedia.speedIndex % 2 == 0) 1 else 2
            } else {
                1
            }

            val nextItemPosition = listPosition + step
            nextItemPosition >= 0 && nextItemPosition <= lastPosition
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            false
        }
    }

    fun canMoveToNextMap(): Boolean = true

    /**
     * Uses the skipping rule, so a muted current item is checked two positions back.
     */
    fun canMovePreviousWithoutSkip(): Boolean = canMovePrevious(true)

    /**
     * Returns true for any mapPosition from 1 up to getMapCount() + 1, and false for 0 and below.
     */
    fun canMoveToPreviousMap(): Boolean {
        if (mapPosition == 0) return false
        val lastPosition = getMapCount()
        val previousItemPosition = mapPosition - 1
        return previousItemPosition in 0..lastPosition
    }

}
