/*
 * Turns text typed into a search box into debounced event-history searches, and publishes the
 * results and a loading flag as LiveData. onQueryTextChanged filters the text and pushes eligible
 * queries into querySubject. The init chain waits for 500 ms of quiet, then hands each query to
 * queryObserver, which clears key 102 and calls search. search subscribes on io and registers
 * under key 102; when it finishes, it resets loading and posts the outcome.
 */
package com.obvivio.basic.cgm.presentation.tracking.event_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.Resource
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.rx.RxUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import cgmrepository.CgmTrackingRepository
import io.reactivex.subjects.PublishSubject
import app.schedulers.RxSchedulerProvider as SchedulerProvider
import app.workout.WorkoutEntry
import analytics.BaseViewModel as BaseViewModel2
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CgmSearchEventHistoryViewModel(
    private val repo: CgmTrackingRepository,
    private val rxScheduler: SchedulerProvider
) : BaseViewModel2() {

    companion object

    /**
     * Holds the latest search outcome, either a success with entries or an error; it has no value
     * until the first search finishes.
     */
    private val searchResults = MutableLiveData<Resource<List<WorkoutEntry>>>()
    private val loading = MutableLiveData(false)
    /**
     * Receives every accepted query; the init chain debounces it before anything reaches the
     * repository.
     */
    private val querySubject = PublishSubject.create<String>()

    private val queryObserver = object : ResponseObserver<String>() {
        override fun onNext(query: String) {
            // Key 102 is the key search() registers its subscription under, so this slot is
            // cleared before a new search registers again.
            clearDisposable(102)
            search(query)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ErrorLogger.logException(e)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // The subject's own subscription is kept under key 101, separate from the per-search
            // key 102.
            addDisposable(101, d)
        }
    }

    init {
        // Only a query left unchanged for 500 ms passes: typing "glu" and then "gluc" 200 ms later
        // emits just "gluc".
        querySubject
            .debounce(500, TimeUnit.MILLISECONDS, rxScheduler.computationScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(queryObserver)
    }

    private fun search(queryText: String) {
        RxUtils.subscribe(
            repo.searchEvents(queryText)
                .subscribeOn(rxScheduler.ioScheduler())
                .observeOn(rxScheduler.mainScheduler()),
            {
                // The first lambda receives the Disposable; starting the tracker and registering
                // under 102 ties this request to the slot that queryObserver clears.
                getLoadingTracker().start(102)
                addDisposable(102, it)
            },
            {
                // On the error path the throwable is wrapped as UiError, and loading resets just
                // as it does on success.
                getLoadingTracker().stop(102)
                loading.postValue(false)
                searchResults.postValue(Resource.UiError(THROWABLE = it))
            },
            {
                getLoadingTracker().stop(102)
                loading.postValue(false)
                searchResults.postValue(Resource.UiSuccess(it))
            }
        )
    }

    fun getSearchResults(): LiveData<Resource<List<WorkoutEntry>>> {
        return searchResults
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun onQueryTextChanged(newQuery: String?) {
        if (newQuery.isNullOrEmpty()) {
            loading.postValue(false)
            return
        }

        // Loading is posted true only for queries that are searched; shorter ones clear it.

        // Searching starts only once the query is longer than two characters
        if (newQuery.length > 2) {
            // Loading turns true before the 500 ms debounce, so it also covers the wait; it goes
            // false again when search() finishes or when a later empty or short query arrives.
            loading.postValue(true)
            querySubject.onNext(newQuery)
        } else {
            loading.postValue(false)
        }
    }
}
