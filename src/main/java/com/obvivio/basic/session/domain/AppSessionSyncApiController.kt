/*
 * Uploads pending app sessions as a sync task. performSync first checks sign-in, network
 * availability and two preference flags, completing at once if any check fails, and then loads
 * unsynced session rows on the io scheduler. SessionListObserver passes each row to
 * AppSessionHelper.completeSession, merges the resulting Completables and reports completion or
 * the first error to the observer that asked for the sync. AppSessionHelper requests a run,
 * passing true, after each session close.
 */
package com.obvivio.basic.session.domain

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import io.reactivex.Completable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import session.data.AppSessionEntity
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class AppSessionSyncApiController :
    BaseApiController<Boolean, Boolean>(),
    KoinComponent {

    private val sessionDao by lazy {
        HmeAnalyticsDatabase.Companion.getInstance().sessionDao()
    }

    private val profile by lazy {
        ObvivioApp.getInstance().profile
    }

    override fun performSync(param: Boolean?, networkObserver: Observer<Boolean>) {
        // Both early exits report onComplete, so the caller sees a disabled or offline sync as a
        // finished one.
        if (!profile.isSignedIn || !BaseUtils.isNetworkAvailable()) {
            networkObserver.onComplete()
            return
        }
        val pref = BaseHmePref.getInstance()
        if (!pref.isSessionSyncAllowed || !pref.isAppSessionEnabled) {
            networkObserver.onComplete()
            return
        }
        // Subscribed and observed on io, so SessionListObserver.onSuccess runs off the main
        // thread.
        sessionDao.getUnsyncedSessions()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                SessionListObserver(networkObserver)
            )
    }

    companion object {
        fun getInstance(): AppSessionSyncApiController {
            // Resolved from the global Koin context, which must be started with a definition for
            // this class.
            return GlobalContext.get().get()
        }
    }

    class SessionListObserver(private val networkObserver: Observer<Boolean>) :
        DisposableSingleObserver<List<AppSessionEntity>>() {
        override fun onError(e: Throwable) {
            networkObserver.onError(e)
        }

        override fun onSuccess(sessions: List<AppSessionEntity>) {
            // An empty list completes at once, without building a merge.
            if (sessions.isEmpty()) {
                networkObserver.onComplete()
                return
            }
            val completables = ArrayList<Completable>(sessions.size)
            sessions.forEach {
                completables.add(
                    AppSessionHelper.Companion.getInstance().completeSession(it)
                )
            }

            // merge subscribes to all the Completables together, completes after all of them
            // complete and fails on the first error; the result arrives on the main thread.
            Completable.merge(completables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableCompletableObserver() {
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
                        // Forwarding the Disposable lets whoever asked for the sync cancel the
                        // merged work.
                        networkObserver.onSubscribe(d)
                    }
                })
        }
    }
}
