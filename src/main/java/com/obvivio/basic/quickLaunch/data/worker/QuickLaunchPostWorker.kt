/*
 * Background job that loads the unsynced quick-launch items and posts them all in one postItems
 * call.
 */
package com.obvivio.basic.quickLaunch.data.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.obvivio.base.DebugLog
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.basic.quickLaunch.domain.QuickLaunchUseCase
import io.reactivex.Single

class QuickLaunchPostWorker(
		appContext: Context,
		workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

	private val useCase = QuickLaunchUseCase()

	override fun createWork(): Single<Result> {
		DebugLog.log("work_manager", "running unique work")
		return useCase.unsyncedItems()
				.applySchedulers()
				.flatMap {
					useCase.postItems(it)
				}
				.map {
					Result.success()
				}
				.onErrorReturn {
					Result.retry()
				}
	}
}
