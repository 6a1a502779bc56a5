/*
 * Loads the exercise groups from the shared search repository and exposes them to observers as
 * read-only LiveData. loadExercises runs the fetch on the IO scheduler and delivers the result on
 * the main thread. It updates the LiveData only when the response succeeds and carries data
 * groups. Otherwise the last published list stays in place.
 */
package com.obvivio.diyworkoutplan.search.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.diyworkoutplan.search.data.model.WorkoutSetSearchRepository
import workoutsearch.FaDataGroup
import workoutsearch.StatusModels
import schedulers.IoScheduler
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class DiyChangeWorkoutViewModel(application: Application) : BaseViewModel(application) {

    private val exercises = MutableLiveData<List<FaDataGroup>>()

    private val exercisesRepository by lazy {
        WorkoutSetSearchRepository.instance
    }

    fun getExercises(): LiveData<List<FaDataGroup>> {
        return exercises
    }

    /**
     * Each call starts a new subscription, and nothing here keeps or cancels earlier ones.
     */
    fun loadExercises() {
        exercisesRepository.fetchExerciseList()
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSingleObserver<Response<StatusModels>>() {
                    override fun onSuccess(t: Response<StatusModels>) {
                        super.onSuccess(t)
                        // A non-2xx HTTP response returns early, so observers keep whatever list
                        // they last received.
                        if (!t.isSuccessful) {
                            return
                        }
                        // A null body or null data groups is skipped as well. The value is set
                        // directly because observeOn has already moved delivery to the main
                        // thread.
                        t.body()?.getDataGroups()?.let {
                            exercises.value = it
                        }
                    }

                    // Failures only go to the base adapter, so the LiveData is left unchanged.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
