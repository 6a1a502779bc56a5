package com.obvivio.basic.workouttrack.views.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.workouttrack.domain.WorkoutDataRepository
import retrofit2.Response
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import io.reactivex.disposables.Disposable
import analytics.BaseAndroidViewModel as BaseViewModel
import app.workout.WorkoutDetailEnvelope as WorkoutInfo

/**
 * ViewModel for handling workout info
 */
internal class WorkoutPickerViewModel(application: Application) : BaseViewModel(application) {

    private val workoutInfoLiveData = MutableLiveData<WorkoutInfo>()
    private val countLiveData = MutableLiveData<Int>()
    private val repository = WorkoutDataRepository(application)

    /**
     * Get selected count stored in LiveData.
     */
    fun getSelectedCount(): LiveData<Int> {
        return countLiveData
    }

    /**
     * Attempts to load the workout from the persistent cache. Posts to live data and returns true if cache
     * is found, an error otherwise.
     */
    fun loadWorkoutFromCache(workoutId: Long, requestId: Int): Boolean {
        // A cache miss reports an error under the caller's request id instead of posting null to
        // the workout info.
        val cachedWorkout = repository.getCachedWorkoutInfo(workoutId)
        if (cachedWorkout == null) {
            setError(requestId, null)
        } else {
            workoutInfoLiveData.value = cachedWorkout
        }
        return cachedWorkout != null
    }

    /**
     * Fetch and store details about the given [workoutId] if the cached workout info
     * can be synced again today.
     */
    fun fetchWorkoutInfoIfStale(workoutId: Long, requestId: Int) {
        // Don't make an API call if the network is not available
        if (!BaseUtils.isNetworkAvailable()) {
            return
        }

        val lastSyncTime = repository.getCachedWorkoutInfoSyncTime(workoutId)
        // A sync time of zero or less means there is no cached entry, so no background refresh
        // runs; a first fetch must go through fetchWorkoutInfoFromApi.
        if (lastSyncTime > 0 && SyncTimeUtils.checkCanSyncForToday(lastSyncTime)) {
            fetchWorkoutInfoFromApi(workoutId, requestId)
        }
    }

    /**
     * Fetch and store details about the given [workoutId] from API.
     */
    fun fetchWorkoutInfoFromApi(workoutId: Long, requestId: Int) {
        repository.fetchWorkoutInfo(workoutId)
            .doOnSubscribe { showLoading(requestId) }
            .subscribe(object : ApiObserver<Response<WorkoutInfo>>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(requestId)
                    setError(requestId, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is registered under the request id so it can be tracked and
                    // disposed with that request.
                    addDisposable(requestId, d)
                }

                override fun onSuccess(t: Response<WorkoutInfo>) {
                    super.onSuccess(t)
                    hideLoading(requestId)
                    // A non-2xx response arrives here as success, not onError, so it is reported
                    // as an error with no throwable.
                    if (t.isSuccessful) {
                        getWorkoutInfoLiveData().value = t.body()
                    } else {
                        setError(requestId, null)
                    }
                }
            })
    }

    fun getWorkoutInfoLiveData(): MutableLiveData<WorkoutInfo> {
        return workoutInfoLiveData
    }

    fun setSelectedCount(newValue: Int) {
        // postValue lets the count be set from any thread, but the value is delivered later on the
        // main thread.
        this.countLiveData.postValue(newValue)
    }
}
