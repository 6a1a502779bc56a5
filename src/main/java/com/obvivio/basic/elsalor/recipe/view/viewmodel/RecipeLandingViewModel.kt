/*
 * Loads recipe summaries from RecipeLandingInteractor off the main thread and publishes them in
 * recipesLiveData. A mediator recomputes a Boolean availability flag whenever the recipe list or
 * the inherited networkState changes. loadRecipes uses one fixed key to set the loading state,
 * register the disposable and update the status. On error it publishes an empty list, which makes
 * availability false.
 */
package com.obvivio.basic.elsalor.recipe.view.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.basic.elsalor.recipe.domain.RecipeLandingInteractor
import com.obvivio.fa.FaPreference
import nd.BaseViewModel
import qo.RecipeSummary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import so.RecipeLandingSource

class RecipeLandingViewModel(application: Application) : BaseViewModel(application) {

    private val recipesLiveData = MutableLiveData<List<RecipeSummary>>()

    /**
     * Either source firing triggers a full recomputation from the current values of both, so their
     * order of arrival does not matter.
     */
    private val availabilityMediator = MediatorLiveData<Boolean>().apply {
        addSource(recipesLiveData) { computeAvailability() }
        addSource(networkState) { computeAvailability() }
    }

    val availabilityLiveData: LiveData<Boolean>
        get() = availabilityMediator

    private val interactor: RecipeLandingSource = RecipeLandingInteractor(getApplication<Application>())

    fun loadRecipes(forced: Boolean): LiveData<List<RecipeSummary>> {
        // One key is shared by setLoadingStatus, trackDisposable and updateStatus, so all three
        // refer to the same request.
        val message = 23372
        interactor.getRecipes(forced)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<List<RecipeSummary>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    setLoadingStatus(message)
                    trackDisposable(message, d)
                }

                override fun onSuccess(t: List<RecipeSummary>) {
                    super.onSuccess(t)
                    updateStatus(message)
                    recipesLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    updateStatus(message)
                    recipesLiveData.postValue(emptyList())
                }
            })
        // Every call returns the same LiveData instance; the new value arrives later through
        // postValue.
        return recipesLiveData
    }

    // Available only when recipes exist, the network state is not loading and the feature is enabled
    private fun computeAvailability() {
        val list = recipesLiveData.value
        // The comparisons with true and false make a null list or a null network state count as
        // unavailable rather than throwing.
        val available = list?.isNotEmpty() == true &&
            networkState.value?.isLoading() == false &&
            FaPreference.instance.isShowRecipeSearch
        availabilityMediator.postValue(available)
    }
}
