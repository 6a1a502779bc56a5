/*
 * Wraps the ZenveTecRemoteSource fetch in a Single that subscribes on the IO scheduler and
 * delivers its CoachInstructionsData on the main thread, building a new chain on each observeItems
 * call.
 */
package app.zenvetec

import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.yoga.data.CoachInstructionsData
import app.yoga.remote.ZenveTecRemoteSource
import io.reactivex.Single

class ZenveTecFetcher {
    private val source = ZenveTecRemoteSource()

    fun observeItems(): Single<CoachInstructionsData> {
        return source.fetchZenveTec()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }
}
