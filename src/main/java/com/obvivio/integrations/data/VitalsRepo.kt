/*
 * Stores heart rate, resting heart rate and respiratory rate records in a local database and
 * tracks which of them have been uploaded. getLogsToSync gathers all unsynced records into one
 * post payload. After the server replies, bulkUpdateSyncStatus flags those same records as synced,
 * vital by vital. The newest stored time of each vital, plus one second, is returned as a starting
 * point. The database and the preferences are held as Lazy values and resolved on first use.
 */
package com.obvivio.integrations.data

import android.os.Build
import androidx.annotation.RequiresApi
import com.google.gson.JsonArray
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.integrations.data.local.VitalsDatabase
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import app.featureflags2.FeatureFlagPreferences
import app.health.data.HeartRateRecordEntity
import app.health.data.PassiveTrackingPreferences
import app.health.data.RespiratoryRateEntity
import app.health.data.RestingHeartRateEntity
import healthconfig.VitalsSyncPostData

class VitalsRepo(
    val vitalsDatabaseLazy: Lazy<VitalsDatabase>,
    private val passiveTrackingPrefLazy: Lazy<PassiveTrackingPreferences>,
    private val faPreferenceLazy: Lazy<FeatureFlagPreferences>
) {

    fun isFaEnabled() = faPreferenceLazy.value.passiveTrackingEnabled

    /**
     * Returns whether the initial sync has been marked done in the passive tracking preferences;
     * resetPassiveTracking sets that same flag.
     */
    fun isPassiveTrackingEnabled() = passiveTrackingPrefLazy.value.isInitialSyncDone()


    /**
     * Each of the three lists holds only records whose sync state is false, read by three separate
     * DAO calls.
     */
    suspend fun getLogsToSync(): VitalsSyncPostData {
        val heartRateRecords = vitalsDatabaseLazy.value.heartRateDao.getBySyncState(false)
        val restingHeartRateRecords = vitalsDatabaseLazy.value.restingHeartRateDao.getBySyncState(false)
        val respiratoryRateRecords = vitalsDatabaseLazy.value.respiratoryRateDao.getBySyncState(false)

        return VitalsSyncPostData(
            heartRateEntities = heartRateRecords,
            restingHeartRateEntities = restingHeartRateRecords,
            respiratoryRateEntities = respiratoryRateRecords
        )
    }

    // Marks the uploaded records of each vital as synced, in chunks, when the response contains that vital
    suspend fun bulkUpdateSyncStatus(
        data: List<Map<String, JsonArray>>,
        logs: VitalsSyncPostData,
        chunkSize: Int = 500
    ) {
        // A vital counts as acknowledged only by the presence of its key in any response map; the
        // JsonArray values are never inspected. An empty data list logs all three failures and
        // marks nothing.
        val heartRateStatus = data.firstOrNull { it.containsKey("HeartRate") }
        if (heartRateStatus != null) {
            val heartRateEntities = logs.heartRateEntities
            if (heartRateEntities.isNotEmpty()) {
                // The ids come from the payload that was sent, not from a new query, so records
                // inserted after getLogsToSync stay unsynced. For example, 1,200 ids with
                // chunkSize 500 give three updates of 500, 500 and 200 ids.
                val recordIds = heartRateEntities.map { it.recordId }
                recordIds.chunked(chunkSize)
                    .forEach {
                        vitalsDatabaseLazy.value.heartRateDao.updateSyncState(it.toMutableList(), true)
                    }
            }
        } else {
            // The records stay unsynced here, so the next getLogsToSync returns them again.
            CrashReporter.logNonFatal("Heart Rate post sync failure")
        }
        val restingHeartRateStatus = data.firstOrNull { it.containsKey("RestingHeartRate") }
        if (restingHeartRateStatus != null) {
            val restingHeartRateEntities = logs.restingHeartRateEntities
            if (restingHeartRateEntities.isNotEmpty()) {
                val recordIds = restingHeartRateEntities.map { it.recordId }
                recordIds.chunked(chunkSize)
                    .forEach {
                        vitalsDatabaseLazy.value.restingHeartRateDao.updateSyncState(it.toMutableList(), true)
                    }
            }

        } else {
            CrashReporter.logNonFatal("Resting Heart Rate post sync failure")
        }
        val respiratoryRateStatus = data.firstOrNull { it.containsKey("RespiratoryRate") }
        if (respiratoryRateStatus != null) {
            val respiratoryRateEntities = logs.respiratoryRateEntities
            if (respiratoryRateEntities.isNotEmpty()) {
                val recordIds = respiratoryRateEntities.map { it.recordId }
                recordIds.chunked(chunkSize)
                    .forEach {
                        vitalsDatabaseLazy.value.respiratoryRateDao.updateSyncState(it.toMutableList(), true)
                    }
            }

        } else {
            CrashReporter.logNonFatal("Respiratory Rate post sync failure")
        }
    }

    /**
     * The list is passed straight to the DAO, so what happens on duplicates depends on the DAO's
     * insert.
     */
    fun insertHeartRates(list: List<HeartRateRecordEntity>) {
        val dao = vitalsDatabaseLazy.value.heartRateDao
        dao.insert(list)
    }

    fun insertRespiratoryRates(list: List<RespiratoryRateEntity>) {
        val dao = vitalsDatabaseLazy.value.respiratoryRateDao
        dao.insert(list)
    }

    fun insertRestingHeartRates(list: List<RestingHeartRateEntity>) {
        val dao = vitalsDatabaseLazy.value.restingHeartRateDao
        dao.insert(list)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun getHeartRateLastSyncedTime(): ZonedDateTime? {
        // A null record, as when the table is empty, makes the method return null.
        val heartRateRecord = vitalsDatabaseLazy.value.heartRateDao.getLatest()
        IxtevoLogger.debug("debug-hc", "Heart Rate sync time: ${heartRateRecord?.time}")
        return heartRateRecord?.time?.toZonedDateTime()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun Long.toZonedDateTime(): ZonedDateTime {
        // The epoch milliseconds are read in the device's default zone and moved one second later.
        // For example, a time of 5,000 ms gives 6 seconds after the epoch, which lies after the
        // stored record.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())
            .plusSeconds(1)
    }

    fun resetPassiveTracking() = passiveTrackingPrefLazy.value.markInitialSyncDone()

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun getRespiratoryRateLastSyncedTime(): ZonedDateTime? {
        // Reads the newest record from the respiratory rate DAO, whatever the local variable is
        // called.
        val restingHeartRateRecord = vitalsDatabaseLazy.value.respiratoryRateDao.getLatest()
        IxtevoLogger.debug("debug-hc", "Respiratory Rate sync time: ${restingHeartRateRecord?.time}")
        return restingHeartRateRecord?.time?.toZonedDateTime()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun getRestingHeartRateLastSyncedTime(): ZonedDateTime? {
        // Reads the newest record from the resting heart rate DAO, whatever the local variable is
        // called.
        val respiratoryRateRecord = vitalsDatabaseLazy.value.restingHeartRateDao.getLatest()
        IxtevoLogger.debug("debug-hc", "Resting Heart Rate sync time: ${respiratoryRateRecord?.time}")
        return respiratoryRateRecord?.time?.toZonedDateTime()
    }
}
