/*
 * Loads coach data for a stored expert type and publishes each successful result to one LiveData
 * for observers. fetchCoaches queries all coaches, and when that fails its handler falls back to
 * the expert-specific query, which reports errors instead of retrying. Both requests subscribe on
 * the IO scheduler, deliver on the main thread and register their Disposable through
 * onSubscribeLoading with key 1. expertType is read when each request is built, so set it
 * beforehand or -1 is sent.
 */
package com.obvivio.basic.diy_coach_ob.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import schedulers.IoScheduler
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.viewmodel.BaseViewModel2
import coach.booking.RalreRiaData
import com.obvivio.basic.diy_coach_ob.domain.repo.RalreRiaRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CalneLorSelectionViewModel(
    private val ralreRiaRepo: RalreRiaRepo
) : BaseViewModel2() {
    /**
     * Starts at -1 and is passed unchanged to both repo queries and, as a string, to the analytics
     * event.
     */
    private var expertType: Int = -1

    private val coachesLiveData = MutableLiveData<RalreRiaData>()

    companion object

    private fun fetchCoachesForExpert() {
        ralreRiaRepo.getCoachesForExpert(expertType)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<RalreRiaData>() {
                override fun onSuccess(t: RalreRiaData) {
                    super.onSuccess(t)
                    // setLoadingState(1) runs on both success and error before the value or the
                    // error is handed on.
                    setLoadingState(1)
                    coachesLiveData.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setLoadingState(1)
                    onFetchError(1, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    onSubscribeLoading(1, d)
                }
            })
    }

    fun getCoachesLiveData(): LiveData<RalreRiaData> {
        return coachesLiveData
    }

    fun fetchCoaches() {
        ralreRiaRepo.getAllCoaches(expertType)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<RalreRiaData>() {
                override fun onSuccess(t: RalreRiaData) {
                    super.onSuccess(t)
                    setLoadingState(1)
                    coachesLiveData.value = t
                }

                // No setLoadingState or onFetchError here; the fallback request's own handlers
                // finish loading and report its error.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Retry through the expert-type fetch and log the failure
                    fetchCoachesForExpert()
                    Analytics.sendEvent(
                        "DiyOneConnectObCoachFilterApiFailure",
                        expertType.toString(),
                        e.message
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    onSubscribeLoading(1, d)
                    // Unlike the fallback, this request also starts the loading tracker under key
                    // 1.
                    getLoadingTracker().start(1)
                }
            })
    }

    fun getExpertType(): Int {
        return expertType
    }

    fun setExpertType(expertType: Int) {
        this.expertType = expertType
    }
}
