/*
 * Reads Health Connect hydration records over a trailing number of days and, if asked, hands them
 * to the repository to save, one day at a time. checkAndSyncWaterForDays first checks the
 * repository's hydration switch, client availability and permissions, then turns the day count
 * into a millisecond range. checkAndSyncWater runs the sync on API 26 and above and reports
 * success to the listener. syncWater walks the range backwards by calendar day, calling
 * queryWaterForDay and then checkAndStoreToDb for each day. The shared syncInProgress flag is
 * raised before the sync and lowered on every path of checkAndSyncWater.
 */
package com.obvivio.healthconnect.domain

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import healthconnect.data.HealthConnectHydrationData
import healthconnect.data.HealthConnectRepository
import java.time.Instant
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.async.ResultCallback
import logging.LazyLogger

object HealthConnectHydrationSyncHelper {

    /**
     * Set to true just before a range is synced and cleared when checkAndSyncWater finishes, fails
     * or skips. It is not read inside this object, and the early returns in
     * checkAndSyncWaterForDays leave it untouched.
     */
    var syncInProgress = false

    suspend fun checkAndSyncWaterForDays(
        healthConnectRepo: HealthConnectRepository,
        days: Int,
        storeToDb: Boolean,
        isBgPassive: Boolean,
        listener: ResultCallback<Boolean>,
    ) {
        withContext(Dispatchers.IO) {
            // Each early return below ends the call without invoking the listener, so callers get
            // no result when hydration is off, the client is missing or permission is lacking.
            if (!healthConnectRepo.isHydrationEnabled) {
                return@withContext
            }

            if (!healthConnectRepo.isClientAvailable) {
                CrashReporter.logMessage("HealthConnectHydrationSyncHelper: HealthConnect not available")
                return@withContext
            }

            val hasPermission = healthConnectRepo.hasPermissions(HealthConnectPermissions.hydrationPermissionStrings)
            // Comparing with true treats false the same as any other non-true result.
            if (hasPermission != true) {
                CrashReporter.logMessage("HealthConnectHydrationSyncHelper: Hydration permission not available")
                return@withContext
            }

            syncInProgress = true
            val nowCal = DateUtils2.getCalendar()
            val cal = DateUtils2.getCalendar()
            // For example, days = 3 at moment T gives startTs = T minus three calendar days and
            // endTs = T. syncWater later widens these to whole days, and days = 0 leads to no day
            // being read.
            cal.add(Calendar.DAY_OF_MONTH, -days)
            val startTs = cal.timeInMillis
            val endTs = nowCal.timeInMillis
            checkAndSyncWater(healthConnectRepo, startTs, endTs, storeToDb, isBgPassive, listener)
        }
    }

    private suspend fun checkAndSyncWater(
        healthConnectRepo: HealthConnectRepository,
        startTs: Long,
        endTs: Long,
        storeToDb: Boolean,
        isBgPassive: Boolean,
        listener: ResultCallback<Boolean>,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                syncWater(healthConnectRepo, startTs, endTs, storeToDb, isBgPassive)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
                syncInProgress = false
                return
            }

            // Listener exceptions are caught on their own, so they cannot prevent syncInProgress
            // from being reset.
            try {
                listener.onResult(true)
                LazyLogger.logThrowable(Throwable("Sync water finished"))
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
            syncInProgress = false
        } else {
            // Water sync with Health Connect needs API 26 or above
            syncInProgress = false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun queryWaterForDay(
        healthConnectRepo: HealthConnectRepository,
        startTs: Long,
        endTs: Long,
    ): List<HealthConnectHydrationData> {
        val queryMessage = "queryWaterForDay: $startTs:$endTs, ${Date(startTs)}:${Date(endTs)}"
        IxtevoLogger.debug(
            "debug-hc-water",
            queryMessage,
        )
        LazyLogger.logThrowable(Throwable(queryMessage))

        // Never read past the current time
        val currentTime = System.currentTimeMillis()
        val possibleEndTs = endTs
        // The last day's window runs to the end of that day, which can lie in the future, so the
        // read is clamped to now.
        val actualEndTs = if (possibleEndTs > currentTime) currentTime else possibleEndTs

        val timeRangeFilter =
            TimeRangeFilter.between(
                Instant.ofEpochMilli(startTs),
                Instant.ofEpochMilli(actualEndTs),
            )

        // Filter by data origins only when some are configured
        val dataOrigins = healthConnectRepo.getDataOrigins("WaterForDay")
        // With no configured origins the request carries no origin filter, so records from every
        // source are read.
        val request =
            if (dataOrigins.isEmpty()) {
                ReadRecordsRequest(
                    recordType = HydrationRecord::class,
                    timeRangeFilter = timeRangeFilter,
                )
            } else {
                ReadRecordsRequest(
                    recordType = HydrationRecord::class,
                    timeRangeFilter = timeRangeFilter,
                    dataOriginFilter = dataOrigins,
                )
            }

        val response = healthConnectRepo.readRecords(request) // Returns ReadRecordsResponse<HydrationRecord>

        if (response.records.isEmpty()) {
            val emptyMessage = "No water records found for ${Date(startTs)}:${Date(endTs)}"
            IxtevoLogger.debug(
                "debug-hc-water",
                emptyMessage,
            )
            LazyLogger.logThrowable(Throwable(emptyMessage))
            return emptyList()
        }

        val foundMessage = "Water records found for ${Date(startTs)}:${Date(endTs)}, ${response.records.size}"
        IxtevoLogger.debug(
            "debug-hc-water",
            foundMessage,
        )
        LazyLogger.logThrowable(Throwable(foundMessage))

        // Each record becomes one HealthConnectHydrationData, with times as epoch milliseconds and
        // volume in millilitres.
        return response.records.map { record ->
            HealthConnectHydrationData(
                record.metadata.id,
                record.startTime.toEpochMilli(),
                record.endTime.toEpochMilli(),
                record.volume.inMilliliters,
                record.metadata.id,
                record.metadata.clientRecordId,
                record.metadata.clientRecordVersion,
                record.metadata.dataOrigin.packageName,
                record.metadata.lastModifiedTime.toEpochMilli(),
                record.metadata.recordingMethod,
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun syncWater(
        healthConnectRepo: HealthConnectRepository,
        originalStartTs: Long,
        originalEndTs: Long,
        storeToDb: Boolean,
        isBgPassive: Boolean,
    ) {
        val syncMessage = "syncWater: ${Date(originalStartTs)}:${Date(originalEndTs)}"
        IxtevoLogger.debug(
            "debug-hc-water",
            syncMessage,
        )
        LazyLogger.logThrowable(Throwable(syncMessage))

        // startCal is midnight of the first day, endCal is the end of the last day, and
        // tomorrowCal, despite its name, is midnight of the last day, which is where the loop
        // cursor starts.
        val startCal =
            DateUtils2.getStartOfDay(DateUtils2.getCalendar(originalStartTs))
        val endCal = DateUtils2.getEndOfDay(DateUtils2.getCalendar(originalEndTs))
        val tomorrowCal = DateUtils2.getStartOfDay(DateUtils2.getCalendar(originalEndTs))

        val currentStartCal = tomorrowCal.clone() as Calendar
        val currentEndCal = endCal.clone() as Calendar

        val deferredList = mutableListOf<Deferred<Unit>>()

        // Walk backwards one day at a time, from the last day to the first
        while (currentStartCal.time.after(startCal.time)) {
            // The loop needs the cursor strictly after startCal, so the first calendar day of the
            // range is never read. With days = 3, the last day and the two before it are synced.
            val loopStartTs = currentStartCal.timeInMillis
            val loopEndTs = currentEndCal.timeInMillis // Use end timestamp of the current day cycle

            // A cursor before the epoch ends the whole sync at once rather than skipping that day.
            if (loopStartTs < 0 || loopEndTs < 0) {
                return
            }

            try {
                val prevCal = currentStartCal.clone() as Calendar
                prevCal.add(Calendar.DAY_OF_MONTH, -1)
                // This is true only on the final iteration, where stepping back one more day would
                // reach startCal. With days = 3, that is the day after the first day.
                val isBgCallLastDay = !prevCal.time.after(startCal.time)

                val hydrationRecords =
                    queryWaterForDay(healthConnectRepo, loopStartTs, loopEndTs)
                // checkAndStoreToDb returns only after its save finishes, because coroutineScope
                // waits for its async child, so days are saved one after another. A failed query
                // or save is logged by the catch below, and the loop moves on to the previous day.
                deferredList.add(
                    checkAndStoreToDb(
                        healthConnectRepo,
                        hydrationRecords,
                        loopStartTs,
                        loopEndTs,
                        storeToDb,
                        isBgCallLastDay,
                        isBgPassive,
                    ),
                )
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }

            currentStartCal.add(Calendar.DAY_OF_MONTH, -1)
            currentEndCal.add(Calendar.DAY_OF_MONTH, -1)
        }

        // Every deferred has already completed by this point, so this loop returns straight away.
        deferredList.forEach { it.await() }
    }

    /**
     * Wraps the optional save in an async inside coroutineScope, so the returned Deferred is
     * already finished when this function returns. With storeToDb false, the day's data is read
     * but nothing is saved.
     */
    private suspend fun checkAndStoreToDb(
        healthConnectRepo: HealthConnectRepository,
        data: List<HealthConnectHydrationData>,
        startTs: Long,
        endTs: Long,
        storeToDb: Boolean,
        isBgCallLastDay: Boolean,
        isBgPassive: Boolean,
    ) = coroutineScope {
        async {
            if (storeToDb) {
                healthConnectRepo.saveWater(
                    data,
                    startTs,
                    endTs,
                    isBgCallLastDay,
                    isBgPassive,
                )
            }
        }
    }
}
