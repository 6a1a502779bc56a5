/*
 * Supplies workout details to the UI, either from the repository's cache or by a network fetch,
 * through workoutLiveData. Loading, errors and the subscription are all tied to the requestId the
 * caller passes in. refreshWorkout fetches again only under network and sync-time conditions.
 * progressLiveData is a separate value that can be updated from any thread.
 */
package app.calriria

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.rx.ErrorAwareObserver
import app.workout.WorkoutDetailEnvelope
import app.workout2.WorkoutInfoRepository
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.SyncTimeUtils
import io.reactivex.disposables.Disposable
import retrofit2.Response

class WorkoutDetailViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val repository: WorkoutInfoRepository = WorkoutInfoRepository(application)
    private val workoutLiveData: MutableLiveData<WorkoutDetailEnvelope> = MutableLiveData()
    private val progressLiveData: MutableLiveData<Int> = MutableLiveData()

    fun refreshWorkout(workoutId: Long, requestId: Int) {
        if (BaseUtils.isNetworkAvailable()) {
            val lastSyncTime = repository.getLastSyncTime(workoutId)
            // A workout with no positive stored sync time is never refreshed here. For such a
            // workout, fetchWorkout has to be called directly.
            if (lastSyncTime > 0 && SyncTimeUtils.checkCanSyncForToday(lastSyncTime)) {
                fetchWorkout(workoutId, requestId)
            }
        }
    }

    fun fetchWorkout(workoutId: Long, requestId: Int) {
        repository.fetchWorkoutInfo(workoutId)
            .doOnSubscribe { showLoading(requestId) }
            .subscribe(object : ErrorAwareObserver<Response<WorkoutDetailEnvelope>>() {
                override fun onSuccess(t: Response<WorkoutDetailEnvelope>) {
                    super.onSuccess(t)
                    hideLoading(requestId)
                    // A non-successful HTTP response counts as an error with no throwable. The
                    // loader is hidden before this check, so it is hidden in both branches.
                    if (t.isSuccessful) {
                        workoutLiveData.value = t.body()
                    } else {
                        setError(requestId, null)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(requestId)
                    setError(requestId, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stores the subscription under the same requestId that is used for loading
                    // and errors.
                    addDisposable(requestId, d)
                }
            })
    }

    fun getProgressLiveData(): LiveData<Int> {
        return progressLiveData
    }

    fun getWorkoutLiveData(): MutableLiveData<WorkoutDetailEnvelope> {
        return workoutLiveData
    }

    fun updateProgress(newValue: Int) {
        // postValue makes this callable from background threads. If several values arrive before
        // the main thread runs, only the latest is delivered.
        progressLiveData.postValue(newValue)
    }

    /**
     * Returns true when the cache held the workout. On a miss it sets an error with no throwable
     * and leaves workoutLiveData unchanged.
     */
    fun loadCachedWorkout(workoutId: Long, requestId: Int): Boolean {
        val workout = repository.getWorkoutInfo2(workoutId)
        if (workout == null) {
            setError(requestId, null)
        } else {
            workoutLiveData.value = workout
        }
        return workout != null
    }
}
