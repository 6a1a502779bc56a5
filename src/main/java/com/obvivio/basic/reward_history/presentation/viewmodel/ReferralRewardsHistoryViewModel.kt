/*
 * Loads a paged rewards history through the use case and publishes each result as a Resource on
 * rewards. Each loadRewards call fetches the next page from offset, and the observer callbacks
 * update offset, isLoaded, hasMore and isLoading. Loading and Error are shown only for the first
 * page, while every page that arrives is published as Success.
 */
package com.obvivio.basic.reward_history.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obvivio.base.Resource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.basic.reward_history.domain.usecase.ReferralRewardsHistoryUseCase

import je.SchedulerProvider

import py.RewardsResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import tf.BaseViewModel

class ReferralRewardsHistoryViewModel(private val useCase: ReferralRewardsHistoryUseCase,
                                      private val scheduler: SchedulerProvider) : BaseViewModel() {

    /**
     * Starts as Loading, so observers have a state before any request runs.
     */
    private val rewardsLiveData = MutableLiveData<Resource<RewardsResponse>>(Resource.Loading)
    val rewards: LiveData<Resource<RewardsResponse>> = rewardsLiveData

    private var offset = 0
    private var isLoaded = false
    private var isLoading = false
    private var hasMore = true
    private val disposables = CompositeDisposable()


    fun loadRewards(forceRefresh: Boolean = false) {
        // Restart paging from the first page
        if (forceRefresh) {
            offset = 0
            isLoaded = false
            hasMore = forceRefresh
        }

        // Skips the call while a page is in flight, or after the last response said there are no
        // more pages.
        if (isLoading || !hasMore) return

        useCase.getRewardsHistory(offset, isLoaded)
            .subscribeOn(scheduler.io())
            .observeOn(scheduler.ui())
            .subscribe(object : RxSingleObserver<RewardsResponse>() {

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Only the first page puts the screen into Loading; later pages load without
                    // replacing what is shown.
                    if (offset == 0) rewardsLiveData.postValue(Resource.Loading)
                    isLoading = true
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoading = false
                    if (offset == 0) rewardsLiveData.postValue(Resource.Error(e.message))
                }

                override fun onSuccess(value: RewardsResponse) {
                    rewardsLiveData.postValue(Resource.Success(value))
                    hasMore = value.hasMore()
                    // The next call resumes from the offset this response reports, and isLoaded is
                    // passed as true from then on until a forced refresh.
                    offset = value.nextOffset()
                    isLoaded = true
                    isLoading = false
                }
            })
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }


}
