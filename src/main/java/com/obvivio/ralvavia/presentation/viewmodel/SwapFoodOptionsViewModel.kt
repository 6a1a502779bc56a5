/*
 * Pages food swap suggestions for a food within a meal, leaving out foods the user already liked,
 * and publishes each page through LiveData. fetchRecommendations ignores calls while a load is
 * running or after the list is exhausted, resolves the liked-id Single, merges those ids into the
 * exclusion set and then calls requestRecommendations. That call asks the interactor for the next
 * page, using limit as page size and loadedCount as offset. Each success advances loadedCount; an
 * empty page sets hasMore false so later calls do nothing, and errors clear the loading flag and
 * are reported through errorEvents.
 */
package com.obvivio.ralvavia.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import basevm.BaseViewModel
import basevm.report
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.ralvavia.domain.SwapFoodOptionsInteractor
import foodswapdomain.SwapFoodOptionsRepository
import foodswapmodel.SwapFoodOption
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SwapFoodOptionsViewModel(application: Application) :
    BaseViewModel(application) {

    private val interactor: SwapFoodOptionsRepository = SwapFoodOptionsInteractor()
    private val recommendations = MutableLiveData<List<SwapFoodOption>>()
    private var excludedFoodIds = mutableSetOf<Long>()
    /**
     * Page size and running offset: after pages of 50 and 20, loadedCount is 70 and the next
     * request asks for up to 50 items starting at 70.
     */
    private var limit = 50
    private var loadedCount = 0
    private var hasMore = true
    /**
     * Set before the liked ids resolve, so a second call during either stage of a load is ignored.
     */
    private var recommendationsLoading = false

    private fun requestRecommendations(foodId: Long, mealId: Long) {
        interactor.getFoodSwapOptions(
            foodId,
            mealId,
            limit,
            loadedCount,
            excludedFoodIds.toList()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Only the first page shows the loader; later pages load without it.
                if (loadedCount == 0) {
                    loader.show(2000)
                }
                recommendationsLoading = true
            }
            .doOnSuccess {
                // An empty page means there is nothing more to load
                if (it.isEmpty()) {
                    hasMore = false
                }
            }
            .subscribeWith(object : RxSingleObserver<List<SwapFoodOption>>() {
                override fun onSuccess(value: List<SwapFoodOption>) {
                    super.onSuccess(value)
                    loader.hide()
                    // The value is replaced on each page, so it holds only the latest page rather
                    // than everything loaded so far.
                    recommendations.value = value
                    loadedCount += value.size
                    // Still zero only when the first page came back empty; an empty later page
                    // leaves the count above zero and reports nothing.
                    if (loadedCount == 0) {
                        errorEvents.report(2000, null)
                    }
                    recommendationsLoading = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    recommendationsLoading = false
                    loader.hide()
                    errorEvents.report(
                        2000,
                        e
                    )
                }
            })
    }

    fun fetchRecommendations(foodId: Long, mealId: Long, likedFoodIdsSingle: Single<List<Long>>) {
        if (hasMore && !recommendationsLoading) {
            recommendationsLoading = true
            likedFoodIdsSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { likedIds ->
                    excludedFoodIds.addAll(likedIds)
                    // The exclusion set is never cleared, so each page request sends every liked
                    // id gathered across all calls.
                    requestRecommendations(foodId, mealId)
                }
                .subscribe({ }, { e ->
                    recommendationsLoading = false
                    // Covers a failure while resolving liked ids, before any page is requested, so
                    // the loading flag must be cleared here for later calls to proceed.
                    loader.hide()
                    errorEvents.report(2000, e)
                })
        }
    }

    fun getRecommendations(): LiveData<List<SwapFoodOption>> {
        return recommendations
    }
}
