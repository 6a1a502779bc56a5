package com.obvivio.basic.cgm.data

import android.content.Context
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.cgm.data.CGMInsightResponse
import app.cgm.data.CGMLogs
import app.cgm.data.CGMOverrideURLResponse
import app.cgm.data.GlucoseScore
import app.cgm.data.ScoreValue
import app.cgm.data.SensorRawBodyForCalibratedData
import app.cgm.data.StepData
import app.cgm.data.StepsDataRequest
import app.cgm.data.StepsSyncRequestBody
import app.cgm.repo.CgmReminderAlarm
import app.cgm.repo.CgmRepository
import app.cgm.repo.CgmUtils
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.CalibrationInfo
import app.glucose.data.CgmDayGlucoseData
import app.glucose.data.CgmOffsetEntity
import app.glucose.data.CgmOnboardingConfig
import app.glucose.data.CgmOnboardingDonePostBody
import app.glucose.data.CGMUIConfig
import app.glucose.data.SensorRawData
import app.glucose.data.StepsAggregatedData
import app.prefs.AppPreferences
import app.prefs.StepsPreferences
import app.schedulers.RxSchedulerProvider
import app.sensor.api.SensorRepository
import app.sensor.model.SensorData
import cgm.sync.CgmApi
import cgm.sync.StepsApi
import cgmprovider.CgmProviderHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.cgm.presentation.MetabolicScoreDay
import com.obvivio.basic.cgm.presentation.MetabolicScoreEntry
import com.obvivio.basic.cgm.presentation.MetabolicScoreState
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.LibreProScanPopupConfig
import com.obvivio.basic.utils.Profile
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.data.db.StepsDatabase
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.utils.SensorType
import com.obvivio.profile_units.WeightUnit
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The CGM data repository (app.cgm.repo.CgmRepository, built once by KoinAppModule): sensor state
 * and reminder times from the CGM preferences, glucose readings, raw sensor data and offsets from
 * the CGM database, steps from the steps database, and the CGM and steps server calls.
 *
 * The profile, feature flags and app config are the singletons handed in at creation. The two
 * databases are opened on first use. Rx calls run on the provider's io scheduler; observers
 * choose their own thread.
 */
class CGMDataRepo(
    private val context: Context,
    private val profile: Profile,
    private val faPreference: FeatureFlagPreferences,
    private val cgmPreference: AppPreferences,
    private val stepsPreference: StepsPreferences,
    private val appConfigPref: AppConfigPreference,
    private val cgmDatabase: Lazy<CgmDatabase>,
    private val stepsDatabase: Lazy<StepsDatabase>,
    private val cgmApi: CgmApi,
    private val stepsApi: StepsApi,
    private val schedulerProvider: RxSchedulerProvider
) : CgmRepository {

    // Sensor state

    /** A sensor is paired once its id is stored. */
    override fun isSensorPaired(): Boolean = cgmPreference.sensorId != null

    /** Connected while the sensor is warming up or giving readings. */
    override fun isSensorConnected(): Boolean =
        sensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP || sensorState == CGMSensorState.ACTIVE

    /** The Health Connect glucose provider (Stelo) counts as connected. */
    override fun isConnected(): Boolean = CgmProviderHolder.get().isConnected

    override fun isSensorActive(): Boolean = CgmUtils.isSensorActive(cgmPreference)

    override fun isSensorExpired(): Boolean = CgmUtils.isSensorExpired(cgmPreference)

    /**
     * Whole minutes left until an activating sensor's warm-up ends, rounded up; 0 when the sensor
     * is not activating or the warm-up is over.
     */
    override val sensorWarmupMinutes: Int
        get() {
            val activationEnd = CgmUtils.getActivationExpiryTime(cgmPreference)
            if (activationEnd == -1L) {
                return 0
            }
            val remainingMs = activationEnd - System.currentTimeMillis()
            if (remainingMs <= 0) {
                return 0
            }
            return ((remainingMs + TimeUnit.MINUTES.toMillis(1) - 1) / TimeUnit.MINUTES.toMillis(1)).toInt()
        }

    /** The scan reminders are notifications, so they need the notification permission. */
    override fun isPermissionGranted(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The user has filled in the meal and sleep times the reminders are built from. */
    override fun isReminderEnabled(): Boolean = cgmPreference.isPreferencesFilled()

    override val sensorState: CGMSensorState
        get() = CGMSensorState.fromStateOrDefault(cgmPreference.sensorState)

    /** The first sync of the glucose history has reached its end. */
    override fun isDataSynced(): Boolean = cgmPreference.isFirstSyncDone

    /** CgmReminderAlarm sets the scan alarms only for an active sensor that has not expired. */
    override fun isAlarmEnabled(): Boolean =
        CgmUtils.isSensorActive(cgmPreference) && !CgmUtils.isSensorExpired(cgmPreference)

    /** The saved UI config, else the bundled default. */
    override val sensorSettings: CGMUIConfig
        get() = CgmUtils.getUiConfig(context, cgmPreference)

    override fun isOnboardingCompleted(): Boolean = cgmPreference.isOnboardingShown

    override fun isSensorWarmingUp(): Boolean = sensorState == CGMSensorState.ACTIVATED_OR_WARMING_UP

    // Observables

    /** Today's history readings plus the latest trend reading. */
    override fun observeGlucoseList(): LiveData<List<GlucoseData>> {
        val today = DateUtils2.getCalendar()
        return cgmDatabase.value.glucoseDao.liveHistoryAndTrend(
            DateUtils2.getStartOfDay(today.timeInMillis),
            DateUtils2.getEndOfDay(today.timeInMillis)
        )
    }

    override fun observeSensorState(): LiveData<CGMSensorState> =
        cgmPreference.getSensorStateLiveData().map { CGMSensorState.fromStateOrDefault(it) }

    // Commands

    /**
     * Starts the sensor now: the warm-up runs from this time. The new state is marked dirty so the
     * next server sync (CgmUtils.syncSensorFromServer) posts it.
     */
    override fun startSensor() {
        cgmPreference.sensorStartDate = System.currentTimeMillis()
        updateSensorState(CGMSensorState.ACTIVATED_OR_WARMING_UP)
        cgmPreference.isSensorStateDirtyBit = true
    }

    /** Ends the sensor and cancels its scan reminders; posted on the next server sync. */
    override fun stopSensor() {
        updateSensorState(CGMSensorState.EXPIRED_OR_SHUTDOWN)
        cgmPreference.isSensorStateDirtyBit = true
        CgmReminderAlarm.cancelAlarms(context)
    }

    /** Sets the five scan reminders again from the stored times (or cancels them). */
    override fun resetAlarms() {
        CgmReminderAlarm.checkAndSetAlarms(context, cgmPreference, true)
    }

    /**
     * Puts the stored CGM state back to empty: sensor details and state, sync flags and insight
     * fetch times, and the steps settings. The CGM preferences live in the app's default
     * preference file, so only their CGM entries are reset, not the whole file; the steps
     * settings have a file of their own.
     */
    override fun clearPreferences() {
        CgmUtils.resetSensorPreferences(cgmPreference)
        updateSensorState(CGMSensorState.NOT_RECEIVED)
        clearSyncState()
        clearCache()
        stepsPreference.clear()
    }

    /** Stores the state locally only; saveSensorData posts it. */
    override fun updateSensorState(cgmSensorState: CGMSensorState) {
        cgmPreference.sensorState = cgmSensorState.state
    }

    /**
     * Empties the CGM database's tables (readings, raw reads, offsets) on the io scheduler. The
     * database stays open, as the one instance is shared; LogoutHelper deletes the file itself.
     */
    override fun clearSensorData() {
        Completable.fromAction { cgmDatabase.value.clearAllTables() }
            .subscribeOn(schedulerProvider.ioScheduler())
            .subscribe({}, { error -> CrashReporter.logException(error) })
    }

    /** The next glucose sync starts over as a first sync. */
    override fun clearSyncState() {
        cgmPreference.setFirstSyncStarted(false)
        cgmPreference.setFirstSyncDone(false)
    }

    // Sensor info

    /** The current sensor's id; empty when no sensor is paired. */
    override val userToken: String
        get() = cgmPreference.sensorId.orEmpty()

    override val sensorSerial: String
        get() = cgmPreference.sensorId.orEmpty()

    override val sensorStatus: String
        get() = sensorState.name

    /** The stored sensor type's name (e.g. "libre1"); empty when none is stored. */
    override val displayName: String
        get() = cgmPreference.currentSensorType.orEmpty()

    // Sensor data queries

    /** Sends a raw sensor read to the server and gets the calibrated logs back. */
    override fun fetchSensorEvents(sensorRawData: SensorRawData, timeOffset: Int): Single<CGMLogs> {
        val body = SensorRawBodyForCalibratedData(
            timeOffset,
            sensorRawData.timestamp,
            Base64.encodeToString(sensorRawData.sensorRawData, Base64.NO_WRAP),
            sensorRawData.sensorId
        )
        return cgmApi.calibrateLibre1(body)
    }

    override fun observeSensorData(): LiveData<List<CgmOffsetEntity>> =
        cgmDatabase.value.cgmOffsetDao.observeAllLive()

    /**
     * Steps since the start of the day cgmStartDayDiff days ago. With Google Fit as the source the
     * locally read steps not yet sent are uploaded first; then the server's step histogram since
     * the last sync token is stored, and the stored steps are read back oldest first.
     */
    override fun fetchSensorDays(
        context: Context,
        cgmStartDayDiff: Int,
        isGoogleFit: Boolean
    ): Single<List<StepsAggregatedData>> {
        val startDay = DateUtils2.getCalendar()
        startDay.add(Calendar.DATE, -cgmStartDayDiff)
        val startTs = DateUtils2.getStartOfDay(startDay.timeInMillis)

        val upload = if (isGoogleFit) uploadUnsyncedSteps() else Completable.complete()
        return upload
            .andThen(Single.defer { stepsApi.getStepsHistogram(stepsPreference.getStepsSyncToken()) })
            .map { response ->
                val stepsDao = stepsDatabase.value.stepsDao
                stepsDao.insertSteps(response.steps.map {
                    StepsAggregatedData(serverId = it.serverId, timestamp = it.time, value = it.value)
                })
                stepsPreference.setStepsSyncToken(response.syncToken)
                stepsDao.getStepsSince(startTs)
            }
            .subscribeOn(schedulerProvider.ioScheduler())
    }

    /** Sends the unsynced local steps, grouped per device, and marks them synced once accepted. */
    private fun uploadUnsyncedSteps(): Completable = Completable.defer {
        val stepsSummaryDao = stepsDatabase.value.stepsSummaryDao
        val unsynced = stepsSummaryDao.getUnsynced()
        if (unsynced.isEmpty()) {
            return@defer Completable.complete()
        }
        val body = StepsSyncRequestBody(
            unsynced.groupBy { it.deviceId to it.installId }.map { (device, steps) ->
                StepsDataRequest(
                    device.first,
                    device.second,
                    "google_fit",
                    steps.map { StepData(it.id.toString(), it.startTs, it.value, it.isDeleted) }
                )
            }
        )
        stepsApi.saveStepLogs(body).doOnComplete {
            unsynced.forEach { stepsSummaryDao.markSynced(it.id) }
        }
    }

    // Onboarding

    override fun setSensorId(sensorId: String) {
        cgmPreference.sensorId = sensorId
    }

    override fun fetchKeyedValues(keys: List<String>): Single<CgmOnboardingConfig> =
        cgmApi.getOnboardingConfigs(keys)

    override fun postSensorLog(body: CgmOnboardingDonePostBody): Completable =
        cgmApi.finishOnboarding(body)

    // API

    override fun fetchLogImage(date: String, imageWidth: Int, imageHeight: Int): Single<CGMInsightResponse> =
        cgmApi.getInsights(date, imageWidth, imageHeight)

    override fun fetchSensorHistory(): Single<CGMOverrideURLResponse> = cgmApi.getOverrideUrl()

    /**
     * Stores the calibrated readings the server returned for a raw read (they are on the server
     * already, so they are saved as synced) and marks the raw read synced. Emits whether any new
     * reading was stored.
     */
    override fun verifySensorData(sensorRawData: SensorRawData, it: CGMLogs): Single<Boolean> =
        Single.fromCallable {
            val readings = it.logs.orEmpty().map { log -> log.toGlucoseData().apply { isSynced = true } }
            val ids = cgmDatabase.value.glucoseDao.insertAll(readings)
            sensorRawData.isSynced = true
            cgmDatabase.value.sensorRawDao.update(sensorRawData)
            ids.any { id -> id != -1L }
        }.subscribeOn(schedulerProvider.ioScheduler())

    /** The Libre Pro scan popup from the app config's CGM settings; null when none is set. */
    override val scanPopupConfig: LibreProScanPopupConfig?
        get() = appConfigPref.cgmConfig?.libreProConfig?.libreProScanPopupConfig

    override fun setShowPopup(show: Boolean) {
        cgmPreference.setLibreProScanAlertShown(show)
    }

    override fun isPopupShown(): Boolean = cgmPreference.isLibreProScanAlertShown()

    // Misc settings

    override val currentSensorId: String?
        get() = cgmPreference.sensorId

    override fun isUnitMetric(): Boolean = profile.weightUnit == WeightUnit.KG

    override fun setSleepTime(sleepTime: Int) {
        cgmPreference.sleepTime = sleepTime
    }

    override fun setWakeUpTime(wakeUpTime: Int) {
        cgmPreference.wakeUpTime = wakeUpTime
    }

    override fun setDinnerTime(dinnerTime: Int) {
        cgmPreference.dinnerTime = dinnerTime
    }

    override fun setBreakfastTime(breakfastTime: Int) {
        cgmPreference.breakfastTime = breakfastTime
    }

    override fun setLunchTime(lunchTime: Int) {
        cgmPreference.lunchTime = lunchTime
    }

    override val wakeUpTimeMinutes: Int
        get() = cgmPreference.wakeUpTime

    override val sleepTimeMinutes: Int
        get() = cgmPreference.sleepTime

    override val breakfastTimeMinutes: Int
        get() = cgmPreference.breakfastTime

    override val lunchTimeMinutes: Int
        get() = cgmPreference.lunchTime

    override val dinnerTimeMinutes: Int
        get() = cgmPreference.dinnerTime

    override val sensorVersion: String?
        get() = cgmPreference.currentSensorType

    /**
     * Readings whose id is already stored are skipped; their places in the returned row ids are
     * -1.
     */
    override suspend fun saveGlucoseReadings(data: List<GlucoseData>): List<Long> =
        withContext(Dispatchers.IO) {
            cgmDatabase.value.glucoseDao.insertAll(data)
        }

    /** Forgets the current sensor: its stored details, its state and its scan reminders. */
    override fun resetSensor() {
        CgmUtils.resetSensorPreferences(cgmPreference)
        updateSensorState(CGMSensorState.NOT_RECEIVED)
        CgmReminderAlarm.cancelAlarms(context)
    }

    // Day data

    /** The day's scores for date (yyyy-MM-dd); a score the server leaves out reads 0. */
    override fun fetchDailySummary(date: String): Single<MetabolicScoreDay> =
        cgmApi.getScores(date)
            .map { score -> toMetabolicScoreDay(date, score) }
            .subscribeOn(schedulerProvider.ioScheduler())

    private fun toMetabolicScoreDay(date: String, score: GlucoseScore): MetabolicScoreDay {
        val missing = { ScoreValue(0, null) }
        val series = score.metabolicScoreValues.orEmpty().mapNotNull { point ->
            val dayTs = point.date?.let { DateUtils2.getCalendar(it) }?.timeInMillis
            val value = point.value
            if (dayTs == null || value == null) null else dayTs to value
        }.sortedBy { it.first }
        return MetabolicScoreDay(
            date,
            score.metabolicScore ?: missing(),
            score.timeInTarget ?: missing(),
            score.averageGlucose ?: missing(),
            score.glucoseVariability ?: missing(),
            score.hba1c,
            series
        )
    }

    /**
     * The score state of the week around date. A state already loaded for that date (prevData) is
     * given back as it is; otherwise the day's scores are fetched: the series gives the chart and
     * the date range, the day itself the score card.
     */
    override fun fetchPreviousData(date: String, prevData: MetabolicScoreState?): Single<MetabolicScoreState> {
        if (prevData != null) {
            return Single.just(prevData)
        }
        return fetchDailySummary(date).map { day ->
            val dayCalendar = DateUtils2.getCalendar(date) ?: DateUtils2.getCalendar()
            val dayTs = DateUtils2.getStartOfDay(dayCalendar.timeInMillis)
            val series = day.metabolicScoreValues
            val minDateTs = series.firstOrNull()?.first ?: dayTs
            val maxDateTs = series.lastOrNull()?.first ?: dayTs
            val todayTs = DateUtils2.getStartOfDay(System.currentTimeMillis())
            MetabolicScoreState(
                metabolicScoreValue = series,
                metabolicScoreCardData = listOf(
                    MetabolicScoreEntry(
                        dayTs,
                        day.metabolicScore,
                        day.timeInTargetScore,
                        day.averageGlucoseScore,
                        day.glucoseVariabilityScore,
                        day.hba1cValue
                    )
                ),
                canGoToPreviousDates = series.isNotEmpty(),
                canGoToNextDates = maxDateTs < todayTs,
                minDate = DateUtils2.getDateString(DateUtils2.getCalendar(minDateTs)),
                maxDate = DateUtils2.getDateString(DateUtils2.getCalendar(maxDateTs)),
                minDateTs = minDateTs,
                maxDateTs = maxDateTs
            )
        }
    }

    /**
     * Readings between startTs and endTs; for today the latest trend reading joins the history
     * readings.
     */
    override fun observeGlucoseData(startTs: Long, endTs: Long, isForToday: Boolean): LiveData<List<GlucoseData>> {
        val glucoseDao = cgmDatabase.value.glucoseDao
        return if (isForToday) {
            glucoseDao.liveHistoryAndTrend(startTs, endTs)
        } else {
            glucoseDao.liveHistory(startTs, endTs)
        }
    }

    override fun observeDayGlucoseData(startTs: Long, endTs: Long, currentSensorId: String): LiveData<CgmDayGlucoseData> =
        cgmDatabase.value.glucoseDao.liveSummary(startTs, endTs, currentSensorId)

    /** Blood glucose is read from Health Connect only while its feature flag is on. */
    override fun isSyncing(): Boolean = faPreference.bloodGlucosePassiveTracking

    /** Forgets when each day's insights were fetched, so the next look fetches them again. */
    override fun clearCache() {
        cgmPreference.clearInsightFetchTimestamps()
    }

    // Sync

    override val lastUpdateEpoch: Long
        get() = cgmPreference.lastSuccessfulScan

    override val sensorActivationTime: Long
        get() = cgmPreference.sensorStartDate

    override fun saveLastSyncDate(date: String, epoch: Long) {
        cgmPreference.setInsightFetchTimestamp(date, epoch)
    }

    /** -1 when nothing was fetched for date. */
    override fun getLastSyncTime(date: String): Long = cgmPreference.getInsightFetchTimestamp(date)

    /** The Libre Pro scan alert has been shown (the same flag as isPopupShown). */
    override fun isNotificationShown(): Boolean = cgmPreference.isLibreProScanAlertShown()

    override fun observeSensorConnected(): LiveData<Boolean> =
        observeSensorState().map {
            it == CGMSensorState.ACTIVATED_OR_WARMING_UP || it == CGMSensorState.ACTIVE
        }

    // State

    override fun isCgmSupported(): Boolean = faPreference.cgm

    /** Food and activity logs are tagged to the glucose curve once photo onboarding is done. */
    override fun isTrackingEnabled(): Boolean = cgmPreference.isPhotoOnboardingDone()

    /** No broken-sensor wait is running (two hours after a broken read). */
    override fun isSensorReady(): Boolean = CgmUtils.isWarmupPassed(cgmPreference)

    override fun isLoggedIn(): Boolean = profile.isSignedIn()

    /** Stores a raw sensor read for the next upload; emits false when it could not be stored. */
    override fun saveReadingData(readingData: SensorRawData): Single<Boolean> =
        Single.fromCallable {
            cgmDatabase.value.sensorRawDao.insert(readingData)
            true
        }.onErrorReturn { error ->
            CrashReporter.logException(error)
            false
        }.subscribeOn(schedulerProvider.ioScheduler())

    /**
     * The time of the newest stored reading, from which a Health Connect sync picks up; null while
     * no reading is stored.
     */
    override suspend fun fetchServerTime(): Instant? =
        cgmDatabase.value.glucoseDao.getLatestDate()?.let { Instant.ofEpochMilli(it) }

    // Internal

    /**
     * Applies the sensor's state and details locally, then posts them. A failed post leaves the
     * dirty bit set so the next sync sends the state again.
     */
    override fun saveSensorData(sensorData: SensorData) {
        CgmUtils.updateFromSensorData(cgmPreference, sensorData)
        SensorRepository.postSensorData(sensorData)
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler())
            .subscribe(
                { cgmPreference.isSensorStateDirtyBit = false },
                { error ->
                    CrashReporter.logException(error)
                    cgmPreference.isSensorStateDirtyBit = true
                }
            )
    }

    override val sensorType: SensorType?
        get() = SensorType.fromType(cgmPreference.currentSensorType)

    override val sensorInfo: CalibrationInfo?
        get() = sensorSettings.calibrationInfo

    /** Reminder times are set and the alarms can be set for the current sensor. */
    override fun isReminderScheduled(): Boolean = isReminderEnabled() && isAlarmEnabled()

    companion object {
        /**
         * How far back the first glucose sync reaches: the current sensor's start time (epoch
         * millis). History older than that belongs to earlier sensors; 0 (no sensor started yet)
         * lets the sync run through every page.
         */
        @JvmStatic
        fun getSyncDateLimit(): Long = AppPreferences().sensorStartDate
    }
}
