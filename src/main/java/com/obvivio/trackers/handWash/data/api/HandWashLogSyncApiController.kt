/*
 * Starts a sync of hand-wash logs and delivers the repository's sync result to a base-class
 * observer on the main thread. syncForProfile returns early when the repository reports the
 * feature disabled, and otherwise calls requestApiCall with true. The executeApi override
 * subscribes the repository's syncLogs result to the observer it is given. Instances come from
 * Koin through getInstance.
 */
package com.obvivio.trackers.handWash.data.api

import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.utils.AppPreferences as BaseProfile
import handwashapi.HandWashSyncResponse
import handwashrepository.StatusModels
import io.reactivex.Observer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HandWashLogSyncApiController :
    BaseApiController<Boolean, HandWashSyncResponse>(500L), KoinComponent {

    private val repository by inject<StatusModels>()

    fun syncForProfile(profile: BaseProfile) {
        // When the repository is not enabled, no request is made and nothing is reported to any
        // observer.
        if (!repository.isEnabled()) {
            return
        }

        requestApiCall(true)
    }

    override fun executeApi(
        optionalParam: Boolean?,
        networkObserver: Observer<HandWashSyncResponse>
    ) {
        // syncLogs runs on the IO scheduler and its result is observed on the Android main thread,
        // so the observer can touch UI state directly.
        repository.syncLogs()
            .toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(networkObserver)
    }

    companion object {

        @JvmStatic
        fun getInstance(): HandWashLogSyncApiController {
            // Resolved from the root scope on every call
            return org.koin.core.context.GlobalContext.get().get<HandWashLogSyncApiController>()
        }
    }
}
