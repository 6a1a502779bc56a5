package com.obvivio.trackers.sleep.data.api

import app.schedulers.android.MainScheduler
import app.sleep.data.SleepSyncResponse
import app.sleep.tracker.SleepTrackerRepository
import com.obvivio.base.rx.BaseApiRequest
import io.reactivex.Observer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import schedulers.IoScheduler

/**
 * Runs the sleep log sync through the repository and hands each result to the registered
 * listeners (the dashboard's sleep sync observer). The argument is whether the sync is a passive
 * background one, which skips the network when no log is pending.
 */
class SleepLogSyncApiController : BaseApiRequest<Boolean, SleepSyncResponse>(500), KoinComponent {

    private val sleepTrackerRepository: SleepTrackerRepository by inject()

    override fun doRequest(isBgPassive: Boolean?, networkObserver: Observer<SleepSyncResponse>) {
        sleepTrackerRepository.fetchSleepData(isBgPassive ?: false).toObservable()
            .subscribeOn(IoScheduler.getScheduler())
            .observeOn(MainScheduler.getScheduler())
            .subscribe(networkObserver)
    }

    fun setBackgroundSync(isBgPassive: Boolean) {
        request(isBgPassive)
    }

    fun syncSleepLogs(isBgPassive: Boolean) {
        request(isBgPassive)
    }

    companion object {
        @JvmStatic
        fun getInstance(): SleepLogSyncApiController = GlobalContext.get().get<SleepLogSyncApiController>()
    }
}
