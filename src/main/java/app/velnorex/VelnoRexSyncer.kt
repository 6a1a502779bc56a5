/*
 * Triggers a background refresh of the cached VelnoRex. After a cleanup task, it checks for
 * network and for the per-day sync allowance based on the cache's last timestamp. It then fetches
 * the inbound flow and hands the result to SyncObserver.
 */
package app.velnorex

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.SyncTimeUtils
import inbound.VelnoRexCache
import app.inboundflow.InboundFlowRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class VelnoRexSyncer {
    fun syncInboundCalls(compositeDisposable: CompositeDisposable? = null) {
        // The cleanup runs even when the network check then ends the sync.
        BaseApplication.cleanUpTask()
        if (!BaseUtils.isNetworkAvailable()) {
            return
        }
        fetchVelnoRex(compositeDisposable)
    }

    private fun fetchVelnoRex(compositeDisposable: CompositeDisposable?) {
        val cache = VelnoRexCache.getInstance()
        if (!SyncTimeUtils.checkCanSyncForToday(cache.getLastTimestamp())) {
            return
        }

        // Both subscribe and observe run on io, so the cache write in SyncObserver happens off the
        // main thread.
        InboundFlowRepository.instance
            .fetchInboundFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(SyncObserver(compositeDisposable))
    }


}
