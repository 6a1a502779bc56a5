/*
 * Sends app launches stored on the device to the server, but only when the user is signed in, the
 * network is available and app-launch analytics is switched on. executeApi reads every stored
 * launch from the analytics database. It turns each launch into a Completable with
 * DauAnalyticsHelper.syncAppLaunch and merges them. The merged result runs on the io scheduler and
 * is delivered on the main thread. ForwardingObserver passes only the subscribe, complete and
 * error signals to the caller's observer, so no Boolean value is ever emitted. Every early exit
 * completes the observer, so the caller still receives a terminal signal.
 */
package com.obvivio.basic.analytics

import androidx.compose.runtime.internal.StabilityInferred
import applaunch.AppLaunchDao
import applaunch.AppLaunchModel
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import com.obvivio.basic.utils.Profile
import io.reactivex.Completable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as BaseCompletableObserver
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * API Controller to sync App Launches to server
 *
 */
@StabilityInferred(parameters = 0)
class AppLaunchSyncApiController : BaseApiController<Boolean, Boolean>(), KoinComponent {

    /**
     * Looked up on first use and then reused for every later call.
     */
    private val database: AppLaunchDao by lazy {
        HmeAnalyticsDatabase.getInstance().appLaunchDao()
    }

    private val profile: Profile by lazy {
        ObvivioApp.getInstance().getProfile()
    }

    override fun executeApi(param: Boolean?, networkObserver: Observer<Boolean?>) {
        if (!profile.isSignedIn() || !BaseUtils.isNetworkAvailable()) {
            networkObserver.onComplete()
            return
        }

        val hmePref: BaseHmePref = BaseHmePref.getInstance()
        // Turning off app-launch (DAU) tracking also stops the sync of launches already stored.
        if (!hmePref.isAppLaunchAnalyticsEnabled()) {
            networkObserver.onComplete()
            return
        }

        // This query runs on the thread that called executeApi. Only the merged sync work moves to
        // the io scheduler.
        val appLaunchList: List<AppLaunchModel> = database.getAllAppLaunches()
        if (appLaunchList.isEmpty()) {
            networkObserver.onComplete()
            return
        }

        // Builds one Completable per stored launch. With three launches, three Completables are
        // merged.
        val completableList = appLaunchList.map { launchModel ->
            DauAnalyticsHelper.syncAppLaunch(
                database,
                launchModel
            )
        }

        // merge finishes only after every launch Completable has completed. It fails as soon as
        // any one of them fails, and that error goes to networkObserver.onError.
        Completable.merge(completableList)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ForwardingObserver(networkObserver))
    }

    /**
     * Passes each signal to the base adapter first and then to the caller's observer, in that
     * order.
     */
    class ForwardingObserver(private val networkObserver: Observer<Boolean?>) :
        BaseCompletableObserver() {
        override fun onComplete() {
            super.onComplete()
            networkObserver.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            networkObserver.onError(e)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Sharing the Disposable lets the caller cancel the merged sync.
            networkObserver.onSubscribe(d)
        }
    }

    companion object {
        /**
         * @return instance of AppLaunchSyncApiController resolved from Koin's root scope
         */
        fun getInstance(): AppLaunchSyncApiController {
            return GlobalContext.get().get<AppLaunchSyncApiController>()
        }
    }
}
