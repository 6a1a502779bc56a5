/*
 * Fetches the latest medicine log as a one-off request and decides when that request should be
 * made. doRequest reads the log on the IO scheduler and hands the result to the observer on the
 * main scheduler. requestSyncIfNeeded calls request(true) only when setup is complete and the
 * given profile is not.
 */
package com.obvivio.trackers.medicine.data.api

import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.utils.AppPreferences
import io.reactivex.Observer
import app.schedulers.android.MainScheduler
import medicine.reminder.MedicineRepository
import app.medicine.model.MedicineLogSyncData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import schedulers.IoScheduler

class MedicineLogSyncApiController : BaseApiRequest<Boolean, MedicineLogSyncData>(500), KoinComponent {

    private val syncRepository: MedicineRepository by inject()

    override fun doRequest(
        param: Boolean?,
        networkObserver: Observer<MedicineLogSyncData>
    ) {
        // The Boolean param is ignored, so every call reads the latest log whatever value was
        // passed.
        syncRepository.getLatestLog().toObservable()
            .subscribeOn(IoScheduler.getScheduler())
            .observeOn(MainScheduler.getScheduler())
            .subscribe(networkObserver)
    }

    fun requestSyncIfNeeded(profile: AppPreferences) {
        if (syncRepository.isSetupComplete() && !syncRepository.isProfileComplete(profile)) {
            request(true)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): MedicineLogSyncApiController = GlobalContext.get().get<MedicineLogSyncApiController>()
    }
}
