/*
 * Loads a category's recipes through a repository and publishes the response body to a LiveData
 * owned by the view model. fetchCategory runs the call on the IO scheduler and delivers on the
 * main scheduler. It reports loading start and end under one request id and registers the
 * subscription with the base class for disposal. An unsuccessful HTTP response and a thrown error
 * both publish null, so observers see the same value for either failure.
 */
package viewmodel2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.SingleObserverAdapter
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import recipe.RecipeCategoriesResponse
import elsalor.repo.CategoryRecipesRepository as CategoryRepository
import elsalor.repo.CategoryRecipesRepositoryImpl as CategoryRepositoryImpl
import retrofit2.Response
import schedulers.IoScheduler

internal class CategoryViewModel(application: Application) :
        BaseAndroidViewModel(application) {

    private val repository: CategoryRepository
    private val detailLiveData: MutableLiveData<RecipeCategoriesResponse?>

    init {
        detailLiveData = MutableLiveData()
        repository = CategoryRepositoryImpl(getApplication())
    }

    /**
     * Each call starts a new request but returns the same LiveData, so observers from earlier
     * calls also receive later results.
     */
    fun fetchCategory(categoryId: String, availableCount: Int, forced: Boolean): LiveData<RecipeCategoriesResponse?> {
        val single = repository.getCategoryRecipes(categoryId, availableCount, forced)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
        // 23376 identifies this request for loading state and disposable tracking
        single.subscribe(object : SingleObserverAdapter<Response<RecipeCategoriesResponse>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                showLoading(23376)
                addDisposable(23376, d)
            }

            override fun onSuccess(t: Response<RecipeCategoriesResponse>) {
                super.onSuccess(t)
                hideLoading(23376)
                // Only a 2xx response posts its body, which Retrofit's body() may still return as
                // null.
                if (t.isSuccessful) {
                    detailLiveData.postValue(t.body())
                } else {
                    detailLiveData.postValue(null)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading(23376)
                detailLiveData.postValue(null)
            }
        })
        return detailLiveData
    }
}
