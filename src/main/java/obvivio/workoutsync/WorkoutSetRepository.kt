/*
 * Serves workout sets from the WorkoutSetPreference cache while the last sync is recent. Otherwise
 * it fetches them from the network and caches any non-empty result.
 */
package obvivio.workoutsync

import app.caltatix.CaltaTixItemDto
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.basic.workouttrack.data.source.WorkoutSetRepository as WorkoutSetsApi
import io.reactivex.Single

internal class WorkoutSetRepository: WorkoutSetDataSource {
    override fun getWorkoutSets(): Single<List<CaltaTixItemDto>> {
        val preference = WorkoutSetPreference()

        val lastTimeSynced = preference.getLastSyncTimestamp()
        // A timestamp of -1 or lower always goes to the network, and so does a null cached list.
        if (lastTimeSynced > -1 && !SyncUtils.checkCanSyncForEveryHalfAnHour(lastTimeSynced)) {
            val cachedWorkouts = preference.getWorkoutSets()
            if (cachedWorkouts != null) return Single.just(cachedWorkouts)
        }

        return WorkoutSetsApi.fetchWorkoutSets().map {
            // Failed responses, null bodies and null lists all map to an empty list and leave the
            // cache unchanged.
            when {
                it.isSuccessful && it.body() != null -> {
                    val data = it.body()?.workoutSets
                    if (!data.isNullOrEmpty()) preference.setWorkoutSets(data)
                    data.orEmpty()
                }
                else -> emptyList()
            }
        }
    }
}
