/*
 * Runs exercise searches through the shared repository and publishes the results and a progress
 * state for the UI. searchByQuery stores the query, may log an analytics event, and then calls
 * searchExercises. That method sends the stored query, with an optional category, to the
 * repository. Progress and the subscription are both tracked under one shared key.
 */
package com.obvivio.diyworkoutplan.search.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.diyworkoutplan.search.data.model.WorkoutSetSearchRepository
import workoutsearch.ExerciseItem
import schedulers.IoScheduler
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * ViewModel for Workout Set Search.
 * Handles search business logic and maintains UI state through LiveData.
 */
class WorkoutSetSearchViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the last query given to searchByQuery. Calling searchExercises directly reruns that
     * query, for example with a different category.
     */
    private var searchQuery: String? = null

    private var searchResults = MutableLiveData<List<ExerciseItem>>()

    private val exercisesRepository by lazy {
        WorkoutSetSearchRepository.instance
    }

    fun getSearchResults(): LiveData<List<ExerciseItem>> {
        return searchResults
    }

    /**
     * Searches exercises based on keyword and other parameters
     */
    fun searchExercises(category: String? = null) {
        // Uses the same key that trackDisposable receives below, so each new search first clears
        // what is held under that key.
        clearDisposable(PROGRESS_SEARCH)
        val observable = exercisesRepository.searchExercises(searchQuery, category = category)
        observable
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<List<ExerciseItem>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showProgress(PROGRESS_SEARCH)
                    // Registers this subscription under the shared key so the next search's
                    // clearDisposable call can reach it.
                    trackDisposable(PROGRESS_SEARCH, d)
                }

                override fun onSuccess(result: List<ExerciseItem>) {
                    super.onSuccess(result)
                    hideProgress(PROGRESS_SEARCH)
                    // postValue queues the list for the main thread.
                    searchResults.postValue(result)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideProgress(PROGRESS_SEARCH)
                    // On error, observers receive an empty list rather than the previous results.
                    searchResults.postValue(emptyList())
                }
            })
    }

    /**
     * Search exercises by query string
     */
    fun searchByQuery(query: String?, category: String? = null, isChangeFlow: Boolean = false) {
        this.searchQuery = query
        // Analytics fire only for a non-blank query, but the search still runs for null or blank
        // input. For example, searchByQuery("squat", isChangeFlow = true) logs
        // "search_screen_term" under the plan-view event.
        if (!query.isNullOrBlank()) {
            if (isChangeFlow) {
                AnalyticsUtils.sendEventWithExtra("diy_workout_sets_plan_view", "search_screen_term", query)
            } else {
                AnalyticsUtils.sendEventWithExtra("diy_workout_sets", "search_term", query)
            }
        }
        searchExercises(category)
    }

    companion object {
        // Key for the search request's progress state and subscription
        private const val PROGRESS_SEARCH = 998
    }

}
