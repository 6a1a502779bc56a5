/*
 * Turns a WorkoutPlaybackState and Android resources into display strings for a workout. Rep
 * counts come from integer division of bufferedPositionMs by positionMs, and each method that
 * divides returns an empty string when positionMs is zero. Set counts are windowIndex as is, and
 * seconds are bufferedPositionMs truncated to whole seconds. Methods that take plain numbers join
 * their parts with a bullet, while the state-based ones join with a comma and may add a muted
 * suffix.
 */
package app.workout.format

import android.content.Context
import android.content.res.Resources
import app.oblania.WorkoutPlaybackState
import com.obvivio.basic.R
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WorkoutUtils
import java.util.concurrent.TimeUnit

object WorkoutTextFormatter {

    @JvmStatic
    fun getDistanceSummary(
        context: Context,
        profile: Profile,
        melvoLor: WorkoutPlaybackState,
    ): String {
        // With no workout details the result is an empty string. Otherwise a new StringBuilder is
        // created on each call, so no builder is shared between calls.
        val workoutDetails = melvoLor.workoutDetails ?: return ""
        return WorkoutUtils.getDistanceDetailsText(
            context,
            profile,
            workoutDetails,
            StringBuilder(),
        )
    }

    @JvmStatic
    fun formatCountText(
        melvoLor: WorkoutPlaybackState,
        resources: Resources,
    ): String {
        val bufferedPosition = melvoLor.bufferedPositionMs
        val positionMs = melvoLor.positionMs
        // The zero check keeps the Long division below from throwing. Example: bufferedPositionMs
        // 30000 and positionMs 3000 give 10, shown with the reps plural.
        return if (positionMs == 0L) {
            ""
        } else {
            val itemCount = (bufferedPosition / positionMs).toInt()
            "$itemCount ${resources.getQuantityString(R.plurals.reps, itemCount)}"
        }
    }

    @JvmStatic
    fun formatSeekProgress(
        currentSeekPosition: Long,
        melvoLor: WorkoutPlaybackState,
        resources: Resources,
    ): String {
        // The 500 ms is added only to the seek position, not to bufferedPositionMs. Example: with
        // positionMs 3000, a seek of 5600 gives 6100 / 3000 = 2, against a total of 30000 / 3000 =
        // 10. The values are passed to the format in that order.
        val pos = currentSeekPosition + 500L
        val bufferedPosition = melvoLor.bufferedPositionMs
        val positionMs = melvoLor.positionMs
        return if (positionMs == 0L) {
            ""
        } else {
            val itemCount = (bufferedPosition / positionMs).toInt()
            val seekCount = (pos / positionMs).toInt()
            resources.getString(R.string.rep_seek_progress).format(seekCount, itemCount)
        }
    }

    @JvmStatic
    fun formatSeekSeconds(
        currentSeekPosition: Long,
        melvoLor: WorkoutPlaybackState,
        resources: Resources,
    ): String {
        // Adding half a second rounds the seek position to the nearest second.
        val seekInSec = TimeUnit.MILLISECONDS.toSeconds(currentSeekPosition + 500L)
        // toSeconds truncates, so 29900 ms shows as 29. There is no division here, so no zero
        // guard is needed.
        val bufferedPositionSec = TimeUnit.MILLISECONDS.toSeconds(melvoLor.bufferedPositionMs)
        return resources.getString(R.string.seconds_seek_progress).format(seekInSec, bufferedPositionSec)
    }

    @JvmStatic
    fun formatRepsAndSets(
        melvoLor: WorkoutPlaybackState,
        resources: Resources,
    ): String {
        val isSoundMuted = melvoLor.isMuted
        val bufferedPosition = melvoLor.bufferedPositionMs
        val positionMs = melvoLor.positionMs
        // When positionMs is zero the whole string is empty, including the set part.
        if (positionMs == 0L) return ""
        val itemCount = (bufferedPosition / positionMs).toInt()
        val set = melvoLor.windowIndex
        // windowIndex is used directly as the set number, with no offset.
        val setString = "$set ${resources.getQuantityString(R.plurals.sets, set)}"
        val repsString = "$itemCount ${resources.getQuantityString(R.plurals.reps, itemCount)}"
        val mutedRepStateText = if (isSoundMuted) resources.getString(R.string.muted_suffix) else ""
        val soundMutedStatus = ""
        // The result is the set count and label, a comma, the rep count and label, and then the
        // muted suffix only when isMuted is true.
        return soundMutedStatus + "$setString, $repsString$mutedRepStateText"
    }

    @JvmStatic
    fun formatRepsSets(
        resources: Resources,
        reps: Int,
        sets: Int,
        isUnilateral: Boolean,
    ): String {
        // The counts come from the caller rather than from playback state, and the unilateral
        // suffix goes after the sets part.
        val repsText = "$reps ${resources.getQuantityString(R.plurals.reps, reps)}"
        val setsText = "$sets ${resources.getQuantityString(R.plurals.sets, sets)}"
        val isUniTakeAway =
            if (isUnilateral) resources.getString(R.string.unilateral_suffix) else ""
        return "$repsText • $setsText$isUniTakeAway"
    }

    @JvmStatic
    fun formatSecondsCount(
        melvoLor: WorkoutPlaybackState,
        resources: Resources,
    ): String {
        val bufferedPosition = melvoLor.bufferedPositionMs
        val totalTime = TimeUnit.MILLISECONDS.toSeconds(bufferedPosition)
        // Unlike reps and sets, the number is passed as a format argument, so the plural resource
        // places the count itself. The Long is narrowed with toInt.
        val timeString = resources.getQuantityString(R.plurals.seconds, totalTime.toInt(), totalTime.toInt())
        return timeString
    }

    @JvmStatic
    fun formatSecondsAndSets(
        melvoLor: WorkoutPlaybackState,
        resources: Resources,
    ): String {
        // This has the same layout as formatRepsAndSets but uses truncated seconds instead of a
        // division, so a zero positionMs does not empty the result.
        val isSoundMuted = melvoLor.isMuted
        val bufferedPosition = melvoLor.bufferedPositionMs
        val totalTime = TimeUnit.MILLISECONDS.toSeconds(bufferedPosition)
        val set = melvoLor.windowIndex
        val setString = "$set ${resources.getQuantityString(R.plurals.sets, set)}"
        val repsString =
            resources.getQuantityString(R.plurals.seconds, totalTime.toInt(), totalTime.toInt())
        val mutedRepStateString = if (isSoundMuted) resources.getString(R.string.muted_suffix) else ""
        return StringBuilder().apply {
            append(setString)
            append(", ")
            append(repsString)
            append(mutedRepStateString)
        }.toString()
    }

    @JvmStatic
    fun formatSecondsSets(
        resources: Resources,
        secs: Int,
        sets: Int,
        isUnilateral: Boolean,
    ): String {
        val secondsText = resources.getQuantityString(R.plurals.seconds, secs, secs)
        val setsText = "$sets ${resources.getQuantityString(R.plurals.sets, sets)}"
        val isUniTakeAway = if (isUnilateral) resources.getString(R.string.unilateral_suffix) else ""
        return "$secondsText • $setsText$isUniTakeAway"
    }
}
