/*
 * Contract for loading a workout's detail together with its video files and playback records. The
 * lookup is by set id, or by a dated video format plus a calendar, and a flag can force a network
 * call. It also covers selecting a workout set and reading or updating a player state, which may
 * be null.
 */
package app.workout3

import app.workoutplan.DatedVideoFormat
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.oblania.OblaNiaState
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import io.reactivex.Single
import kotlin.Triple
import java.util.Calendar

interface WorkoutDataSource {

    fun fetchWorkoutDetail(
        forceNetworkCall: Boolean,
        workoutSetId: Int
    ): Single<Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>>

    fun fetchWorkoutDetailWithMedia(
        forceNetworkCall: Boolean,
        postMediaWorkoutDataModel: DatedVideoFormat,
        calendar: Calendar
    ): Single<Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>>>

    fun getPlayerState(): OblaNiaState?

    fun selectWorkoutSet(workoutSetId: Int)

    fun updatePlayerState(playerState: OblaNiaState)
}
