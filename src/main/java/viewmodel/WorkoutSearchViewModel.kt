/*
 * Runs workout searches and publishes the results through a LiveData read by getResults. search
 * stores the query, sends an analytics event for a non-blank query, and then calls
 * fetchSearchResults. fetchSearchResults always searches with the stored query, so it can repeat
 * the last search with another category. Each request uses code 998 for disposing, loading and
 * disposable tracking.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import workout.SearchResult
import workout.WorkoutApi

internal class WorkoutSearchViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private var results = MutableLiveData<List<SearchResult>>()

    fun getResults(): LiveData<List<SearchResult>> = results

    /**
     * This holds the last query passed to search, and it may be null; fetchSearchResults sends it
     * as is.
     */
    private var query: String? = null

    private val api by lazy { WorkoutApi.create() }

    fun search(
        query: String?,
        category: String? = null,
        isChangeFlow: Boolean = false
    ) {
        this.query = query
        // A null or blank query skips analytics but still runs the search. The event name and key
        // depend on isChangeFlow.
        if (!query.isNullOrBlank()) {
            if (isChangeFlow) {
                CleverTapUtils2.sendEventWithExtra(
                    "diy_workout_sets_plan_view",
                    "search_screen_term",
                    query
                )
            } else {
                CleverTapUtils2.sendEventWithExtra("diy_workout_sets", "search_term", query)
            }
        }

        fetchSearchResults(category)
    }

    fun fetchSearchResults(category: String? = null) {
        val requestCode = 998
        // disposeRequest is called with the same code used for addDisposable below, so it runs on
        // the previous search's subscription before a new one starts.
        disposeRequest(requestCode)

        val observable = api.search(query, category = category)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        observable.subscribe(object : SingleObserverAdapter<List<SearchResult>>() {
            override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
                super.onSubscribe(disposable)
                // Loading is shown when the subscription starts and hidden in both onError and
                // onSuccess under the same code, so every request that subscribes clears its own
                // indicator.
                showLoading(requestCode)
                addDisposable(requestCode, disposable)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading(requestCode)
                // On failure an empty list is posted, so observers clear earlier results instead
                // of keeping them.
                results.postValue(emptyList())
            }

            override fun onSuccess(t: List<SearchResult>) {
                super.onSuccess(t)
                hideLoading(requestCode)

                results.postValue(t)
            }

        })

    }
}
