package com.obvivio.healthconnect.domain

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.async.ResultCallback
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import healthconnect.data.HealthConnectRepository
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles weight sync from Health Connect.
 */
@RequiresApi(Build.VERSION_CODES.O)
object HealthConnectWeightSyncHelper {
    /**
     * Set true once the permission checks pass and reset when the day walk in checkAndSync ends,
     * however it ends.
     */
    @Volatile
    var syncInProgress = false

    /**
     * Checks and syncs weight data from Health Connect for past days.
     *
     * @param healthConnectRepo The Health Connect repository
     * @param isFirstWeightLogSyncDone Whether the first weight log sync has been done
     * @param days Number of days to look back for sync
     */
    suspend fun checkAndSyncForPastDays(
        healthConnectRepo: HealthConnectRepository, isFirstWeightLogSyncDone: Boolean, days: Int,
        storeToDb: Boolean, isBgPassive: Boolean, listener: ResultCallback<Boolean>?
    ) {
        // Health Connect reads and database writes below run on the IO dispatcher, off the
        // caller's thread.
        withContext(Dispatchers.IO) {
            if (!healthConnectRepo.isHydrationEnabled) return@withContext
            if (!isFirstWeightLogSyncDone) return@withContext
            if (!healthConnectRepo.isClientAvailable) return@withContext

            val hasPermission = healthConnectRepo.hasPermissions(
                HealthConnectPermissions.cgmPermissionStrings
            )
            if (hasPermission != true) {
                CrashReporter.logMessage("HealthConnectHydrationSyncHelper: Hydration permission not available")
                return@withContext
            }
            syncInProgress = true
            AppLogger.debug("debug-hc", "Weight checkAndSyncForPastDays: days= $days")
            // Get calendar instances for today and the start date
            val currentDate = DateUtils2.getCalendar()
            // With days = 3 the range starts three calendar days before now. With days = 0 both
            // ends fall on today.
            val startDate = DateUtils2.getCalendar().apply {
                add(Calendar.DATE, -days) // Subtract 'days' from today's date
            }

            val startTime = startDate.getTimeInMillis()
            val endTime = currentDate.getTimeInMillis()
            // Failures are logged, not rethrown, so the listener is not called when the sync
            // throws.
            try {
                checkAndSync(healthConnectRepo, startTime, endTime, storeToDb, isBgPassive, listener)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            } finally {
                syncInProgress = false
            }
        }
    }

    /**
     * Checks and syncs the last weight log of every day from Health Connect between the given start and end time,
     * walking back one day at a time from the end.
     * [checkAndSyncForPastDays] uses this to sync the weight records for the past days.
     */
    private suspend fun checkAndSync(
        healthConnectRepo: HealthConnectRepository,
        start: Long,
        end: Long,
        storeToDb: Boolean,
        isBgPassive: Boolean,
        listener: ResultCallback<Boolean>?
    ): Boolean {
        AppLogger.debug("debug-hc", "Weight checkAndSync: start= $start, end= $end")
        // Start of the first day and end of the last day in the range
        val dayStartCalendar: Calendar = DateUtils2.getStartOfDay(DateUtils2.getCalendar(start))
        val dayEndCalendar: Calendar = DateUtils2.getEndOfDay(DateUtils2.getCalendar(end))

        val lastDayStartCalendar: Calendar = DateUtils2.getStartOfDay(DateUtils2.getCalendar(end))
        val currentStartCalendar: Calendar = lastDayStartCalendar.clone() as Calendar
        val currentEndCalendar: Calendar = dayEndCalendar.clone() as Calendar

        // Walks back from today while the day is strictly after the first day. For days = 3 it
        // visits today, today-1 and today-2, but not today-3. For days = 0 the loop never runs and
        // the listener still gets true.
        while (currentStartCalendar.getTime().after(dayStartCalendar.getTime())) {
            val startTime = currentStartCalendar.getTimeInMillis()
            val endTime = currentEndCalendar.getTimeInMillis()

            // A negative time is a pre-1970 day. The walk stops there without notifying the
            // listener.
            if (startTime < 0 || endTime < 0) {
                return false
            }

            val prevDayDate = currentStartCalendar.clone() as Calendar
            prevDayDate.add(Calendar.DATE, -1)
            // True only for the oldest day the walk will visit, because the step after it fails
            // the loop condition.
            val isLastDay = !prevDayDate.getTime().after(dayStartCalendar.getTime())

            // The query gets a clone, so stepping currentStartCalendar back below does not change
            // the date it logs and keys by.
            queryWeightForDay(
                healthConnectRepo,
                currentStartCalendar.clone() as Calendar,
                startTime,
                endTime,
                storeToDb,
                isLastDay,
                isBgPassive
            )
            // Calendar.add moves by calendar days, so the bounds stay at local midnight and end of
            // day even across 23- or 25-hour days.
            currentStartCalendar.add(Calendar.DATE, -1)
            currentEndCalendar.add(Calendar.DATE, -1)
        }
        listener?.onResult(true)
        syncInProgress = false
        return true
    }

    /**
     * Saves the chosen record under a date key when storeToDb is set. Null records and
     * non-positive weights are skipped.
     */
    private suspend fun checkAndStoreWeightToDb(
        healthConnectRepo: HealthConnectRepository,
        weightRecord: WeightRecord?,
        date: Calendar,
        start: Long,
        end: Long,
        storeToDb: Boolean,
        isLastDay: Boolean,
        isBgPassive: Boolean
    ) {
        if (!storeToDb) {
            AppLogger.debug("debug-hc", "Skipping db storage")
            return
        }
        // An English locale and the device time zone keep the key format the same whatever the
        // user's language.
        val dateKey: String =
            DateUtils2.getDateString(date, Locale.ENGLISH, TimeZone.getDefault())
        AppLogger.debug(
            "debug-hc", "checkAndStoreWeightToDb: $dateKey\n" +
                    "weightRecord: ${weightRecord?.weight?.inKilograms},\n" +
                    "start=$start, end=$end,\n" +
                    "isLastDay=$isLastDay,\n" +
                    "isBgPassive=$isBgPassive"
        )
        if (weightRecord != null && weightRecord.weight.inKilograms > 0.0) {
            healthConnectRepo.saveWeight(
                dateKey, weightRecord.weight.inKilograms, isLastDay, isBgPassive
            )
        }
    }

    /**
     * Query weight log for a single day in Health Connect
     */
    private suspend fun queryWeightForDay(
        healthConnectRepo: HealthConnectRepository,
        date: Calendar,
        startTime: Long,
        endTime: Long,
        storeToDb: Boolean,
        isLastDay: Boolean,
        isBgPassive: Boolean
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // Today's window ends at end of day, which is still in the future, so the end is capped at
        // now.
        val safeEndTime = if (endTime > currentTimeMillis) currentTimeMillis else endTime
        val startInstant = Instant.ofEpochMilli(startTime)
        val endInstant = Instant.ofEpochMilli(safeEndTime)
        AppLogger.debug(
            "debug-hc", "queryWeightForDay: Date=${date.getTime()}, " +
                    "start= ${Date(startTime)}, " +
                    "end= ${Date(endTime)}"
        )

        val timeRange = TimeRangeFilter.between(startInstant, endInstant)
        val request = ReadRecordsRequest(
            recordType = WeightRecord::class, timeRangeFilter = timeRange
        )

        val response = healthConnectRepo.readRecords(request)

        if (response.records.isEmpty()) {
            // No records found for this day
            AppLogger.debug("debug-hc", "No records found for date: ${date.getTime()}")
            return
        }
        // Get the last record in that day if present.
        AppLogger.debug(
            "debug-hc", "Found ${response.records.size} records found for date: ${date.getTime()}"
        )

        // Picks the latest record by its timestamp, so the result does not depend on the order the
        // records come back in.
        val weightRecord = response.records.maxByOrNull { it.time.toEpochMilli() }
        checkAndStoreWeightToDb(
            healthConnectRepo,
            weightRecord,
            date,
            startInstant.toEpochMilli(),
            endInstant.toEpochMilli(),
            storeToDb,
            isLastDay,
            isBgPassive
        )
    }
}
