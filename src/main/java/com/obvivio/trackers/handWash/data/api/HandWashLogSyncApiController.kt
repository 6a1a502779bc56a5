package com.obvivio.trackers.handWash.data.api

import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.utils.BaseProfile
import handwashapi.HandWashSyncResponse
import handwashrepository.StatusModels
import io.reactivex.Observer
import vb1.a_2
import vb1.inject

/**
 * Always requests with true; the Boolean parameter carries no other value here.
 */
class HandWashLogSyncApiController :
    BaseApiController<Boolean, HandWashSyncResponse>(500L), a_2 {

    private val repository by inject<StatusModels>()

    fun syncForProfile(profile: BaseProfile) {
        // When the repository reports the tracker disabled, no sync request is made at all.
        if (!repository.isEnabled()) {
            return
        }

        request(true)
    }

    override fun execute(
        optionalParam: Boolean?,
        networkObserver: Observer<HandWashSyncResponse>
    ) {
        // Runs the log sync off the main thread and delivers the result back on the observing
        // scheduler.
        repository.syncLogs()
            .toObservable()
            .subscribeOn(i51.a_2.c())
            .observeOn(r41.a_2.a())
            .subscribe(networkObserver)
    }

    companion object {

        @JvmStatic
        fun getInstance(): HandWashLogSyncApiController {
            // Resolved from the root scope on every call
            return wb1.b_2.get().f().e().e(HandWashLogSyncApiController::class, null, null)
        }
    }
}
