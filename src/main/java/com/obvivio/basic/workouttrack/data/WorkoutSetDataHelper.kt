/*
 * Returns workout sets from WorkoutSetPreference when a stored sync time above -1 exists,
 * SyncUtils.checkCanSyncForEveryHalfAnHour returns false and a cached list is present; otherwise
 * it loads them from WorkoutSetApi and writes non-empty results back to the preference for later
 * calls.
 */
package com.obvivio.basic.workouttrack.data

import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.workouttrack.data.source.WorkoutSetApi
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import io.reactivex.Single
import com.obvivio.basic.workoutset.data.model.WorkoutSet
import workoutsetsource.WorkoutSetSource

internal class WorkoutSetDataHelper : WorkoutSetSource {
    override fun getWorkoutSetInfo(): Single<List<WorkoutSet>> {
        val preference = WorkoutSetPreference()
        val lastSyncTime = preference.getLastSyncTime()
        if (lastSyncTime > -1 && !SyncUtils.checkCanSyncForEveryHalfAnHour(lastSyncTime)) {
            val workoutSets = preference.getWorkoutSets()
            if (workoutSets != null) {
                return Single.just(workoutSets)
            }
        }
        return WorkoutSetApi.getWorkoutSets()
            .map { response ->
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.workoutSets.also {
                        // Empty or null lists are never saved, so they cannot replace a cached
                        // list, while orEmpty still turns null into an empty result.
                        if (!it.isNullOrEmpty()) {
                            preference.setWorkoutSets(it)
                        }
                    }.orEmpty()
                } else {
                    // Unsuccessful or bodiless responses give an empty list, not an error.
                    emptyList()
                }
            }
    }
}
