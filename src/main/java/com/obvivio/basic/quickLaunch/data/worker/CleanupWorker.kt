/*
 * Background job that reads unsynced quick-launch items, calls postUnsynced and posts its result
 * when it is not empty, then calls deleteSynced and reports success.
 */
package com.obvivio.basic.quickLaunch.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.obvivio.base.DebugLog
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.basic.quickLaunch.domain.QuickLaunchUseCase
import io.reactivex.Single

class CleanupWorker(
		appContext: Context,
		workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {
	private val useCase = QuickLaunchUseCase()

	override fun createWork(): Single<Result> {
		DebugLog.log("work_manager", "Cleanup worker executed")
		return useCase.unsyncedItems()
				.applySchedulers()
				.flatMap {
					useCase.postUnsynced()
				}.map {
					if (it.isEmpty()) {
						Result.success()
					} else {
						useCase.postItems(it)
					}
				}
				.map {
					useCase.deleteSynced()
					Result.success()
				}
				.onErrorReturn {
					Result.retry()
				}
	}
}
