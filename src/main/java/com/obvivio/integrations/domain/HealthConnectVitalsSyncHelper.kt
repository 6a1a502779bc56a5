/*
 * Reads heart rate, resting heart rate and respiratory rate records from Health Connect, turns
 * them into local entities and stores them through VitalsRepo. checkAndSyncForPastDays is the
 * entry point: it runs a chain of enable checks, sets the shared syncing flag and calls
 * fetchVitalsData. fetchVitalsData picks a start time for each metric and runs the three
 * read-and-save helpers concurrently. Each helper reads its window, maps the readings, inserts
 * them only when there are some, and returns a list. A failure in one metric is sent to
 * CrashReporter and becomes an empty list, so the other two still finish.
 */
package com.obvivio.integrations.domain

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.health.connect.client.records.HeartRateRecord
import app.health.data.HeartRateRecordEntity
import app.health.data.HeartRecordSample
import app.health.data.RespiratoryRateEntity
import app.health.data.RestingHeartRateEntity
import app.health.model.HeartRateData
import app.health.model.RespiratoryRateData
import app.health.model.RestingHeartRateData
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.healthconnect.domain.HealthConnectHelper
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import healthconfig.HealthConnectSyncData
import healthconnect.data.HealthConnectRepository
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Callers must run on API 26 or higher, which the java.time types used throughout require on
 * Android without desugaring.
 */
@RequiresApi(Build.VERSION_CODES.O)
object HealthConnectVitalsSyncHelper {

    // True while a vitals sync started by checkAndSyncForPastDays is running
    var syncing = false

    /**
     * Each metric gets its own start time, its last synced time or a fallback, but all three
     * windows end at one shared instant.
     */
    private suspend fun fetchVitalsData(
        healthConnectRepo: HealthConnectRepository,
        vitalsRepo: VitalsRepo,
        days: Int
    ): HealthConnectSyncData {
        // Captured once before any read starts, so the three concurrent reads cannot end at
        // different moments.
        val lastDayAndTime = ZonedDateTime.now().toInstant()
        // Fallback example: with days = 7, the window starts at noon, in the system zone, on the
        // calendar day seven days before today, whatever the current hour.
        val heartRateSyncDay = vitalsRepo.getHeartRateLastSyncedTime() ?: daysAgo(days)
        val restingHeartRateSyncDay =
            vitalsRepo.getRestingHeartRateLastSyncedTime() ?: daysAgo(days)
        val respiratoryRateSyncDay =
            vitalsRepo.getRespiratoryRateLastSyncedTime() ?: daysAgo(days)
        // Only the heart-rate start is logged; the resting and respiratory windows may begin at
        // other times.
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "Vitals checkAndSync: start= ${heartRateSyncDay.toInstant().toEpochMilli()}, end= ${lastDayAndTime.toEpochMilli()}"
        )
        // coroutineScope returns only after all three async children finish. Each child wraps its
        // work in runCatching, so an exception becomes an empty list instead of failing the whole
        // scope.
        return coroutineScope {
            val heartRateDeferred = async {
                runCatching {
                    getAndSaveHeartRateData(
                        healthConnectRepo,
                        heartRateSyncDay,
                        lastDayAndTime,
                        vitalsRepo
                    )
                }.onFailure { CrashReporter.logException(it) }
                    .getOrElse { emptyList() }
            }
            val restingHeartRateDeferred = async {
                runCatching {
                    getAndSaveRestingHeartRateData(
                        healthConnectRepo,
                        restingHeartRateSyncDay,
                        lastDayAndTime,
                        vitalsRepo
                    )
                }.onFailure {
                    CrashReporter.logException(it)
                }.getOrElse { emptyList() }
            }
            val respiratoryRateDeferred = async {
                runCatching {
                    getAndSaveRespiratoryRateData(
                        healthConnectRepo,
                        respiratoryRateSyncDay,
                        lastDayAndTime,
                        vitalsRepo
                    )
                }.onFailure {
                    CrashReporter.logException(it)
                }.getOrElse { emptyList() }
            }
            // The order of the awaits does not affect timing, because all three children are
            // already running when the first await is reached.
            val heartRateResult = heartRateDeferred.await()
            val restingHeartRateResult = restingHeartRateDeferred.await()
            val respiratoryRateResult = respiratoryRateDeferred.await()
            // The result below is marked true even when a list is empty because its helper threw,
            // so these lists alone do not tell no data apart from a failed read.
            IxtevoLogger.debug(
                "debug-hc-vitals",
                "Session response received"
            )
            syncing = false
            // Reached only after all three awaits return normally; on an exception thrown before
            // this point, checkAndSyncForPastDays clears syncing in its finally block.
            HealthConnectSyncData(
                true,
                heartRateResult,
                restingHeartRateResult,
                respiratoryRateResult
            )
        }
    }

    /**
     * Each HeartRateData holds many samples, and they are flattened into one entity per sample.
     * Unlike the other two helpers, this one returns the mapped entities, not the raw records.
     */
    private suspend fun getAndSaveHeartRateData(
        healthConnectRepo: HealthConnectRepository,
        heartRateFirstDay: ZonedDateTime,
        lastDay: Instant,
        vitalsRepo: VitalsRepo
    ): List<HeartRateRecordEntity> {
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "getAndSaveHeartRateData:${heartRateFirstDay}, $lastDay"
        )
        val records = mutableListOf<HeartRateRecordEntity>()
        val startTime = heartRateFirstDay.toInstant()
        val data =
            HealthConnectHelper.readHeartRateRecords(healthConnectRepo, startTime, lastDay)
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "getAndSaveHeartRateData, data = ${data.size}"
        )
        data.forEach {
            IxtevoLogger.debug(
                "debug-hc-vitals",
                "Received with samples number: ${it.samples.size}"
            )

            // These metadata values are read only for the debug log below and do not affect what
            // is stored.
            val metadataHeartrate = it.metadata
            val id = metadataHeartrate?.id
            val clientId = metadataHeartrate?.clientRecordId
            val device = metadataHeartrate?.device
            val deviceModel = device?.model
            val dataOriginPackageName = metadataHeartrate?.dataOrigin?.packageName
            // HeartRateRecord.BPM_AVG is a library constant and holds no value from this record.
            val record = HeartRateRecord.BPM_AVG
            IxtevoLogger.debug(
                "debug-hc-vitals",
                "Received with metadata id: $id \nclientId: $clientId${"device: $deviceModel"}" +
                        "data origin: $dataOriginPackageName" +
                        "avg_bpm: $record"
            )
            // Adds every sample of the record, so a record with 60 samples adds 60 entities.
            records.addAll(mapHeartRateRecord(it))
        }

        // The insert is skipped when there are no records, so an empty window never touches the
        // repository.
        if (records.isNotEmpty()) {
            vitalsRepo.insertHeartRates(records)
        }
        return records
    }

    /**
     * Maps every reading to a RespiratoryRateEntity and stores them, but returns the readings as
     * they were read.
     */
    private suspend fun getAndSaveRespiratoryRateData(
        healthConnectRepo: HealthConnectRepository,
        respiratoryRateFirstDay: ZonedDateTime,
        lastDay: Instant,
        vitalsRepo: VitalsRepo
    ): List<RespiratoryRateData> {
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "getAndSaveRespiratoryRateData:${respiratoryRateFirstDay}, $lastDay"
        )
        val startTime = respiratoryRateFirstDay.toInstant()
        val data =
            HealthConnectHelper.readRespiratoryRate(healthConnectRepo, startTime, lastDay)
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "getAndSaveRestingHeartRateData, data=${data.size}"
        )

        // One entity per reading, so the returned list and the inserted list have the same size.
        val respiratoryRateRecords = data.map { mapRespiratoryRateRecord(it) }
        if (respiratoryRateRecords.isNotEmpty()) {
            vitalsRepo.insertRespiratoryRates(respiratoryRateRecords)
        }
        return data
    }

    private suspend fun getAndSaveRestingHeartRateData(
        healthConnectRepo: HealthConnectRepository,
        restingHeartRateFirstDay: ZonedDateTime,
        lastDay: Instant,
        vitalsRepo: VitalsRepo
    ): List<RestingHeartRateData> {
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "getAndSaveRestingHeartRateData:${restingHeartRateFirstDay}, $lastDay"
        )
        val startTime = restingHeartRateFirstDay.toInstant()
        val data =
            HealthConnectHelper.readRestingHeartRate(healthConnectRepo, startTime, lastDay)
        IxtevoLogger.debug(
            "debug-hc-vitals",
            "getAndSaveRestingHeartRateData, data=${data.size}"
        )

        val restingHeartRateRecords = data.map { mapRestingHeartRateRecord(it) }
        if (restingHeartRateRecords.isNotEmpty()) {
            vitalsRepo.insertRestingHeartRates(restingHeartRateRecords)
        }
        return data
    }

    /**
     * Truncates now to the start of the day in the system zone, subtracts the days and sets the
     * hour to 12. With days = 0, a call made before noon gives a start later than the end instant.
     */
    private fun daysAgo(days: Int): ZonedDateTime {
        return ZonedDateTime.now()
            .truncatedTo(ChronoUnit.DAYS).minusDays(days.toLong())
            .withHour(12)
    }

    /**
     * Samples become HeartRecordSample values first and then entities. Every entity from one
     * record shares that record's uid and metadata and differs only in time and bpm.
     */
    private fun mapHeartRateRecord(heartRateRecord: HeartRateData): List<HeartRateRecordEntity> {
        return heartRateRecord.samples.map {
            HeartRecordSample(
                beatsPerMinute = it.beatsPerMinute,
                timeInMillis = it.time.toEpochMilli()
            )
        }.map { sample ->
            HeartRateRecordEntity(
                time = sample.timeInMillis,
                bpm = sample.beatsPerMinute
            ).apply {
                // Passes the parent uid together with the sample's time, so the samples of one
                // record do not all get the same id.
                recordId =
                    VitalsSyncApiController.buildRecordId(heartRateRecord.uid, sample.timeInMillis)
                metadataId = heartRateRecord.uid
                clientRecordId = heartRateRecord.metadata?.clientRecordId
                // Missing metadata or a missing version both give 0.
                clientRecordVersion =
                    heartRateRecord.metadata?.clientRecordVersion?.toInt() ?: 0
                // Stays null when metadata is absent, whereas the respiratory and resting mappers
                // store an empty string instead.
                dataOrigin = heartRateRecord.metadata?.dataOrigin?.packageName
                lastModifiedTime = heartRateRecord.metadata?.lastModifiedTime?.toEpochMilli() ?: 0
                recordingMethod = 0
                isSynced = false
            }
        }
    }

    /**
     * Copies rate, time and metadata into a single entity, filling absent text fields with empty
     * strings and absent numbers with 0.
     */
    private fun mapRespiratoryRateRecord(
        respiratoryRateData: RespiratoryRateData
    ): RespiratoryRateEntity {
        val metadata = respiratoryRateData.metadata
        return RespiratoryRateEntity(
            rate = respiratoryRateData.rate,
            time = respiratoryRateData.time.toEpochMilli()
        ).apply {
            // One value is used for both recordId and metadataId. When metadata or its id is
            // missing, VitalsSyncApiController.randomId() supplies it.
            val id = metadata?.id ?: VitalsSyncApiController.randomId()
            recordId = id
            metadataId = id
            clientRecordId = metadata?.clientRecordId ?: ""
            clientRecordVersion = metadata?.clientRecordVersion?.toInt() ?: 0
            dataOrigin = metadata?.dataOrigin?.packageName ?: ""
            lastModifiedTime = metadata?.lastModifiedTime?.toEpochMilli() ?: 0
            recordingMethod = 0
        }
    }

    /**
     * Follows the same rules as mapRespiratoryRateRecord, with bpm in place of rate.
     */
    private fun mapRestingHeartRateRecord(
        restingHeartRateData: RestingHeartRateData
    ): RestingHeartRateEntity {
        val metadata = restingHeartRateData.metadata
        return RestingHeartRateEntity(
            time = restingHeartRateData.time.toEpochMilli(),
            beatsPerMinute = restingHeartRateData.bpm
        ).apply {
            // One value is used for both recordId and metadataId, with randomId() as the fallback
            // when metadata or its id is absent.
            val id = metadata?.id ?: VitalsSyncApiController.randomId()
            recordId = id
            metadataId = id
            clientRecordId = metadata?.clientRecordId ?: ""
            clientRecordVersion = metadata?.clientRecordVersion?.toInt() ?: 0
            dataOrigin = metadata?.dataOrigin?.packageName ?: ""
            lastModifiedTime = metadata?.lastModifiedTime?.toEpochMilli() ?: 0
            recordingMethod = 0
        }
    }

    /**
     * Returns the not-synced result unless all four checks pass. The days value only sets the
     * start for metrics that have no last synced time.
     */
    suspend fun checkAndSyncForPastDays(
        healthConnectRepo: HealthConnectRepository,
        vitalsRepo: VitalsRepo,
        days: Int
    ): HealthConnectSyncData {
        // One shared result object is returned for every case that is skipped.
        val emptyReturnObj = HealthConnectSyncData(false)
        // Each early return happens before syncing is set, so the flag is untouched when no sync
        // runs.
        if (!healthConnectRepo.isHydrationEnabled) {
            return emptyReturnObj
        }

        if (!healthConnectRepo.isClientAvailable) {
            return emptyReturnObj
        }

        // isFaEnabled is used as it stands; when it returns false, nothing is read.
        if (vitalsRepo.isFaEnabled().not()) {
            return emptyReturnObj
        }

        IxtevoLogger.debug(
            "debug-hc-vitals",
            "Vitals checkAndSyncForPastDays: days= $days"
        )

        // This check comes after the debug log, so the log line also appears when passive tracking
        // turns the sync off.
        if (!vitalsRepo.isPassiveTrackingEnabled()) {
            return emptyReturnObj
        }
        // Set just before the fetch. The finally block clears it whether fetchVitalsData returns,
        // throws or is cancelled.
        syncing = true
        return try {
            fetchVitalsData(healthConnectRepo, vitalsRepo, days)
        } finally {
            syncing = false
        }
    }
}
