/*
 * Loads one recipe detail by id and publishes it to a LiveData owned by the view model. The
 * repository returns a wrapper with isPresent and get, which map unwraps. An absent value becomes
 * a NoSuchElementException, so it takes the same error path as a failed request. Work runs on the
 * IO scheduler, results arrive on the main scheduler, and loading and disposal are tracked under
 * one request id.
 */
package viewmodel2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.basic.rx.SingleObserverAdapter as ValueSingleObserver
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import recipe.RecipeDetailResponse
import elsalor.repo.RecipeDetailRepository as ItemDetailRepository
import elsalor.repo.RecipeDetailRepositoryImpl as ItemDetailRepositoryImpl
import schedulers.IoScheduler

internal class ItemDetailViewModel(application: Application) :
        BaseAndroidViewModel(application) {

    private val repository: ItemDetailRepository
    private val detailLiveData: MutableLiveData<RecipeDetailResponse?>

    init {
        detailLiveData = MutableLiveData()
        repository = ItemDetailRepositoryImpl(getApplication())
    }

    /**
     * Returns the same LiveData on every call; a missing detail or any error posts null to it.
     */
    fun fetchDetail(forced: Boolean, id: String): LiveData<RecipeDetailResponse?> {
        val single = repository.getRecipeDetail(forced, id)
                .map<RecipeDetailResponse?> { if (it.isPresent) it.get() else throw NoSuchElementException("No recipe detail for $id") }
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
        // 23377 identifies this request for loading state and disposable tracking
        single.subscribe(object: ValueSingleObserver<RecipeDetailResponse?>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                showLoading(23377)
                addDisposable(23377, d)
            }

            override fun onSuccess(t: RecipeDetailResponse) {
                hideLoading(23377)
                // postValue hands the unwrapped detail to observers on the main thread.
                detailLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading(23377)
                detailLiveData.postValue(null)
            }
        })
        return detailLiveData
    }
}
