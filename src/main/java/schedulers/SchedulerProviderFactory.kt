package schedulers

import app.schedulers.CgmRepository
import app.schedulers.RxSchedulerProvider

/** Hands out the app's Rx schedulers: io, main thread and computation. */
object SchedulerProviderFactory {

    @JvmStatic
    fun create(): RxSchedulerProvider = CgmRepository
}
