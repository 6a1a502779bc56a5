/*
 * Background worker that fetches centralized messages through MessagingHandler, reporting success
 * when the fetch emits and asking WorkManager to retry on any error. The emitted value is
 * discarded; only success versus failure matters.
 */
package com.obvivio.basic.gcm.centralized_messaging.work_manager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.obvivio.base.AppLogger as IxtevoLogger
import io.reactivex.Single
import messaging.MessagingHandler

class CentralizedMessageWorker(appContext: Context, workerParams: WorkerParameters) :
    RxWorker(appContext, workerParams) {

    override fun createWork(): Single<ListenableWorker.Result> {
        IxtevoLogger.debug("work_manager", "CentralizedMessageWorker running unique work")
        return MessagingHandler.fetchMessages()
            .map { ListenableWorker.Result.success() }
            .onErrorReturn { ListenableWorker.Result.retry() }
    }
}
