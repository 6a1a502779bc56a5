/*
 * Reads Health Connect step counts in one-minute buckets, day by day, from a given start point up
 * to now, and returns them ordered by start time. syncSteps is the public entry point and passes
 * the range to checkAndSyncSteps. That function returns nothing unless the repository's
 * isHydrationEnabled flag and client availability allow it and the device runs API 26 or later.
 * syncStepsInRange then walks day windows backwards and calls queryStepsForDay for each, which
 * blocks on the repository's aggregate query and maps every bucket to a HealthConnectStepsData.
 * Every step blocks the calling thread, so calls belong off the main thread.
 */
package com.obvivio.healthconnect.domain

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import healthconnect.data.HealthConnectRepository
import healthconnect.data.HealthConnectStepsData
import java.time.Duration
import java.time.Instant
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking

object HealthConnectStepSyncHelper {

    /**
     * Each failed check yields an empty list rather than an error, so callers cannot tell a
     * skipped sync from a range with no data.
     */
    @WorkerThread
    private fun checkAndSyncSteps(
        healthConnectRepo: HealthConnectRepository,
        startTs: Long,
        endTs: Long
    ): List<HealthConnectStepsData> {
        if (!healthConnectRepo.isHydrationEnabled) {
            return emptyList()
        }

        if (!healthConnectRepo.isClientAvailable) {
            ErrorLogger.logWarning("HealthConnectStepSyncHelper: HealthConnect not available")
            return emptyList()
        }
        AppLogger.debug("debug-cgm-steps", "checkAndSyncSteps")

        // The java.time types used downstream need API 26, so older devices get an empty list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            syncStepsInRange(healthConnectRepo, startTs, endTs)
        } else {
            emptyList()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @WorkerThread
    private fun queryStepsForDay(
        healthConnectRepo: HealthConnectRepository,
        startTs: Long,
        endTs: Long
    ): List<HealthConnectStepsData> {
        val start = Date(startTs)
        val end = Date(endTs)
        AppLogger.debug("debug-cgm-steps", "queryStepsForDay: $startTs:$endTs, $start:$end")
        // The newest window runs to the end of today, so without this clamp the query would reach
        // into the future.
        val now = System.currentTimeMillis()
        // Clamp the end of the range to the current time.
        val endTime = if (endTs > now) {
            now
        } else {
            endTs
        }

        val timeRangeFilter =
            TimeRangeFilter.between(Instant.ofEpochMilli(startTs), Instant.ofEpochMilli(endTime))
        val metrics = setOf(StepsRecord.COUNT_TOTAL)
        val dataOrigins = healthConnectRepo.getDataOrigins("StepsForDay")
        // An empty origin list means no origin filter is applied, so steps from every source are
        // summed.
        val request = if (dataOrigins.isEmpty()) {
            AggregateGroupByDurationRequest(
                metrics = metrics,
                timeRangeFilter = timeRangeFilter,
                timeRangeSlicer = Duration.ofMinutes(1)
            )
        } else {
            AggregateGroupByDurationRequest(
                metrics = metrics,
                dataOriginFilter = dataOrigins,
                timeRangeFilter = timeRangeFilter,
                timeRangeSlicer = Duration.ofMinutes(1)
            )
        }

        // runBlocking holds this thread until the aggregate call returns, and each returned bucket
        // becomes one HealthConnectStepsData.
        return runBlocking {
            healthConnectRepo.aggregateByDuration(request)
        }.map {
            val data = HealthConnectStepsData(
                startTs = it.startTime.toEpochMilli(),
                endTs = it.endTime.toEpochMilli(),
                steps = it.result[StepsRecord.COUNT_TOTAL]?.toInt() ?: 0
            )
            val s = Date(data.startTs)
            val e = Date(data.endTs)
            AppLogger.debug("debug-cgm-steps", "Steps Data: $s:$e, ${data.steps}")
            data
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @WorkerThread
    private fun syncStepsInRange(
        healthConnectRepo: HealthConnectRepository,
        startTs: Long,
        endTs: Long
    ): List<HealthConnectStepsData> {
        val s = Date(startTs)
        val e = Date(endTs)
        AppLogger.debug("debug-cgm-steps", "syncSteps: $s:$e")

        val startDateStart = DateUtils2.getStartOfDay(startTs)
        val endDateEnd = DateUtils2.getEndOfDay(endTs)

        // Both bounds are clones, so shifting them by a day does not change the Calendars returned
        // by DateUtils2.
        val leftCal = DateUtils2.getStartOfDay(endTs).clone() as Calendar
        val rightCal = endDateEnd.clone() as Calendar
        val results = mutableListOf<HealthConnectStepsData>()
        // Walk backwards one day at a time, from the last day towards the first.
        while (!leftCal.time.before(startDateStart.time)) {
            val leftTs = leftCal.timeInMillis
            val rightTs = rightCal.timeInMillis
            // A negative epoch value aborts the whole sync with no data.
            if (leftTs < 0 || rightTs < 0) {
                AppLogger.warning("debug-cgm-steps", "Invalid time: $startTs:$endTs / $leftTs: $rightTs")
                return emptyList()
            }
            try {
                results.addAll(queryStepsForDay(healthConnectRepo, leftTs, rightTs))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                return emptyList()
            }
            leftCal.add(Calendar.DAY_OF_MONTH, -1)
            rightCal.add(Calendar.DAY_OF_MONTH, -1)
        }
        // Days were collected newest first, so sorting by startTs puts the list in ascending time
        // order.
        if (results.size > 1) {
            results.sortWith(StartTimeComparator())
        }
        return results
    }

    /**
     * Syncs from previousDate up to the time given by DateUtils2.getCalendar(); the forced log
     * records the start point of each call.
     */
    @WorkerThread
    fun syncSteps(healthConnectRepo: HealthConnectRepository, previousDate: Calendar): List<HealthConnectStepsData> {
        AppLogger.debug("debug-cgm-steps", "syncSteps: ${previousDate.time}")
        ErrorLogger.logMessage("HealthConnectStepSyncHelper: syncSteps: ${previousDate.time}", forceLog = true)
        val endDate = DateUtils2.getCalendar()
        return checkAndSyncSteps(healthConnectRepo, previousDate.timeInMillis, endDate.timeInMillis)
    }
}
