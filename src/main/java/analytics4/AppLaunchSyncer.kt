/*
 * Uploads app launch records not yet marked as synced. doRequest checks sign-in, network and the
 * app launch analytics preference, then reads unsynced rows and turns each into a Completable from
 * AppLaunchTracker.syncLaunchEvent. It merges them on the io scheduler and reports to the network
 * observer through ForwardingCompletableObserver.
 */
package analytics4

import applaunch.AppLaunchDao
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import com.obvivio.basic.utils.Profile
import io.reactivex.Completable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class AppLaunchSyncer : BaseApiRequest<Boolean, Boolean>(), KoinComponent {

    private val appLaunchDao: AppLaunchDao by lazy { createAppLaunchDao() }
    private val profile: Profile by lazy { createProfile() }

    override fun doRequest(param: Boolean?, networkObserver: Observer<Boolean>) {
        // Each early exit completes the observer without a value or error, so an idle run looks
        // like a finished request.
        if (!profile.isSignedIn() || !BaseUtils.isNetworkAvailable()) {
            networkObserver.onComplete()
            return
        }

        if (!BaseHmePref.getInstance().isAppLaunchAnalyticsEnabled()) {
            networkObserver.onComplete()
            return
        }

        // This read runs on the calling thread, before subscribeOn takes effect; rows whose send
        // failed are still unsynced and come back here next run.
        val records = appLaunchDao.getUnsyncedAppLaunches()
        if (records.isEmpty()) {
            networkObserver.onComplete()
            return
        }

        val completables = records.map { AppLaunchTracker.syncLaunchEvent(appLaunchDao, it) }
        // merge runs every send at once, and the first error ends the merged stream and is
        // forwarded.
        Completable.merge(completables)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ForwardingCompletableObserver(networkObserver))
    }

    companion object {
        @JvmStatic
        fun getInstance(): AppLaunchSyncer = GlobalContext.get().get()

        private fun createAppLaunchDao(): AppLaunchDao {
            return HmeAnalyticsDatabase.getInstance().appLaunchDao()
        }

        private fun createProfile(): Profile {
            return ObvivioApp.getInstance().getProfile()
        }
    }
}
