package schedule

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvivio.base.BaseApplication
import medicine.reminder.MedicineReminderScheduler
import medicine.reminder.MedicineRepository
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

/**
 * Keeps the medicine reminder alarms set: each alarm is set for its next time only, so once the
 * alarms are scheduled a daily job refreshes them from the stored medicines.
 */
class ScheduleWorker {

    fun enqueue() {
        val request = PeriodicWorkRequest.Builder(RefreshWorker::class.java, 1, TimeUnit.DAYS).build()
        WorkManager.getInstance(BaseApplication.getInstance())
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    class RefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            MedicineReminderScheduler.refreshReminders(
                KoinJavaComponent.get(MedicineRepository::class.java)
            )
            return Result.success()
        }
    }

    companion object {
        private const val WORK_NAME = "medicine_reminder_refresh"
    }
}
