/*
 * Fetches kill-switch status through one shared controller and reports the outcome as a
 * KillSwitchStatusEvent. For a logged-out user, executeRequest posts false and completes at once.
 * Otherwise it subscribes the network observer set in init to the Observable call, using the
 * RxSchedulers schedulers. That observer stores a successful body, marks the status as fetched and
 * posts an event whose flag is the HTTP success. Errors post false.
 */
package com.obvivio.basic.feature_availability

import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import events.KillSwitchStatusEvent
import com.obvivio.basic.feature_availability.KillSwitchData as KillSwitchStatus
import io.reactivex.Observer
import retrofit2.Response
import rxutils.BaseNetworkObserver
import rxutils.RxSchedulers

class KillSwitchApiController : BaseApiController<Boolean, Response<KillSwitchStatus>>() {
    init {
        setNetworkObserver(KillSwitchStatusObserver())
    }

    override fun executeRequest(
        param: Boolean?,
        networkObserver: Observer<Response<KillSwitchStatus>>
    ) {
        if (!ObvivioApp.getInstance().isLoggedIn()) {
            KillSwitchStatusEvent(false).post()
            // The observer is completed without onNext, so KillSwitchStatusObserver posts no
            // second event.
            networkObserver.onComplete()
            return
        }
        FeatureAvailabilityApi.getKillSwitchCompletable()
            .compose(RxSchedulers.applyObservableSchedulers<Response<KillSwitchStatus>>())
            .subscribe(networkObserver)
    }

    class KillSwitchStatusObserver : BaseNetworkObserver<Response<KillSwitchStatus>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            KillSwitchStatusEvent(false).post()
        }

        override fun onNext(response: Response<KillSwitchStatus>) {
            if (response.isSuccessful) {
                // A 2xx response with a null body returns early, so no event is posted at all. A
                // non-2xx response skips storage and posts false.
                response.body()?.let {
                    FeatureAvailabilityUtils.updateKillSwitchStatus(it)
                    HmePref.getInstance().setKillSwitchStatusFetched(true)
                } ?: return

            }
            KillSwitchStatusEvent(response.isSuccessful).post()
        }
    }

    companion object {
        /**
         * This is a lazy delegate over a holder object, so the controller and its observer are
         * created on the first access to INSTANCE.
         */
        val INSTANCE: KillSwitchApiController by lazy { InstanceHolder.instance }
    }

    private object InstanceHolder {
        val instance = KillSwitchApiController()
    }
}
