/*
 * Reads health records and aggregate totals from Health Connect through HealthConnectRepository
 * and maps them into the app's own data models; it also works out the Health Connect install and
 * permission status and acts on it. Each reader follows the same path: fetch a per-feature set of
 * data origins from the repository, build a read or aggregate request that filters by those
 * origins only when the set is non-empty, send it, then copy the results field by field into a
 * model. Blood glucose reading adds paging and a per-day fallback, spread over three functions
 * that each catch their own failures. All members live in a companion object and keep no state
 * between calls.
 */
package com.obvivio.healthconnect.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.widget.Toast
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import healthconnect.data.ExerciseMinuteAggregateData
import healthconnect.data.HealthConnectManager
import healthconnect.data.HealthConnectRepository
import healthconnect.data.HealthDataStore
import app.health.model.BloodGlucoseData
import app.health.model.ExerciseAggregatedData
import app.health.model.HealthConnectPermissionStatus
import app.health.model.HeartRateData
import app.health.model.RespiratoryRateData
import app.health.model.RestingHeartRateData
import app.health.model.SleepSessionData
import intents.HealthConnectIntents
import com.obvivio.basic.R
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlin.math.min

/**
 * Groups stateless Health Connect helpers in a companion object, so callers use them without an
 * instance. The suppression covers the literal numbers below: the 15-minute slice, the factor of
 * 10 on glucose and the 1 ms steps.
 */
@Suppress("MagicNumber")
class HealthConnectHelper {
    companion object {

        // Last instant of the given instant's day in the zone (LocalTime.MAX is 23:59:59.999999999)
        @RequiresApi(Build.VERSION_CODES.O)
        private fun endOfDayInstant(instant: Instant, zoneId: ZoneId = ZoneId.systemDefault()): Instant {
            return instant.atZone(zoneId).toLocalDate().atTime(LocalTime.MAX)
                .atZone(zoneId).toInstant()
        }

        /**
         * Copies the record's id (taken from its metadata), its start and end times and offsets,
         * its metadata and its raw samples list into the app model, keeping every sample of the
         * record.
         */
        private fun HeartRateRecord.toHeartRateData(): HeartRateData {
            return HeartRateData(
                metadata.id, startTime, startZoneOffset,
                endTime, endZoneOffset, metadata, samples
            )
        }

        /**
         * Issues one aggregate call per session, so reading N sessions costs N extra round trips
         * on top of the read. The total is taken only over the session's own start–end range and
         * can be null if nothing was aggregated. It uses the "SleepSessionData" origin key, which
         * is separate from the "SleepSessions" key used when listing the sessions.
         */
        private suspend fun getSleepSessionData(healthConnectRepo: HealthConnectRepository, session: SleepSessionRecord): SleepSessionData {
            val timeRangeFilter = TimeRangeFilter.between(session.startTime, session.endTime)
            // An empty origin set means no source filter, so every app's sleep data counts toward
            // the total; a non-empty set limits it to those sources.
            val filterDataOrigins = healthConnectRepo.getDataOrigins("SleepSessionData")
            val aggregationRequest =
                if (filterDataOrigins.isEmpty())
                    AggregateRequest(
                        metrics = setOf(SleepSessionRecord.SLEEP_DURATION_TOTAL),
                        timeRangeFilter = timeRangeFilter
                    )
                else
                    AggregateRequest(
                        metrics = setOf(SleepSessionRecord.SLEEP_DURATION_TOTAL),
                        timeRangeFilter = timeRangeFilter,
                        dataOriginFilter = filterDataOrigins
                    )

            val dataAggregated = healthConnectRepo.aggregate(aggregationRequest)
            // Everything except the aggregated duration is copied straight from the session
            // record; the duration comes from the aggregate map lookup.
            return SleepSessionData(
                session.metadata.id,
                session.title,
                session.notes,
                session.startTime,
                session.startZoneOffset,
                session.endTime,
                session.endZoneOffset,
                dataAggregated[SleepSessionRecord.SLEEP_DURATION_TOTAL],
                session.stages,
                session.metadata
            )
        }

        /**
         * Returns heart rate records between firstDay and lastDay, newest first, mapped through
         * toHeartRateData.
         */
        suspend fun readHeartRateRecords(healthConnectRepo: HealthConnectRepository, firstDay: Instant, lastDay: Instant): List<HeartRateData> {
            // Each reader uses its own key, here "HeartRate", so origins can be configured per
            // data type; an empty result disables origin filtering rather than matching nothing.
            val filterDataOrigins = healthConnectRepo.getDataOrigins("HeartRate")
            // The two branches differ only in dataOriginFilter. When the set is empty the
            // parameter is left out so the library default applies.
            val request =
                if (filterDataOrigins.isEmpty())
                    ReadRecordsRequest(
                        recordType = HeartRateRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        ascendingOrder = false
                    )
                else
                    ReadRecordsRequest(
                        recordType = HeartRateRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        dataOriginFilter = filterDataOrigins,
                        ascendingOrder = false
                    )

            return healthConnectRepo.readRecords(request).records.map {
                it.toHeartRateData()
            }
        }

        /**
         * Same read pattern as heart rate, under the "RestingHeartRate" origin key. Each record
         * keeps only its id, beats per minute, metadata and instant.
         */
        suspend fun readRestingHeartRate(healthConnectRepo: HealthConnectRepository, firstDay: Instant, lastDay: Instant): List<RestingHeartRateData> {
            val filterDataOrigins = healthConnectRepo.getDataOrigins("RestingHeartRate")
            val request =
                if (filterDataOrigins.isEmpty())
                    ReadRecordsRequest(
                        recordType = RestingHeartRateRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        ascendingOrder = false
                    )
                else
                    ReadRecordsRequest(
                        recordType = RestingHeartRateRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        dataOriginFilter = filterDataOrigins,
                        ascendingOrder = false
                    )

            return healthConnectRepo.readRecords(request).records.map {
                RestingHeartRateData(it.metadata.id, it.beatsPerMinute, it.metadata, it.time)
            }
        }

        /**
         * Same read pattern under the "RespiratoryRate" origin key, mapping each record's rate and
         * instant into RespiratoryRateData, newest first.
         */
        suspend fun readRespiratoryRate(
            healthConnectRepo: HealthConnectRepository,
            firstDay: Instant,
            lastDay: Instant
        ): List<RespiratoryRateData> {
            val filterDataOrigins = healthConnectRepo.getDataOrigins("RespiratoryRate")
            val request =
                if (filterDataOrigins.isEmpty())
                    ReadRecordsRequest(
                        recordType = RespiratoryRateRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        ascendingOrder = false
                    )
                else
                    ReadRecordsRequest(
                        recordType = RespiratoryRateRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        dataOriginFilter = filterDataOrigins,
                        ascendingOrder = false
                    )

            return healthConnectRepo.readRecords(request).records.map {
                RespiratoryRateData(it.metadata.id, it.rate, it.metadata, it.time)
            }
        }

        /**
         * Lists sleep sessions newest first, then enriches each one through getSleepSessionData.
         * The map runs those suspend calls one after another, so a failing aggregate ends the
         * whole read.
         */
        suspend fun readSleepSessions(healthConnectRepo: HealthConnectRepository, firstDay: Instant, lastDay: Instant): List<SleepSessionData> {
            val filterDataOrigins = healthConnectRepo.getDataOrigins("SleepSessions")
            val request =
                if (filterDataOrigins.isEmpty())
                    ReadRecordsRequest(
                        recordType = SleepSessionRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        ascendingOrder = false
                    )
                else
                    ReadRecordsRequest(
                        recordType = SleepSessionRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(firstDay, lastDay),
                        dataOriginFilter = filterDataOrigins,
                        ascendingOrder = false
                    )

            return healthConnectRepo.readRecords(request).records.map {
                getSleepSessionData(healthConnectRepo, it)
            }
        }

        /**
         * Aggregates six totals over one start–end window in a single request: exercise duration,
         * steps, distance, total, active and basal calories. Each value is nullable and is passed
         * through unchanged, so a metric with no data stays null rather than becoming zero.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        suspend fun readAggregatedDataForDay(
            healthConnectRepo: HealthConnectRepository,
            start: Instant,
            end: Instant
        ): ExerciseAggregatedData {
            val timeRangeFilter = TimeRangeFilter.between(start, end)
            val aggregateMetrics = setOf(
                ExerciseSessionRecord.EXERCISE_DURATION_TOTAL,
                StepsRecord.COUNT_TOTAL,
                DistanceRecord.DISTANCE_TOTAL,
                TotalCaloriesBurnedRecord.ENERGY_TOTAL,
                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL,
                BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL
            )

            val filterDataOrigins = healthConnectRepo.getDataOrigins("AggregatedDataForDay")
            val aggregationRequest =
                if (filterDataOrigins.isEmpty())
                    AggregateRequest(metrics = aggregateMetrics, timeRangeFilter = timeRangeFilter)
                else
                    AggregateRequest(metrics = aggregateMetrics, timeRangeFilter = timeRangeFilter, dataOriginFilter = filterDataOrigins)

            val aggregationResult = healthConnectRepo.aggregate(aggregationRequest)

            // The id is the window's epoch millis joined by a colon; for example, start 1000 and
            // end 5000 give "1000:5000". The same window therefore always maps to the same id.
            return ExerciseAggregatedData(
                "${start.toEpochMilli()}:${end.toEpochMilli()}",
                aggregationResult[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL],
                aggregationResult[StepsRecord.COUNT_TOTAL],
                aggregationResult[DistanceRecord.DISTANCE_TOTAL],
                aggregationResult[TotalCaloriesBurnedRecord.ENERGY_TOTAL],
                aggregationResult[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL],
                aggregationResult[BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL]
            )
        }

        /**
         * Aggregates the same six totals as readAggregatedDataForDay, but over one exercise
         * session and only from the app that wrote that session. The caller's uid becomes the
         * result id, not the time range.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        suspend fun readAssociatedSessionData(
            healthConnectRepo: HealthConnectRepository,
            record: ExerciseSessionRecord,
            uid: String
        ): ExerciseAggregatedData {
            // Use the session's time range, with the end moved 1 ms later, for the aggregate.
            val timeRangeFilter = TimeRangeFilter.between(record.startTime, record.endTime.plusMillis(1))
            val aggregateMetrics = setOf(
                ExerciseSessionRecord.EXERCISE_DURATION_TOTAL,
                StepsRecord.COUNT_TOTAL,
                DistanceRecord.DISTANCE_TOTAL,
                TotalCaloriesBurnedRecord.ENERGY_TOTAL,
                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL,
                BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL
            )
            // Use the data origin associated with the session, to ensure the same source is used.
            val dataOriginFilter = setOf(record.metadata.dataOrigin)
            // No repository origin lookup happens here; the session's own origin always replaces
            // it.
            val aggregationRequest = AggregateRequest(
                metrics = aggregateMetrics,
                timeRangeFilter = timeRangeFilter,
                dataOriginFilter = dataOriginFilter
            )
            val aggregationResult = healthConnectRepo.aggregate(aggregationRequest)
            return ExerciseAggregatedData(
                uid,
                aggregationResult[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL],
                aggregationResult[StepsRecord.COUNT_TOTAL],
                aggregationResult[DistanceRecord.DISTANCE_TOTAL],
                aggregationResult[TotalCaloriesBurnedRecord.ENERGY_TOTAL],
                aggregationResult[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL],
                aggregationResult[BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL]
            )
        }

        /**
         * Splits start–end into 15-minute buckets and turns each bucket the repository returns
         * into one ExerciseMinuteAggregateData. For example, a full 24-hour day yields at most 96
         * buckets. Exercise duration is not requested here, unlike the two single-total readers.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        suspend fun readMinuteAggregatedDataForDay(
            healthConnectRepo: HealthConnectRepository,
            start: Instant,
            end: Instant
        ): List<ExerciseMinuteAggregateData> {
            val timeRangeFilter = TimeRangeFilter.between(start, end)
            val aggregateMetrics = setOf(
                StepsRecord.COUNT_TOTAL,
                DistanceRecord.DISTANCE_TOTAL,
                TotalCaloriesBurnedRecord.ENERGY_TOTAL,
                ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL,
                BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL
            )

            // Uses the "MinuteAggregatedDataForDay" origin key; as elsewhere, an empty set leaves
            // the request unfiltered.
            val filterDataOrigins = healthConnectRepo.getDataOrigins("MinuteAggregatedDataForDay")
            val aggregationRequest =
                if (filterDataOrigins.isEmpty())
                    AggregateGroupByDurationRequest(
                        metrics = aggregateMetrics,
                        timeRangeFilter = timeRangeFilter,
                        timeRangeSlicer = Duration.ofMinutes(15)
                    )
                else
                    AggregateGroupByDurationRequest(
                        metrics = aggregateMetrics,
                        timeRangeFilter = timeRangeFilter,
                        timeRangeSlicer = Duration.ofMinutes(15),
                        dataOriginFilter = filterDataOrigins
                    )

            val aggregatedDataByMinute = healthConnectRepo.aggregateByDuration(aggregationRequest)
            val res = arrayListOf<ExerciseMinuteAggregateData>()
            // Buckets are handled in the order the repository returns them, and the output keeps
            // that order.
            for (groupedIterator in aggregatedDataByMinute) {
                val result = groupedIterator.result
                val startTime = groupedIterator.startTime.toEpochMilli()
                val endTime = groupedIterator.endTime.toEpochMilli()
                // Missing metrics become 0.0 here, unlike the day aggregate, which keeps nulls.
                // Steps are converted to Double so that every field has the same type.
                val steps = result[StepsRecord.COUNT_TOTAL]?.toDouble() ?: 0.0
                val distance = result[DistanceRecord.DISTANCE_TOTAL]?.inMeters ?: 0.0
                val totalCaloriesBurned =
                    result[TotalCaloriesBurnedRecord.ENERGY_TOTAL]?.inKilocalories ?: 0.0
                val activeCalories =
                    result[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories ?: 0.0
                val bmr = result[BasalMetabolicRateRecord.BASAL_CALORIES_TOTAL]?.inKilocalories
                    ?: 0.0
                // The uid is "hc:" plus the bucket's start and end millis; for example, 0 to
                // 900000 gives "hc:0:900000", because 15 minutes is 900000 ms.
                res.add(
                    ExerciseMinuteAggregateData(
                        uid = "hc:$startTime:$endTime",
                        startTime = startTime,
                        endTime = endTime,
                        steps = steps,
                        distanceInMeters = distance,
                        totalCalories = totalCaloriesBurned,
                        activeCalories = activeCalories,
                        bmrCalories = bmr
                    )
                )
            }
            return res
        }

        /**
         * Builds one status per permission type that HealthConnectPermissions offers for the given
         * weight flag. A type counts as granted only if every string in its readPermissionGroup is
         * in grantedPermissions. A type whose group is empty always counts as granted, because
         * containsAll of an empty collection is true.
         */
        fun getPermissionGrants(
            grantedPermissions: Set<String>,
            weightTrackingEnabled: Boolean
        ): Set<HealthConnectPermissionStatus> {
            return buildSet {
                HealthConnectPermissions.permissionTypes(weightTrackingEnabled)
                    .forEach { permission ->
                        add(
                            HealthConnectPermissionStatus(
                                permission, grantedPermissions.containsAll(permission.readPermissionGroup)
                            )
                        )
                    }
            }
        }

        /**
         * Returns NOT_SUPPORTED at once when the store's isHydrationEnabled flag is off or the
         * device is below API 28. Otherwise the when checks its branches in order and the first
         * true one wins. For example, if isProviderInstalled is false, isAvailable is false and
         * hasAllPermissions is true, the result is INSTALLED_UPDATE_REQUIRED.
         */
        fun getHealthConnectStatus(
            healthConnectDelegate: HealthDataStore,
            clientProvider: HealthConnectManager
        ): HealthConnectStatus {
            if (!healthConnectDelegate.isHydrationEnabled || !isSdkAtLeast28()) {
                return HealthConnectStatus.NOT_SUPPORTED
            }
            return when {
                clientProvider.isProviderInstalled -> HealthConnectStatus.INSTALLED
                clientProvider.isAvailable -> HealthConnectStatus.INSTALLED
                clientProvider.hasAllPermissions -> HealthConnectStatus.INSTALLED_UPDATE_REQUIRED
                // The guard above has already required API 28, so when the three client flags are
                // all false, this branch gives NOT_INSTALLED.
                isSdkAtLeast28() -> HealthConnectStatus.NOT_INSTALLED
                else -> HealthConnectStatus.NOT_SUPPORTED
            }
        }

        /**
         * Starts the Health Connect screen through the app-wide activity starter, and passes it
         * the localized error string along with the intent.
         */
        fun openHealthConnect(context: Context) {
            val healthConnectIntent = HealthConnectIntents.createIntent()
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service context; an Activity context
            // starts it in its own task.
            if (context !is Activity) healthConnectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            BaseApplication.AppComponentHolder.getInstance().activityStarter().startActivitySafely(
                context,
                healthConnectIntent,
                context.getString(R.string.open_health_connect_error)
            )
        }

        /**
         * Reads blood glucose between the two instants and maps each record to BloodGlucoseData,
         * with timestamps as epoch millis and metadata fields turned into strings. Any failure in
         * the lookup, the reading or the mapping is reported to CrashReporter and turned into an
         * empty list, so callers can't tell "no data" from "failed".
         */
        @RequiresApi(Build.VERSION_CODES.O)
        suspend fun readBloodGlucoseRecords(healthConnectRepo: HealthConnectRepository, startInstant: Instant, endInstant: Instant): List<BloodGlucoseData> {
            return runCatching {
                // Unlike the other readers, this uses getPackageDataOrigins. Its result is passed
                // on as the origin filter without an emptiness check.
                val filterDataOrigins = healthConnectRepo.getPackageDataOrigins("BloodGlucose")
                val data = queryBloodGlucoseByPageToken(
                    startInstant,
                    endInstant,
                    filterDataOrigins,
                    healthConnectRepo
                )

                // The glucose level is stored as a tenth-mg/dL integer. For example, 105.37 mg/dL
                // gives 1053.7, and toInt truncates it to 1053, so anything past one decimal place
                // is dropped.
                data.map { record ->
                    BloodGlucoseData(
                        id = record.metadata.id,
                        time = record.time.toEpochMilli(),
                        glucoseLevel = (10 * record.level.inMilligramsPerDeciliter).toInt(),
                        zoneOffset = record.zoneOffset,
                        clientRecordId = record.metadata.clientRecordId,
                        clientRecordVersion = record.metadata.clientRecordVersion.toString(),
                        dataOrigin = record.metadata.dataOrigin.packageName,
                        lastModifiedTime = record.metadata.lastModifiedTime.toEpochMilli().toString(),
                        recordingMethod = record.metadata.recordingMethod.toString()
                    )
                }
            }.onFailure { e ->
                CrashReporter.logException(e)
            }.getOrElse {
                emptyList()
            }
        }

        // Falls back to reading day by day when paged reading fails.
        @RequiresApi(Build.VERSION_CODES.O)
        private suspend fun queryBloodGlucoseByPageToken(
            startInstant: Instant,
            endInstant: Instant,
            filterDataOrigins: Set<DataOrigin>,
            healthConnectRepo: HealthConnectRepository
        ): List<BloodGlucoseRecord> {
            // Follows page tokens until the response returns none. The first request always goes
            // out with a null token, which the do-while guarantees. If any page throws, the pages
            // already read are discarded and the whole range is read again by the day-by-day
            // reader.
            return try {
                val data = arrayListOf<BloodGlucoseRecord>()
                var pageToken: String?
                var currentPageToken: String? = null
                do {
                    // pageToken holds the token sent with this request, and currentPageToken holds
                    // the one the response returned for the next round.
                    pageToken = currentPageToken
                    val request = ReadRecordsRequest(
                        recordType = BloodGlucoseRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(startInstant, endInstant),
                        dataOriginFilter = filterDataOrigins,
                        ascendingOrder = false,
                        pageToken = pageToken
                    )
                    val response = healthConnectRepo.readRecords(request)
                    // Pages are appended in arrival order. Every page is requested newest first,
                    // so the combined list stays newest first.
                    data += response.records
                    currentPageToken = response.pageToken
                } while (currentPageToken != null)

                data
            } catch (e: Exception) {
                CrashReporter.logException(e)
                readBloodGlucoseDataDayByDay(
                    startInstant,
                    endInstant,
                    filterDataOrigins,
                    healthConnectRepo
                )
            }
        }

        /**
         * Reads the range in calendar-day chunks in the system zone, one request per day, and
         * returns an empty list if any chunk fails. Only one page per day is taken.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private suspend fun readBloodGlucoseDataDayByDay(
            startInstant: Instant,
            endInstant: Instant,
            filterDataOrigins: Set<DataOrigin>,
            healthConnectRepo: HealthConnectRepository,
        ): List<BloodGlucoseRecord> {
            return try {
                val data = arrayListOf<BloodGlucoseRecord>()
                var start = startInstant
                // Loops until the next chunk start reaches the end. For example, with a range from
                // 10:00 on day 1 to 12:00 on day 3, the chunks are 10:00–23:59:59.999 on day 1,
                // all of day 2, and 00:00–12:00 on day 3.
                while (start.toEpochMilli() < endInstant.toEpochMilli()) {
                    val dayEndInstant = endOfDayInstant(start)
                    // The chunk ends at the earlier of the overall end and the day's end. Going
                    // through epoch millis truncates the day end to 23:59:59.999, dropping its
                    // last fraction of a millisecond.
                    val candidateEnd =
                        Instant.ofEpochMilli(
                            min(
                                endInstant.toEpochMilli(),
                                dayEndInstant.toEpochMilli()
                            )
                        )
                    val request = ReadRecordsRequest(
                        recordType = BloodGlucoseRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(start, candidateEnd),
                        dataOriginFilter = filterDataOrigins,
                        ascendingOrder = false
                    )
                    val response = healthConnectRepo.readRecords(request)
                    data += response.records
                    // Moving 1 ms past the chunk end lands exactly on the next midnight, so chunks
                    // neither overlap nor leave a gap at millisecond precision.
                    start = Instant.ofEpochMilli(candidateEnd.toEpochMilli() + 1)
                }
                // Chunks are added oldest day first, but each one is sorted newest first, so the
                // whole list is re-sorted newest first to match the paged reader's order.
                data.sortedByDescending { it.time }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                emptyList()
            }
        }

        /**
         * The annotation lets lint treat a true result as proof that the device runs API 28 (P) or
         * higher.
         */
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
        private fun isSdkAtLeast28() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        /**
         * Returns true only when the repository's isHydrationEnabled flag is on, its status is
         * exactly INSTALLED and it reports the cgmPermissionStrings as granted. The checks run in
         * that order, so the suspend permission query is skipped when either of the first two
         * fails.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        suspend fun canSyncHealthConnectWeight(healthConnectRepo: HealthConnectRepository): Boolean {
            if (!healthConnectRepo.isHydrationEnabled) return false
            if (healthConnectRepo.status != HealthConnectStatus.INSTALLED) return false
            val permissionsGranted =
                healthConnectRepo.hasPermissions(HealthConnectPermissions.cgmPermissionStrings)
            // Comparing with true treats a null answer as not granted.
            return permissionsGranted == true
        }

        /**
         * Same three gates as the weight check, but the permission check uses
         * activityPermissionStrings; a null answer again counts as false.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        suspend fun canSyncHealthConnectActivity(healthConnectRepo: HealthConnectRepository): Boolean {
            if(!healthConnectRepo.isHydrationEnabled)   return false
            if(healthConnectRepo.status != HealthConnectStatus.INSTALLED)  return false
            val permissionsGranted =
                healthConnectRepo.hasPermissions(HealthConnectPermissions.activityPermissionStrings)
            return permissionsGranted == true
        }

        /**
         * Reacts to statuses that need the user's attention and returns true when it handled one.
         * Any other status, such as INSTALLED, gets no action and returns false, so the caller can
         * go on normally. Each handled branch logs its own analytics event tagged with source.
         */
        fun handleHealthConnectStatus(
            context: Context,
            healthConnectRepo: HealthConnectRepository,
            status: HealthConnectStatus,
            source: String
        ): Boolean {
            return when {
                status == HealthConnectStatus.NOT_SUPPORTED -> {
                    val message = context.getString(R.string.health_connect_not_supported)
                    // Showing a Toast off a Looper thread can throw, so the attempt is guarded.
                    // The non-main-thread case is only logged at debug level, and any exception
                    // goes to CrashReporter without stopping the analytics call below.
                    try {
                        Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.recordException(e, true)
                    }
                    HealthConnectAnalytics.trackNotSupportedClick(source)
                    true
                }
                // A disabled screen lock is handled by sending the user to the Health Connect
                // screen.
                status == HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                    openHealthConnect(context)
                    HealthConnectAnalytics.trackScreenLockClick(source)
                    true
                }

                // The install and update-required cases share one path: it calls the repository's
                // release with the context, then logs an install click.
                status == HealthConnectStatus.NOT_INSTALLED || status == HealthConnectStatus.INSTALLED_UPDATE_REQUIRED -> {
                    healthConnectRepo.release(context)
                    HealthConnectAnalytics.trackInstallClick(source)
                    true
                }

                else  -> false
            }
        }

        /**
         * Uses the stored offset when there is one; a null offset falls back to the device's
         * current default zone, so the same instant can show a different local time on another
         * device or after a zone change.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun toZonedDateTime(time: Instant, offset: ZoneOffset?): ZonedDateTime {
            return offset?.let {
                ZonedDateTime.ofInstant(time, offset)
            } ?: ZonedDateTime.ofInstant(time, ZoneId.systemDefault())
        }
    }
}
