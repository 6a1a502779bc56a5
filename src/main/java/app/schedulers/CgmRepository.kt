/*
 * Singleton RxSchedulerProvider that returns RxJava's shared io and computation schedulers and the
 * Android main-thread scheduler; SchedulersHolder hands out this object.
 */
package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object CgmRepository : RxSchedulerProvider {
    override fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }

    override fun mainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun computationScheduler(): Scheduler {
        return Schedulers.computation()
    }
}
