/*
 * Downloads the server's glucose history in pages during the first CGM sync and stores it locally
 * as rows that are already synced. doRequest checks preconditions and asks for a reverse sync.
 * handleSyncResponse updates the first-sync flags and writes the page, and SyncObserver forwards
 * the result, then requests the next page until the first-sync-done flag is set. Progress lives in
 * AppPreferences, so once the first sync is done, later calls complete without a network request.
 */
package cgm.sync

import app.cgm.data.CGMSyncResponse
import app.cgm.repo.CgmUtils
import app.featureflags2.FeatureFlagPreferences
import app.prefs.AppPreferences
import app.base.rx.ErrorAwareObserver

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.cgm.data.CGMDataRepo
import com.obvivio.basic.utils.Profile
import com.obvivio.cgm.data.db.CgmDatabase

import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.koin.core.context.GlobalContext

class GlucoseSyncTask(private val profile: Profile, private val cgmDatabase: CgmDatabase,
                      private val faPref: FeatureFlagPreferences,
                      private val cgmPreference: AppPreferences
) : BaseApiRequest<Boolean, Boolean>() {

    /**
     * Lazy, so the limit is read once per instance and stays fixed across all pages of one run.
     */
    private val dateLimit: Long by lazy { CGMDataRepo.getSyncDateLimit() }

    /**
     * Counts chained page requests for this instance; SyncObserver stops chaining at 100.
     */
    private var syncAttempts = 0

    private fun handleSyncResponse(cgmSyncResponse: CGMSyncResponse): Single<Boolean> {
        if (!cgmPreference.isFirstSyncStarted) {
            cgmPreference.setFirstSyncStarted()
        }

        // The last page ends the first sync whether or not the date limit was reached.
        if (!cgmSyncResponse.nextPage) {
            cgmPreference.setFirstSyncDone()
        }

        // Only the first table in the response is read; a missing data list or table gives an
        // empty page.
        val logs = cgmSyncResponse.data?.firstOrNull()?.logs

        val glucoseData = logs?.map { it.toGlucoseData().apply { isSynced = true } }
                ?: emptyList()

        // Mark the first sync as done once the oldest history entry is older than the date limit
        try {
            val oldestRecord = glucoseData.filter { it.type == "history" }
                    .minByOrNull { it.date }
            val oldestEntryTimestamp = oldestRecord?.date ?: 0L
            IxtevoLogger.debug(TAG, " Oldest entry date: $oldestEntryTimestamp, Date limit: $dateLimit")

            // A page with no history entries leaves the timestamp at 0, which skips this check.
            // Example: with a dateLimit of 1000 and an oldest history date of 900, 900 < 1000, so
            // the first sync is marked done and no further page is requested.
            if (oldestEntryTimestamp >= 1) {
                val isOldestEntryLessThanDateLimit = oldestEntryTimestamp < dateLimit
                if (isOldestEntryLessThanDateLimit) {
                    val message = "Oldest entry reached, $oldestEntryTimestamp, $dateLimit"
                    IxtevoLogger.debug(TAG, message)
                    CrashReporter.logMessage("CGM First Sync: $message")
                    cgmPreference.setFirstSyncDone()
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        if (glucoseData.isNotEmpty()) {
            val glucoseEntriesDao = cgmDatabase.glucoseDao
            glucoseEntriesDao.insert(glucoseData)
            val latestRecord = glucoseData.maxByOrNull { it.date }
            // The newest date in this page, not across all pages, is passed as the last scan time.
            CgmUtils.updateLastScanTime(cgmPreference, latestRecord?.date ?: 0L)
        }

        return Single.just(true)
    }

    override fun doRequest(forceRun: Boolean, networkObserver: Observer<Boolean>) {
        // Check preconditions
        if (!profile.isSignedIn || !BaseUtils.isNetworkAvailable() || !faPref.cgm) {
            networkObserver.onComplete()
            return
        }
        if (cgmPreference.isFirstSyncDone) {
            networkObserver.onComplete()
            return
        }
        // force_sync=true is sent only on the very first request; after that, null drops the
        // parameter from the query.
        val forceSync = if (!cgmPreference.isFirstSyncStarted) true else null

        CgmSyncFacade.syncData(forceSync, true)
                .flatMap { handleSyncResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(SyncObserver(networkObserver, this))
    }

    /** Marks a sync as running (true) or clears a stale mark (false), which lets the next request through. */
    fun setSyncing(syncing: Boolean) {
        if (syncing) blockRequests() else unblockRequests()
    }

    companion object {
        private const val TAG = "debug-cgm-sync"
        @JvmStatic
        fun getInstance(): GlucoseSyncTask = GlobalContext.get().get<GlucoseSyncTask>()
    }

    private class SyncObserver(private val observer: Observer<Boolean>, private val glucoseSyncTask: GlucoseSyncTask) : ErrorAwareObserver<Boolean>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            observer.onError(e)
        }

        override fun onSuccess(isSuccess: Boolean) {
            super.onSuccess(isSuccess)
            observer.onNext(isSuccess)
            observer.onComplete()
            // Each successful page triggers the next request from inside this callback until the
            // done flag is set. The 100-attempt cap ends the chain if the flag never gets set.
            if (!glucoseSyncTask.cgmPreference.isFirstSyncDone) {
                if (glucoseSyncTask.syncAttempts >= 100) {
                    CrashReporter.logException(Exception("CGM Log Api is going in infinite loop."))
                    EventLogger.logEvent("CGMLogApiInfiniteLoop")
                    return
                }
                glucoseSyncTask.syncAttempts++
                glucoseSyncTask.request(false)
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            observer.onSubscribe(d)
        }
    }
}
