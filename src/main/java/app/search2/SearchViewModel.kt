/*
 * Turns typed search text into debounced repository calls and exposes the results and a loading
 * flag as LiveData. onQueryChanged feeds queries of three or more characters into a
 * PublishSubject. The init block debounces that subject by 500 ms and hands each surviving value
 * to queryObserver on the main scheduler. The observer ends any search still registered under
 * SEARCH_REQUEST before runSearch starts a new one.
 */
package app.search2

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cgm.CgmEventHistorySearchResponse
import com.obvivio.base.UiState
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.rx.RxHelper
import com.obvivio.base.utils.CrashReporter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.cgm.repo.CgmLogService
import app.schedulers.RxSchedulerProvider
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val repo: CgmLogService,
    private val rxScheduler: RxSchedulerProvider,
) : BaseViewModel() {

    private val searchResults = MutableLiveData<UiState<List<CgmEventHistorySearchResponse>>>()
    private val isLoading = MutableLiveData(false)
    
    // Backed by RXJava/Schedulers for Debouncing
    private val queryObserver = object : AbstractApiObserver<String>() {
        override fun onNext(t: String) {
            // Ends the previous request registered under the same key before the next one starts.
            disposeRequest(SEARCH_REQUEST)
            runSearch(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            CrashReporter.logException(e)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Registered under its own key so it is tracked apart from the individual search
            // requests.
            addDisposable(SEARCH_DEBOUNCER, d)
        }
    }
    
    private val querySubject = PublishSubject.create<String>()

    init {
        // Example: typing app and then apple within 500 ms emits only apple; the timer runs on the
        // computation scheduler and delivery happens on main.
        querySubject.debounce(500, TimeUnit.MILLISECONDS, rxScheduler.computationScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(queryObserver)
    }

    fun getSearchResults(): LiveData<UiState<List<CgmEventHistorySearchResponse>>> = searchResults
    fun getIsLoading(): LiveData<Boolean> = isLoading

    fun onQueryChanged(newQuery: String?) {
        // Null or empty input clears the loading flag and sends nothing to the subject.
        if (newQuery.isNullOrEmpty()) {
            isLoading.postValue(false)
            return
        }

        isLoading.postValue(true)
        // Only queries of three or more characters reach the debouncer; shorter ones stop here.
        if (newQuery.length > 2) {
            querySubject.onNext(newQuery)
        }
    }

    private fun runSearch(queryText: String) {
        // The network call runs on the IO scheduler and its callbacks run on main.
        val observable = repo.searchFoodItems(queryText)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())

        RxHelper.subscribe(
            observable,
            { disposable ->
                loading.show(SEARCH_REQUEST)
                // Stored under SEARCH_REQUEST so that the next debounced query can dispose of it.
                addDisposable(SEARCH_REQUEST, disposable)
            },
            { throwable ->
                loading.hideIfCurrent(SEARCH_REQUEST)
                // Failures are posted as UiState.Error instead of being thrown.
                searchResults.postValue(UiState.Error(exception = throwable))
            },
            { response ->
                loading.hideIfCurrent(SEARCH_REQUEST)
                searchResults.postValue(UiState.Success(response))
            }
        )
    }

    companion object {
        private const val SEARCH_DEBOUNCER = 101
        private const val SEARCH_REQUEST = 102
    }
}
