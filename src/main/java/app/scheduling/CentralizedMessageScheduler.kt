/*
 * Keeps one unique periodic WorkManager job that runs CentralizedMessageWorker when a network is
 * connected. It repeats every number of hours read from AppConfigPreference, with a one-hour flex
 * window. The public methods run the private enqueue and cancel steps in a Completable on the IO
 * scheduler, so the blocking work-info lookup stays off the calling thread. The same string serves
 * as the tag and the unique name in every call, so all of its uses must change together.
 */
package app.scheduling

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.centralized_messaging.work_manager.CentralizedMessageWorker
import com.obvivio.basic.persistence.AppConfigPreference
import schedulers.IoScheduler
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import app.schedulers.android.MainScheduler

object CentralizedMessageScheduler {

    private fun enqueuePeriodicWork() {
        val manager = ObvivioApp.getWorkManager()
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val periodicWork = PeriodicWorkRequest.Builder(
            CentralizedMessageWorker::class.java,
            AppConfigPreference.getInstance().getBgFetchFrequencyInHours2(),
            TimeUnit.HOURS,
            1,
            TimeUnit.HOURS
        ).setConstraints(constraints)
            .addTag("centralized_messaging_work_manger.periodic")
            .build()

        manager?.let {
            try {
                // if periodic work is already enqueued and not finished then ignore this call
                val workInfo =
                    it.getWorkInfosForUniqueWork("centralized_messaging_work_manger.periodic")
                        .get()
                // Any state that is not finished, such as enqueued, running or blocked, counts as
                // pending. An empty list falls through to enqueueing.
                if (workInfo.any { item -> !item.state.isFinished }) return
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // in any case of exception continue with enqueueing the work
            }
        }
        // REPLACE only applies here when earlier work has finished or the lookup threw, because
        // pending work already returned above. After a failed lookup it can replace running work.
        manager?.enqueueUniquePeriodicWork(
            "centralized_messaging_work_manger.periodic",
            ExistingPeriodicWorkPolicy.REPLACE,
            periodicWork
        )
    }

    private fun cancelPeriodicWork() {
        val manager = ObvivioApp.getWorkManager()
        manager?.cancelUniqueWork("centralized_messaging_work_manger.periodic")
    }

    /**
     * Returns at once, and the enqueue runs later on the IO scheduler with its outcome passed only
     * to the observer adapter.
     */
    fun scheduleWork() {
        Completable.fromCallable { enqueuePeriodicWork() }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    fun cancelWork() {
        Completable.fromCallable { cancelPeriodicWork() }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

}
