/*
 * Loads recipe sections and derives an enabled flag from them. fetchList runs the repository call
 * on the IO scheduler and posts the sections into listLiveData, or an empty list on error. A
 * MediatorLiveData watches both that list and the base class loading state. It recomputes the flag
 * whenever either changes, and the flag also depends on the recipe-search feature flag.
 */
package viewmodel2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.LoadingLiveData
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.rx.SingleObserverAdapter
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import recipe.RecipeSection
import elsalor.repo.RecipeListRepository as ItemListRepository
import elsalor.repo.RecipeListRepositoryImpl as ItemListRepositoryImpl
import schedulers.IoScheduler

internal class ItemListViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: ItemListRepository
    private val listLiveData: MutableLiveData<List<RecipeSection>>
    private val enabledMediatorLiveData: MediatorLiveData<Boolean>

    init {
        listLiveData = MutableLiveData()
        enabledMediatorLiveData = MediatorLiveData()
        repository = ItemListRepositoryImpl(getApplication())

        // Both sources trigger the same recomputation; the values they pass in are ignored and
        // current values are read instead.
        enabledMediatorLiveData.addSource(listLiveData) { refreshOnList(it) }
        enabledMediatorLiveData.addSource(loading) { refreshOnState(it) }
    }

    private fun refreshOnList(list: List<RecipeSection>?) {
        updateEnabled()
    }

    private fun refreshOnState(loadingState: LoadingLiveData.LoadingState?) {
        updateEnabled()
    }

    /**
     * Enabled only when the list is non-empty, a loading state exists and is not visible, and the
     * search feature flag is on. Example: three sections, loading hidden and the flag on give
     * true. A null or empty list, or loading still visible, gives false.
     */
    private fun updateEnabled() {
        var isEnabled = false
        val list = listLiveData.value
        if (list != null) {
            isEnabled = !list.isEmpty()
            val loadingState = loading.value
            isEnabled = isEnabled && (loadingState != null && !loadingState.isVisible)
            if (isEnabled && !FeatureFlagPreferences.getInstance().showRecipeSearch) {
                isEnabled = false
            }
        }
        // Posted rather than set, so observers receive the flag after a main-thread hop, not
        // during this call.
        enabledMediatorLiveData.postValue(isEnabled)
    }

    val enabledLiveData: LiveData<Boolean>
        get() = enabledMediatorLiveData

    fun fetchList(forced: Boolean): LiveData<List<RecipeSection>> {
        val single = repository.getRecipeList(forced)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
        // 23372 identifies this request for loading state and disposable tracking
        single.subscribe(object : SingleObserverAdapter<List<RecipeSection>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)

                showLoading(23372)
                addDisposable(23372, d)
            }

            override fun onSuccess(t: List<RecipeSection>) {
                super.onSuccess(t)

                hideLoading(23372)
                listLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                hideLoading(23372)
                // Posting an empty list on error drives the enabled flag to false.
                listLiveData.postValue(listOf())
            }
        })
        return listLiveData
    }
}
