package session

import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import io.reactivex.z_2

class SessionSyncer : BaseApiRequest<Boolean, Boolean>(), co1.a_2 {
    companion object {
        @JvmStatic
        val instance: SessionSyncer
            get() = do1.b_2.a.get().f().e().e(SessionSyncer::class, null, null) as SessionSyncer
    }

    private val sessionDao by lazy {
        HmeAnalyticsDatabase.getInstance().appSessionDao()
    }

    private val profile by lazy { ObvivioApp.getInstance().profile }

    override fun doRequest(
        param: Boolean?,
        networkObserver: z_2<Boolean>
    ) {
        // Sync runs only for a signed-in user with network access, and every skipped case
        // completes quietly.
        if (profile.isSignedIn && BaseUtils.isNetworkAvailable()) {
            // When session analytics are disabled, rows stay unsynced instead of being sent.
            if (!BaseHmePref.getInstance().isAppSessionAnalyticsEnabled) {
                networkObserver.onComplete()
                return
            }
            // The query and its observer both run on the same scheduler, and the observer finishes
            // the request.
            sessionDao.getUnsyncedEndedSessions()
                .j(ij1.a_2.c())
                .h(ij1.a_2.c())
                .a(SessionListObserver(networkObserver))
        } else {
            networkObserver.onComplete()
        }
    }
}
