/*
 * Abstraction over three RxJava schedulers, so callers can swap in other implementations.
 */
package app.schedulers

import io.reactivex.Scheduler

interface RxSchedulerProvider {
    fun ioScheduler(): Scheduler
    fun mainScheduler(): Scheduler
    fun computationScheduler(): Scheduler
}
