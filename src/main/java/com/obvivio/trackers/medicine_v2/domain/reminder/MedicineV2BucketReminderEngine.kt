/*
 * Arms one alarm for the next reminder bucket, a minute of the day, using cached medicines and
 * their dose logs. When a bucket alarm fires, onBucketAlarmFired shows a notification only if a
 * dose at that bucket is still pending, then clears the pending record and calls recomputeAll.
 * recomputeAll cancels every alarm when reminders are off or cannot be scheduled. Otherwise it
 * cancels alarms for buckets no longer in use, stores the current bucket set and schedules the
 * next slot. The preference holds the active bucket ids and the pending alarm id, which the cancel
 * methods read to find what to cancel.
 */
package com.obvivio.trackers.medicine_v2.domain.reminder

import app.tracking2.AnalyticsLogger
import android.content.Context
import app.medicine.api2.DoseLogApiModel
import medicine.cache.MedicineCacheDao
import com.obvivio.trackers.medicine.data.MedicineTrackerPreference
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import app.medicine.MedicineV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import medicine.mapper.MedicineMapper
import app.medicine.reminder.AlarmPermissions
import app.medicine.reminder.BucketAlarmScheduler
import app.medicine.reminder.MedicineReminderTimes
import app.medicine.reminder.ReminderNotifier
import java.util.Calendar
import java.util.Date

/**
 * Coordinates one-alarm-per-bucket scheduling from local medicine data.
 */
class MedicineV2BucketReminderEngine(
    private val context: Context,
    private val cacheDao: MedicineCacheDao,
    private val preference: MedicineTrackerPreference,
) {

    suspend fun onBucketAlarmFired(bucketMinuteOfDay: Int) {
        val medicines = loadMedicines()
        val doseLogsMap = loadDoseLogsMap(medicines)
        // A dose counts as not pending when isEventDeleted reports it done for that medicine,
        // prescribed time and date.
        val shouldNotify = NextBucketFinder.hasPendingDoseAt(
            medicines,
            doseLogsMap,
            Calendar.getInstance(),
            bucketMinuteOfDay,
        ) { medicineId, prescTimeMillis, dateString ->
            isEventDeleted(medicineId, prescTimeMillis, dateString)
        }

        // Both analytics and the notification are skipped when notifications cannot be posted, but
        // the recompute below still runs.
        if (shouldNotify && AlarmPermissions.canPostNotifications(context)) {
            AnalyticsLogger.trackReminderShown(false)
            withContext(Dispatchers.Main) {
                ReminderNotifier.showReminderNotification(context)
            }
        }

        // Clearing the pending record first means recomputeAll finds no pending id, so it has no
        // earlier alarm to cancel before scheduling the next one.
        preference.clearPendingBucket()
        recomputeAll(afterFiredBucketMinute = bucketMinuteOfDay)
    }

    /**
     * A null afterFiredBucketMinute is passed through unchanged as afterMinuteInclusive to
     * findNextBucketSlot.
     */
    suspend fun recomputeAll(afterFiredBucketMinute: Int? = null) {
        if (!AlarmPermissions.isRemindersEnabled()) {
            cancelAllAlarms()
            return
        }
        if (!AlarmPermissions.canScheduleReminders(context)) {
            cancelAllAlarms()
            return
        }

        val medicines = loadMedicines()
        val doseLogsMap = loadDoseLogsMap(medicines)
        val reminderTimes = MedicineReminderTimes.collectReminderTimes(medicines)
        val currentBuckets = reminderTimes
            .map { MedicineReminderTimes.toBucketMinute(it) }
            .toSet()

        // This runs before the empty check, so when no reminder times remain, currentBuckets is
        // empty and every stored active or pending alarm is cancelled.
        cancelStaleAlarms(currentBuckets)

        if (reminderTimes.isEmpty()) {
            preference.clearActiveBucketAlarmIds()
            return
        }

        val nextSlot = NextBucketFinder.findNextBucketSlot(
            reminderTimes = reminderTimes,
            afterMinuteInclusive = afterFiredBucketMinute,
            nowMillis = System.currentTimeMillis(),
            medicines = medicines,
            doseLogsMap = doseLogsMap,
        ) { medicineId, prescTimeMillis, dateString ->
            isEventDeleted(medicineId, prescTimeMillis, dateString)
        }

        // The active set is saved only when reminder times exist and before any early return for a
        // null slot.
        preference.saveActiveBucketAlarmIds(currentBuckets)

        if (nextSlot == null) {
            preference.clearPendingBucket()
            return
        }

        // The request code uses the same toBucketMinute conversion that built currentBuckets.
        val requestCode = MedicineReminderTimes.toBucketMinute(nextSlot.bucketMinuteOfDay)
        val pendingId = preference.getPendingBucketAlarmId()
        // A different earlier pending alarm is cancelled so it is not left armed alongside the new
        // one.
        if (pendingId != null && pendingId != requestCode) {
            BucketAlarmScheduler.cancelAlarm(context, pendingId)
        }

        val scheduled = BucketAlarmScheduler.scheduleAlarm(
            context = context,
            alarmId = requestCode,
            bucketMinuteOfDay = nextSlot.bucketMinuteOfDay,
            triggerAtMillis = nextSlot.triggerAtMillis,
        )

        // The pending record is kept only when scheduleAlarm reports success.
        if (scheduled) {
            preference.savePendingBucket(requestCode, nextSlot.bucketMinuteOfDay)
        } else {
            preference.clearPendingBucket()
        }
    }

    fun cancelAllAlarms() {
        preference.getMedicineV2ActiveBucketAlarmIds().forEach { requestCode ->
            BucketAlarmScheduler.cancelAlarm(context, requestCode)
        }
        // The pending id is cancelled separately because it may not be among the stored active
        // ids.
        preference.getPendingBucketAlarmId()?.let { BucketAlarmScheduler.cancelAlarm(context, it) }
        preference.clearActiveBucketAlarmIds()
    }

    // Cancels alarms of buckets that are no longer in use
    private fun cancelStaleAlarms(currentBucketAlarmIds: Set<Int>) {
        // Set difference, for example active {480, 1200} minus current {480} cancels only 1200.
        val staleIds = preference.getMedicineV2ActiveBucketAlarmIds() - currentBucketAlarmIds
        staleIds.forEach { requestCode ->
            BucketAlarmScheduler.cancelAlarm(context, requestCode)
        }
        preference.getPendingBucketAlarmId()?.let { pendingId ->
            if (pendingId !in currentBucketAlarmIds) {
                BucketAlarmScheduler.cancelAlarm(context, pendingId)
            }
        }
    }

    /**
     * Only rows with syncStatus "synced" that are not deleted reach the reminder logic.
     */
    private suspend fun loadMedicines(): List<MedicineV2> =
        cacheDao.getActiveMedicines()
            .filter { it.syncStatus == "synced" && !it.isDeleted }
            .map { with(MedicineMapper) { it.toDomain() } }

    private suspend fun loadDoseLogsMap(medicines: List<MedicineV2>): Map<Long, List<DoseLogApiModel>> {
        val map = mutableMapOf<Long, List<DoseLogApiModel>>()
        // Every loaded medicine gets a map entry, even an empty list, and a log without a remote
        // id gets id 0.
        medicines.forEach { medicine ->
            val logs = cacheDao.getDoseLogsForMedicine(medicine.medicineId).map { log ->
                DoseLogApiModel(
                    id = log.remoteLogId ?: 0L,
                    medicineId = log.medicineId,
                    doseNumber = log.doseNumber,
                    prescriptionDate = log.prescriptionDate,
                    timeTaken = log.timeTaken,
                    status = log.status,
                    doseStrength = log.doseStrength,
                )
            }
            map[medicine.medicineId] = logs
        }
        return map
    }

    /**
     * Builds a Medicine carrying only its id to form the schedule key at the prescribed time, and
     * returns whether preference marks that event done for dateString.
     */
    private fun isEventDeleted(medicineId: Long, prescTimeMillis: Long, dateString: String): Boolean {
        val medicine = Medicine()
        medicine.medicineId = medicineId
        val schedule = MedicineSchedule(medicine, Date(prescTimeMillis))
        return preference.isEventDone(schedule, dateString)
    }
}
