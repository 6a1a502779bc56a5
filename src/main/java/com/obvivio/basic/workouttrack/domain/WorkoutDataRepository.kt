/*
 * Joins WorkoutApiClient and PersistentProfile for per-workout details. fetchWorkoutInfo caches a
 * successful body under its id before the schedulers are applied and subscribers see it, and the
 * two getters read back that stored info and its sync time.
 */
package com.obvivio.basic.workouttrack.domain

import android.content.Context
import com.obvivio.basic.utils.PersistentProfile
import io.reactivex.Single
import retrofit2.Response
import rxutils.RxSchedulers
import app.workout.WorkoutDetailEnvelope as WorkoutInfo
import app.workout.WorkoutApiClient

internal class WorkoutDataRepository(context: Context) {

    private val appContext = context

    private val persistentProfile by lazy {
        PersistentProfile.getInstance(appContext)
    }

    fun fetchWorkoutInfo(id: Long): Single<Response<WorkoutInfo>> {
        return WorkoutApiClient.fetchWorkoutData(id)
            .doOnSuccess {
                // Error responses are not cached, so any earlier stored copy stays in place.
                if (it.isSuccessful) {
                    it.body()?.let { body ->
                        persistentProfile.setWorkoutInfo(id, body)
                    }
                }
            }
            .compose(RxSchedulers.applySchedulers())
    }

    fun getCachedWorkoutInfo(workoutId: Long): WorkoutInfo? {
        return persistentProfile.getWorkoutInfo(workoutId)
    }

    fun getCachedWorkoutInfoSyncTime(workoutId: Long): Long {
        return persistentProfile.getWorkoutInfoLastSyncTime(workoutId)
    }
}
