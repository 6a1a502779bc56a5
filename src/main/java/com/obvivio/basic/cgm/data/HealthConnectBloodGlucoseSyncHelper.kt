/*
 * Reads blood glucose records from Health Connect over a time window and stores them in the CGM
 * repository as history readings, plus one trend reading copied from the latest of them.
 * checkAndSyncForPastDays is the entry point: it checks several repository and Health Connect
 * flags and a non-blank user token, then hands over to the private reader. After the readings are
 * saved, a sensor still activating or warming up is moved to active and its sensor data saved.
 * getInstantDaysAgo builds instants at local noon a given number of days back.
 */
package com.obvivio.basic.cgm.data

import android.os.Build
import cgmprovider.CgmProviderHolder
import app.cgm.repo.CgmRepository
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.utils.SensorType
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.healthconnect.domain.HealthConnectHelper
import healthconnect.data.HealthConnectRepository
import app.sensor.model.SensorData
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

//Fetches Blood glucose from Health connect and Save to local

object HealthConnectBloodGlucoseSyncHelper {

    private var enabled: Boolean = false

    val isEnabled
        get() = enabled

    /**
     * Returns true on every path that reaches its end, including when nothing was read.
     */
    private suspend fun getAndSaveBloodGlucoseData(
        healthConnectRepo: HealthConnectRepository,
        startTime: Instant,
        endTime: Instant,
        cgmRepo: CgmRepository,
        sensorId: String,
        sensorType: SensorType
    ): Boolean {
        val dataList = mutableListOf<GlucoseData>()

        // Fetch history records only if supported
        val historyRecords = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HealthConnectHelper.readBloodGlucoseRecords(healthConnectRepo, startTime, endTime)
        } else {
            null
        }

        // 1. Process History Records
        historyRecords?.forEach { bloodGlucoseData ->
            dataList.add(
                GlucoseData().apply {
                    // The "hc-history-" prefix keeps these ids apart from the "hc-trend-" id built
                    // below.
                    setId("hc-history-${bloodGlucoseData.id}")
                    setDate(bloodGlucoseData.time)
                    setGlucoseLevelRaw(bloodGlucoseData.glucoseLevel)
                    setType("history")
                    // The offset is taken for the record's own time, so a reading from before a
                    // daylight-saving change keeps the offset in force when it was recorded.
                    setTimezoneOffsetMinutes(getTimezoneOffsetMinutes(bloodGlucoseData.time))
                    setSensorId(sensorId)
                    setSensorType(sensorType.type)
                    setClientRecordId(bloodGlucoseData.clientRecordId)
                    setClientRecordVersion(bloodGlucoseData.clientRecordVersion)
                    setDataOrigin(bloodGlucoseData.dataOrigin)
                    setLastModifiedTime(bloodGlucoseData.lastModifiedTime)
                    setRecordingMethod(bloodGlucoseData.recordingMethod)
                    setMetadataId(bloodGlucoseData.id)
                }
            )
        }

        // An empty result still counts as a successful sync.
        if (dataList.isEmpty()) {
            return true
        }

        cgmRepo.saveGlucoseReadings(dataList)

        // maxBy throws on an empty list; the check above rules that case out.
        val latestData = dataList.maxBy { it.date }

        latestData.let {
            // The trend id depends only on the latest reading's date, so syncing the same window
            // again yields the same id.
            val trendId = "hc-trend-${latestData.date}"
            val glucoseData = GlucoseData.copyOf(
                (it),
                trendId,
                "trend",
                false
            )
            cgmRepo.saveGlucoseReadings(listOf((glucoseData)))
        }


        // Only a sensor in the activated-or-warming-up state is promoted once readings arrive; any
        // other state is left as it is.
        if (cgmRepo.sensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP) {
            cgmRepo.updateSensorState(CGMSensorState.ACTIVE)
            cgmRepo.saveSensorData(
                SensorData(
                    sensorId,
                    DeviceTypeEnum.CGM.value,
                    DeviceModelEnum.STELO.value,
                    CGMSensorState.ACTIVE.state,
                    null
                )
            )
        }
        return true
    }

    private fun getTimezoneOffsetMinutes(time: Long): Int =
        getTimezoneOffsetMinutes(Instant.ofEpochMilli(time))

    /**
     * Uses the offset of the device's default zone at the given moment, e.g. +05:30 is 19800
     * seconds, giving 330, and -05:00 gives -300.
     */
    private fun getTimezoneOffsetMinutes(time: Instant = Instant.now()): Int {
        val zoneId = ZoneId.systemDefault()
        val rules = zoneId.rules
        val offset = rules.getOffset(time)
        return offset.totalSeconds / 60
    }

    suspend fun checkAndSyncForPastDays(
        healthConnectRepo: HealthConnectRepository,
        startTime: Instant,
        endTime: Instant,
        cgmRepo: CgmRepository,
        sensorType: SensorType
    ): Boolean {
        // Each failing gate returns false before anything is read from Health Connect.
        if (!cgmRepo.isNotificationShown()) return false

        if (!cgmRepo.isSyncing()) {
            return false
        }

        if (!healthConnectRepo.isHydrationEnabled) {
            return false
        }

        if (!healthConnectRepo.isConnected) {
            return false
        }

        // The user token is stored as the sensor id on every saved reading.
        val sensorId = cgmRepo.userToken
        if (sensorId.isNullOrBlank()) {
            ErrorLogger.log("Stelo checkAndSyncForPastDays: SensorId is missing")
            return false
        }

        if (cgmRepo.isPopupShown().not()) {
            // When the popup flag is not set, the shared provider is marked disconnected before
            // giving up.
            CgmProviderHolder.get().setConnected(false)
            return false
        }

        return getAndSaveBloodGlucoseData(
            healthConnectRepo,
            startTime,
            endTime,
            cgmRepo,
            sensorId,
            sensorType
        )
    }

    /**
     * Takes local midnight today, steps back the given number of calendar days, then sets 12:00;
     * e.g. days = 2 on the 15th gives noon on the 13th in the default zone.
     */
    fun getInstantDaysAgo(days: Int): Instant {
        return ZonedDateTime.now()
            .truncatedTo(ChronoUnit.DAYS)
            .minusDays(days.toLong())
            .withHour(12)
            .toInstant()
    }
}
