/*
 * Sends ended, unsynced sessions as analytics events only when the user is signed in, the network
 * is available and session analytics is enabled. In every other case it completes the network
 * observer at once. The instance is fetched from the Koin global context on each access, and the
 * Boolean param is not read.
 */
package session

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import io.reactivex.Observer
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class SessionSyncer : BaseApiRequest<Boolean, Boolean>(), KoinComponent {
    companion object {
        @JvmStatic
        val instance: SessionSyncer
            get() = GlobalContext.get().get<SessionSyncer>()
    }

    private val sessionDao by lazy {
        HmeAnalyticsDatabase.getInstance().appSessionDao()
    }

    private val profile by lazy { ObvivioApp.getInstance().profile }

    override fun doRequest(
        param: Boolean?,
        networkObserver: Observer<Boolean>
    ) {
        if (profile.isSignedIn && BaseUtils.isNetworkAvailable()) {
            if (!BaseHmePref.getInstance().isAppSessionAnalyticsEnabled()) {
                networkObserver.onComplete()
                return
            }
            // An empty Maybe becomes an empty list, which SessionListObserver completes directly.
            sessionDao.getUnsyncedEndedSessions()
                .toSingle(emptyList())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(SessionListObserver(networkObserver))
        } else {
            networkObserver.onComplete()
        }
    }
}
