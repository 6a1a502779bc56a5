package schedulers

import io.reactivex.Scheduler

/**
 * The scheduler for blocking work such as network calls.
 */
object WorkSchedulers {
    @JvmStatic
    fun background(): Scheduler = IoScheduler.io()
}
