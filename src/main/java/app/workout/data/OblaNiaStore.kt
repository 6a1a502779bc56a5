/*
 * Declares storage for the player state and, per workout set id, a pair of video files and
 * playback data; both getters may return null.
 */
package app.workout.data

import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.oblania.OblaNiaState
import com.obvivio.basic.brisaRia.data.models.VideoFile

interface OblaNiaStore {

    fun setPlayerState(playerState: OblaNiaState)

    fun getPlayerState(): OblaNiaState?

    fun saveWorkoutSet(workoutSetId: Int, data: Pair<List<VideoFile>, List<WorkoutPlayback>>)

    fun loadWorkoutSet(workoutSetId: Int): Pair<List<VideoFile>, List<WorkoutPlayback>>?
}
