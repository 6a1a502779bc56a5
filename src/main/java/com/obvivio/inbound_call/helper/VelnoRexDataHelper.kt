/*
 * Runs a fetch of a VelnoRex value when the network is up and writes the outcome to the
 * VelnoRexStore singleton. syncIfNetworkAvailable checks connectivity, and fetchVelnoRex checks
 * the store's lastSyncTime before subscribing the nested observer. That observer stores the value
 * on success and null on error. It also adds its Disposable to the caller's CompositeDisposable so
 * the caller can cancel the request.
 */
package com.obvivio.inbound_call.helper

import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.BaseSingleObserverAdapter
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.BaseSyncUtils
import com.obvivio.inbound_call.data.local.VelnoRexStore
import com.obvivio.inbound_call.data.model.VelnoRex
import com.obvivio.inbound_call.data.remote.InboundCallsApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Fetches the inbound call and keeps the latest result in VelnoRexStore. Results arrive on a
 * background scheduler, not the main thread.
 */
class VelnoRexDataHelper {

    fun syncIfNetworkAvailable(compositeDisposable: CompositeDisposable) {
        BaseApplication.getAppSyncState()

        if (BaseObviVioUtils.isNetworkAvailable()) {
            fetchVelnoRex(compositeDisposable)
        }
    }

    /**
     * Callers may call this directly to skip the connectivity check, but the daily check on
     * lastSyncTime still applies.
     */
    fun fetchVelnoRex(compositeDisposable: CompositeDisposable) {
        // Fetch at most once per day
        if (!BaseSyncUtils.checkCanSyncForToday(VelnoRexStore.getInstance().lastSyncTime)) {
            return
        }
        InboundCallsApi.api
            .subscribeOn(io.reactivex.schedulers.a.c())
            .observeOn(io.reactivex.schedulers.a.c())
            .subscribe(VelnoRexSingleObserver(compositeDisposable))
    }

    class VelnoRexSingleObserver(private val disposable: CompositeDisposable) :
        BaseSingleObserverAdapter<VelnoRex>() {

        override fun onSuccess(t: VelnoRex) {
            super.onSuccess(t)
            VelnoRexStore.getInstance().saveVelnoRex(t)
        }

        /**
         * A failed fetch clears the stored value instead of keeping the previous one.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            VelnoRexStore.getInstance().saveVelnoRex(null)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposable.add(d)
        }
    }
}
