/*
 * Implements OblaNiaStore by delegating each of its four operations to MediaWorkoutPreference with
 * no caching or transformation. Player state is a single saved value. Workout sets are stored per
 * workoutSetId as a pair of video files and playback info, so saving and then loading the same id
 * returns what the preference gives back for it.
 */
package app.media.workout

import app.workout.data.OblaNiaStore
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.oblania.OblaNiaState
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutNetworkDataSource
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.brisaRia.data.models.VideoFile

/**
 * OblaNiaStore that keeps player state and workout sets in the local preference;
 * networkDataSource is stored but unused by these methods.
 */
class MediaWorkoutRepository private constructor(
    private val networkDataSource: MediaWorkoutNetworkDataSource,
    private val localPreference: MediaWorkoutPreference
) : OblaNiaStore {

    /**
     * The factory hides the constructor and returns only the OblaNiaStore interface.
     */
    companion object {
        fun create(
            networkDataSource: MediaWorkoutNetworkDataSource,
            localPreferenceDataSource: MediaWorkoutPreference
        ): OblaNiaStore {
            return MediaWorkoutRepository(networkDataSource, localPreferenceDataSource)
        }
    }

    override fun setPlayerState(playerState: OblaNiaState) {
        localPreference.savePlayerState(playerState)
    }

    override fun getPlayerState(): OblaNiaState? {
        return localPreference.getSavedPlayerState()
    }

    override fun saveWorkoutSet(
        workoutSetId: Int,
        data: Pair<List<VideoFile>, List<WorkoutPlayback>>
    ) {
        localPreference.saveWorkoutSetData(workoutSetId, data)
    }

    /**
     * The nullable result comes straight from the preference.
     */
    override fun loadWorkoutSet(workoutSetId: Int): Pair<List<VideoFile>, List<WorkoutPlayback>>? {
        return localPreference.getWorkoutSetData(workoutSetId)
    }

}
