/*
 * Declares the repository contract for CGM sensor state, glucose readings, reminder times,
 * onboarding, sync bookkeeping and server calls. It mixes three call styles: plain getters and
 * properties answer synchronously, LiveData members let the UI observe changes, and Single,
 * Completable or suspend members do asynchronous work. The companion exposes the single instance
 * resolved from Koin.
 */
package app.cgm.repo

import android.content.Context

import androidx.lifecycle.LiveData

import app.glucose.data.SensorRawData as ApplyAndPair
import app.sensor.model.SensorData

import app.cgm.data.CGMInsightResponse
import app.cgm.data.CGMLogs
import app.cgm.data.CGMOverrideURLResponse

import app.glucose.data.CalibrationInfo
import app.glucose.data.CgmDayGlucoseData
import app.glucose.data.CgmOffsetEntity
import app.glucose.data.CgmOnboardingConfig
import app.glucose.data.CgmOnboardingDonePostBody
import app.glucose.data.CGMUIConfig
import app.glucose.data.SensorRawData
import app.glucose.data.StepsAggregatedData

import com.obvivio.basic.cgm.presentation.MetabolicScoreDay
import com.obvivio.basic.cgm.presentation.MetabolicScoreState
import com.obvivio.basic.rest.LibreProScanPopupConfig
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.utils.SensorType

import io.reactivex.Completable
import io.reactivex.Single

import java.time.Instant

interface CgmRepository {
    fun isSensorPaired(): Boolean
    fun isSensorConnected(): Boolean
    fun isConnected(): Boolean
    fun isSensorActive(): Boolean
    fun isSensorExpired(): Boolean
    val sensorWarmupMinutes: Int
    fun isPermissionGranted(): Boolean
    fun isReminderEnabled(): Boolean
    val sensorState: CGMSensorState
    fun isDataSynced(): Boolean
    fun isAlarmEnabled(): Boolean
    val sensorSettings: CGMUIConfig
    fun isOnboardingCompleted(): Boolean
    fun isSensorWarmingUp(): Boolean

    // Observables
    fun observeGlucoseList(): LiveData<List<GlucoseData>>
    fun observeSensorState(): LiveData<CGMSensorState>

    // Commands
    fun startSensor()
    fun stopSensor()
    fun resetAlarms()
    fun clearPreferences()
    fun updateSensorState(cgmSensorState: CGMSensorState)
    fun clearSensorData()
    fun clearSyncState()

    // Sensor info
    val userToken: String
    val sensorSerial: String
    val sensorStatus: String
    val displayName: String

    // Sensor data queries
    fun fetchSensorEvents(sensorRawData: SensorRawData, timeOffset: Int): Single<CGMLogs>
    fun observeSensorData(): LiveData<List<CgmOffsetEntity>>
    fun fetchSensorDays(context: Context, cgmStartDayDiff: Int, isGoogleFit: Boolean): Single<List<StepsAggregatedData>>

    // Onboarding
    fun setSensorId(sensorId: String)
    fun fetchKeyedValues(keys: List<String>): Single<CgmOnboardingConfig>
    fun postSensorLog(body: CgmOnboardingDonePostBody): Completable

    // API
    fun fetchLogImage(date: String, imageWidth: Int, imageHeight: Int): Single<CGMInsightResponse>
    fun fetchSensorHistory(): Single<CGMOverrideURLResponse>
    /**
     * Takes the same SensorRawData as fetchSensorEvents together with a CGMLogs, the type that
     * method emits, and emits a Boolean result.
     */
    fun verifySensorData(sensorRawData: SensorRawData, it: CGMLogs): Single<Boolean>

    val scanPopupConfig: LibreProScanPopupConfig?
    fun setShowPopup(show: Boolean)
    fun isPopupShown(): Boolean

    // Misc settings
    val currentSensorId: String?
    fun isUnitMetric(): Boolean
    /**
     * Meal, wake-up and sleep times are written as Int through these setters and read back through
     * the matching Minutes properties below.
     */
    fun setSleepTime(sleepTime: Int)
    fun setWakeUpTime(wakeUpTime: Int)
    fun setDinnerTime(dinnerTime: Int)
    fun setBreakfastTime(breakfastTime: Int)
    fun setLunchTime(lunchTime: Int)
    val wakeUpTimeMinutes: Int
    val sleepTimeMinutes: Int
    val breakfastTimeMinutes: Int
    val lunchTimeMinutes: Int
    val dinnerTimeMinutes: Int

    val sensorVersion: String?
    suspend fun saveGlucoseReadings(data: List<GlucoseData>): List<Long>
    fun resetSensor()

    // Day data
    fun fetchDailySummary(date: String): Single<MetabolicScoreDay>
    fun fetchPreviousData(date: String, prevData: MetabolicScoreState?): Single<MetabolicScoreState>
    /**
     * Both range queries take start and end timestamps; the day variant also takes a sensor id.
     */
    fun observeGlucoseData(startTs: Long, endTs: Long, isForToday: Boolean): LiveData<List<GlucoseData>>
    fun observeDayGlucoseData(startTs: Long, endTs: Long, currentSensorId: String): LiveData<CgmDayGlucoseData>

    fun isSyncing(): Boolean
    fun clearCache()

    // Sync
    val lastUpdateEpoch: Long
    val sensorActivationTime: Long
    /**
     * Both sync-time members take a date string as key, one writing an epoch and one returning a
     * Long.
     */
    fun saveLastSyncDate(date: String, epoch: Long)
    fun getLastSyncTime(date: String): Long
    fun isNotificationShown(): Boolean
    fun observeSensorConnected(): LiveData<Boolean>

    // State
    fun isCgmSupported(): Boolean
    fun isTrackingEnabled(): Boolean
    fun isSensorReady(): Boolean
    fun isLoggedIn(): Boolean
    /**
     * ApplyAndPair is the import alias of app.glucose.data.SensorRawData, so this takes the same
     * type as fetchSensorEvents and verifySensorData.
     */
    fun saveReadingData(readingData: ApplyAndPair): Single<Boolean>

    /**
     * Nullable result, so callers must handle a missing server time.
     */
    suspend fun fetchServerTime(): Instant?

    // Internal
    fun saveSensorData(sensorData: SensorData)
    val sensorType: SensorType?
    val sensorInfo: CalibrationInfo?
    fun isReminderScheduled(): Boolean


    /**
     * The getter resolves from Koin's GlobalContext on every access. It throws if Koin has not
     * been started or no CgmRepository definition is registered, so it must not be read before
     * Koin setup.
     */
    companion object {
        /** The app's CGM repository (Koin's single). */
        val instance: CgmRepository
            get() = org.koin.core.context.GlobalContext.get().get()
    }
}
