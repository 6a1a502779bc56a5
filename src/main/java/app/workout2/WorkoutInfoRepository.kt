/*
 * Fetches workout details through WorkoutApiClient and caches them in PersistentProfile, keyed by
 * workoutId. The other methods read back that stored copy and its last sync time.
 */
package app.workout2

import android.content.Context
import app.base.rx.Schedulers
import app.workout.WorkoutApiClient
import app.workout.WorkoutDetailEnvelope
import com.obvivio.basic.utils.PersistentProfile
import io.reactivex.Single
import retrofit2.Response

class WorkoutInfoRepository(private val context: Context) {

    /**
     * The profile is created on first use.
     */
    private val profile by lazy { createProfile() }

    private fun createProfile(): PersistentProfile {
        return PersistentProfile.getInstance(context)
    }

    private fun storeWorkoutInfo(workoutId: Long, response: Response<WorkoutDetailEnvelope>) {
        // Only successful responses with a non-null body are stored. Failed HTTP responses still
        // reach the caller but leave the cache untouched.
        if (response.isSuccessful) {
            response.body()?.let { info ->
                profile.setWorkoutInfo(workoutId, info)
            }
        }
    }

    fun fetchWorkoutInfo(workoutId: Long): Single<Response<WorkoutDetailEnvelope>> {
        return WorkoutApiClient.fetchWorkoutData(workoutId)
            .doOnSuccess { response -> storeWorkoutInfo(workoutId, response) }
            .compose(Schedulers.singleSchedulersTransformer())
    }

    fun getWorkoutInfo2(workoutId: Long): WorkoutDetailEnvelope? {
        return profile.getWorkoutInfo(workoutId)
    }


    fun getLastSyncTime(workoutId: Long): Long {
        return profile.getWorkoutInfoLastSyncTime(workoutId)
    }
}
