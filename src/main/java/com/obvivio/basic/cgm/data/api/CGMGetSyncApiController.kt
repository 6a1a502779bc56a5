/*
 * Pulls CGM glucose entries from the server page by page and stores them in the local database,
 * using CgmPreference flags to track progress. executeApiCall checks the guards, asks for a force
 * sync only until the first response arrives, and chains processSyncResponse onto the fetch. That
 * step records the flags, inserts the entries and moves the last scan time forward. SyncObserver
 * forwards each result to the caller's observer and then calls execute(false) again while the
 * found-all-data flag is still unset. retryCount is shared across those calls and caps the chain
 * at 100 re-runs per instance.
 */
package com.obvivio.basic.cgm.data.api

import androidx.compose.runtime.internal.StabilityInferred

import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.cgm.domain.CGMUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.fa.FaPreference

import cgmsync.WeightEntry

import cgmprefs.CgmPreference

import i51.a_2

import io.reactivex.Observer
import io.reactivex.Single

import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver

import s41.b_2

/**
 * This API controller handles fetching of CGM data
 * from server over network. Then it is saved in the local CGM database.
 */
@StabilityInferred(parameters = 0)
class CGMGetSyncApiController(
    private val profile: Profile,
    private val cgmDatabase: CgmDatabase,
    private val faPref: FaPreference,
    private val cgmPreference: CgmPreference
) : BaseApiController<Boolean>() {

    /**
     * SyncObserver increments this before each re-run. Once it reaches 100, further pages are not
     * requested; a crash log and an analytics event are sent instead.
     */
    private var retryCount = 0

    /**
     * Setting found-all-data when hasMoreData() is false is what ends the re-run chain in
     * SyncObserver. Only the first data content's entries are read; any later ones are ignored.
     */
    private fun processSyncResponse(response: WeightEntry): Single<Boolean> {
        if (!cgmPreference.isForceSyncDone()) {
            cgmPreference.setForceSyncDone()
        }
        if (!response.hasMoreData()) {
            cgmPreference.setFoundAllData()
        }
        val dataContent = response.getDataContent()
        val glucoseDataList =
            dataContent
                ?.firstOrNull()
                ?.getEntries()
                ?.map { it.toGlucoseData().apply { setSynced(true) } } ?: emptyList()
        if (glucoseDataList.isNotEmpty()) {
            cgmDatabase.glucoseDataDao().insert(glucoseDataList)
            // Takes the newest timestamp, e.g. entries at 1000 and 3000 give 3000. The list is
            // non-empty here, so the 0L fallback is not reached.
            val lastScanTime = glucoseDataList.maxByOrNull { it.getTimestamp() }?.getTimestamp() ?: 0L
            CGMUtils.updateLastScanTime(cgmPreference, lastScanTime)
        }
        // Always emits true; failures can only come from the fetch stage.
        return Single.just(true)
    }

    override fun executeApiCall(param: Boolean, observer: Observer<Boolean>) {
        // If any guard fails, the observer completes without receiving onNext.
        if (profile.isSignedIn && BaseUtils.isNetworkAvailable() && faPref.isCgm) {
            val hasFoundAllData: Boolean = cgmPreference.hasFoundAllData()
            // Once every page has been received, the call finishes without touching the network.
            if (hasFoundAllData) {
                observer.onComplete()
                return
            }
            // We only pass force sync in 1st call, 2nd call would be without force sync
            val shouldForceSync: Boolean? = if (cgmPreference.isForceSyncDone()) null else true
            // true selects the "reverse" direction.
            CGMApiHelper.fetchSyncResponse(shouldForceSync, true)
                .flatMap { processSyncResponse(it) }
                .subscribeOn(a_2.c())
                .observeOn(a_2.c())
                .subscribe(SyncObserver(observer, this))
        } else {
            observer.onComplete()
        }
    }

    class SyncObserver(
        private val observer: Observer<Boolean>,
        private val controller: CGMGetSyncApiController
    ) : ApiObserver<Boolean>() {
        /**
         * Passes the disposable on so the caller can cancel the request.
         */
        override fun onSubscribe(d: b_2) {
            super.onSubscribe(d)
            observer.onSubscribe(d)
        }

        /**
         * The caller receives true and completion for every page, and the next page starts only
         * afterwards. For example, with retryCount at 99 it becomes 100 and one more page runs. If
         * data still remains after that, the loop is reported and stops.
         */
        override fun onSuccess(t: Boolean) {
            super.onSuccess(t)
            observer.onNext(t)
            observer.onComplete()
            if (!controller.cgmPreference.hasFoundAllData()) {
                if (controller.retryCount >= 100) {
                    ErrorLogger.logException(Exception("CGM Log Api is going in infinite loop."))
                    Analytics.sendEvent("CGMLogApiInfiniteLoop")
                } else {
                    controller.retryCount++
                    controller.execute(false)
                }
            }
        }

        /**
         * Errors go straight to the caller and start no retry.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            observer.onError(e)
        }
    }

    companion object {
        fun getInstance(): CGMGetSyncApiController =
            wb1.b_2.a.get().f().e().e<CGMGetSyncApiController>(CGMGetSyncApiController::class, null, null)
    }
}
