package com.obvivio.trackers.medicine_v2.domain.reminder

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import medicine.cache.MedicineCacheDao
import org.koin.core.context.GlobalContext

/**
 * Hands the medicine reminder events to the bucket reminder engine, off the main thread: a bucket
 * alarm that fired, a changed clock or time zone, a reboot or an app update, and a logout. The
 * engine's work runs one event at a time, in the order the events arrive.
 */
object MedicineV2ReminderCoordinator {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Mutex()

    private fun engine(context: Context): MedicineV2BucketReminderEngine {
        val koin = GlobalContext.get()
        return MedicineV2BucketReminderEngine(
            context.applicationContext,
            koin.get<MedicineCacheDao>(),
            koin.get<MedicineTrackerPreference>(),
        )
    }

    private fun run(context: Context, work: suspend (MedicineV2BucketReminderEngine) -> Unit) {
        scope.launch {
            lock.withLock {
                try {
                    work(engine(context))
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }
    }

    /** Sets the next reminder alarm from the medicines as they stand now. */
    @JvmStatic
    fun recomputeReminders(context: Context) {
        run(context) { it.recomputeAll() }
    }

    /** A reminder alarm came without its bucket: everything is worked out again. */
    @JvmStatic
    fun scheduleRecompute() {
        recomputeReminders(BaseApplication.getContext())
    }

    /** The alarm of a bucket (minute of the day) fired: remind if a dose is due, then set the next. */
    @JvmStatic
    fun scheduleRecomputeAfterBucketFired(context: Context, bucketMinute: Int) {
        run(context) { it.onBucketAlarmFired(bucketMinute) }
    }

    /** The alarms set before may be wrong now (clock, zone, reboot, update): cancel them all, then set again. */
    @JvmStatic
    fun cleanupAndRecompute(context: Context) {
        run(context) {
            it.cancelAllAlarms()
            it.recomputeAll()
        }
    }
}
