/*
 * Runs recipe searches and exposes the results and a boolean state through LiveData. search trims
 * the input, clears the results for a blank query and otherwise starts a repository search. Any
 * request still tracked under the same id is disposed first, so only the latest query delivers.
 * Each finished search, successful or not, sends an analytics event with the query; failures are
 * also recorded in the base class errors.
 */
package viewmodel2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.home.sections.RecipeSearch
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import elsalor.repo.RecipeSearchRepository
import schedulers.IoScheduler

class RecipeSearchViewModel(
        application: Application,
        private val useCase: RecipeSearchRepository
) : BaseAndroidViewModel(application) {

    private val resultsLiveData = MutableLiveData<List<RecipeSearch>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private var query: String? = null

    fun getLoadingState(): LiveData<Boolean> {
        return loadingLiveData
    }

    fun getResults(): LiveData<List<RecipeSearch>> {
        return resultsLiveData
    }

    /**
     * Repeats the last stored query; before any search it is null, so nothing happens.
     */
    fun retrySearch() {
        search(query)
    }

    /**
     * A null query does nothing; "  " trims to empty and clears; " pasta " searches for "pasta".
     * The trimmed value is stored for retrySearch.
     */
    fun search(query: String?) {
        this.query = query?.trim()
        if (this.query?.isEmpty() == true) {
            clearResults()
        } else {
            this.query?.let { searchRecipes(it) }
        }
    }

    private fun sendSearchEvent(query: String) {
        CleverTapUtils.sendEventWithExtra(
                "recipes",
                "recipe_searched",
                query
        )
    }

    // 1000 identifies the search request for loading state and disposable tracking
    private fun clearResults() {
        // Disposes the in-flight search so its result cannot overwrite the cleared list.
        disposeRequest(1000)
        resultsLiveData.postValue(listOf())
        hideLoading(1000)
        loadingLiveData.postValue(false)
    }

    private fun searchRecipes(query: String) {
        disposeRequest(1000)
        val single = useCase.search(query)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
        single.subscribe(object : SingleObserverAdapter<List<RecipeSearch>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)

                showLoading(1000)
                addDisposable(1000, d)
            }

            override fun onSuccess(t: List<RecipeSearch>) {
                super.onSuccess(t)

                hideLoading(1000)
                // Posts true when nothing was found; onError also posts true, and clearResults
                // posts false.
                loadingLiveData.postValue(t.isEmpty())
                resultsLiveData.postValue(t)
                sendSearchEvent(query)
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                hideLoading(1000)
                errors.setError(1000, e)
                loadingLiveData.postValue(true)
                resultsLiveData.postValue(listOf())
                sendSearchEvent(query)
            }
        })
    }

}
