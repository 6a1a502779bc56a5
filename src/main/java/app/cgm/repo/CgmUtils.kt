/*
 * Bundles the glucose-sensor helpers into one Kotlin object whose only state is a lazily filled
 * default UI config. Most helpers read or write the sensor fields of AppPreferences, such as the
 * state code, start date, broken time, card counters and last scan time. From these they derive
 * countdown text and age or expiry checks, usually against a clock the caller can pass in. NFC
 * read outcomes come in through handleReaderState, which moves the broken and warming-loop
 * counters. updateSensorState and syncSensorFromServer post the stored state to the sensor service
 * and use a dirty flag so that a failed post is sent again on the next sync. The other helpers
 * turn glucose values and config ranges into colors, icons and chart limit lines, and build
 * reminder, workout-log and sensor-replacement data.
 */
package app.cgm.repo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.provider.Settings
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import app.cgm.data.CGMExtraInfo
import app.cgm.data.CGMReminderSettings
import cgmevents.CgmEventTracker
import app.cgm.tracking.WorkoutLog as WorkoutLog2
import com.obvivio.basic.R
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.cgm.libre1.NfcVReaderTask.ReaderState
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.DashboardUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ReadWriteJsonFileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.cgm.chart.CgmCombinedChart
import com.obvivio.cgm.chart.DetailLineChart
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.utils.SensorType
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.cgm.CgmUtils as SensorDeviceModelMapper
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.CGMUIConfig
import app.glucose.data.CgmColoringRule
import app.glucose.data.GlucoseAverageRange
import app.glucose.data.GlucoseIdealRange
import app.glucose.data.MetabolicRange
import app.glucose.data.StepsConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import json.GsonProvider
import kotlin.math.abs
import offsethistory.OffsetHistoryItem
import app.prefs.AppPreferences
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.sensor.api.SensorService
import app.sensor.model.SensorData
import app.sensor.model.SensorDataResponse
import app.cgm.SensorReplacementResponse
import cgm.tagging.CgmTaggingApi
import cgm.tagging.ReplaceCgmPostData

object CgmUtils {
    /**
     * Holds the fallback config from getOrCreateUiConfig. Only the catch branch there assigns it,
     * and once it is set every later call returns it without reading the file.
     */
    private lateinit var defaultCGMUIConfig: CGMUIConfig

    /**
     * LIBRE1 is always supported, while LIBRE_PRO_H is supported only when the caller says pro
     * scanning is enabled. Every other type returns false.
     */
    @JvmStatic
    fun isLibreSensorSupported(sensorType: SensorType, isLibreProScanEnabled: Boolean): Boolean {
        return sensorType == SensorType.LIBRE1 || (isLibreProScanEnabled && sensorType == SensorType.LIBRE_PRO_H)
    }

    /**
     * Requires a state at or below ACTIVATED_OR_WARMING_UP together with either of the two screen
     * flags. A sensor that is already warming up can therefore still show onboarding.
     */
    fun shouldShowSensorOnboarding(
        cgmState: CGMSensorState,
        shouldShowOnboarding: Boolean,
        shouldShowSensorReceivedScreen: Boolean
    ): Boolean {
        return isSensorNotStarted(cgmState.state) && (shouldShowOnboarding || shouldShowSensorReceivedScreen)
    }

    /**
     * Subtracts the age from the given clock value. For example, 15 minutes before 1,000,000 ms
     * gives 1,000,000 - 900,000 = 100,000 ms.
     */
    @JvmStatic
    fun timestampMinutesAgo(ageInMinutes: Int, currentTimeInMillis: Long): Long {
        return currentTimeInMillis - TimeUnit.MINUTES.toMillis(ageInMinutes.toLong())
    }

    /**
     * Gives empty text before activation and the unavailable text when the start is unknown or the
     * window has passed. Otherwise it formats the time left as hours, minutes and seconds.
     */
    fun getSensorLifeRemainingText(
        context: Context,
        cgmPreference: AppPreferences,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): String {
        // Only show sensor life for activated sensors
        if (!isSensorActivated(cgmPreference.sensorState)) {
            return ""
        }
        
        val sensorStartTs = cgmPreference.sensorStartDate
        // A start date of 0 means no start has been stored, the same sentinel that
        // getSensorExpiryTime and the recency checks use.
        if (sensorStartTs == 0L) {
            return context.getString(R.string.timeUnavailable)
        }

        // Calculate expiry time (2 days from start)
        val sensorExpirationTimeStamp = sensorStartTs + TimeUnit.DAYS.toMillis(2)
        
        val timeDiff = sensorExpirationTimeStamp - currentTimeInMillis
        
        // If expired (negative time), show the unavailable text
        return if (timeDiff < 0) {
            context.getString(R.string.timeUnavailable)
        } else {
            // Hours are not reduced modulo 24, so they can reach 47. For example, a start 1 day
            // and 30 minutes ago leaves 23h 30m, which formats as 23, 30, 0.
            val hours = TimeUnit.MILLISECONDS.toHours(timeDiff)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeDiff) % 60
            
            context.getString(R.string.timeRemainingHms, hours, minutes, seconds)
        }
    }

    /**
     * Counts down a two-hour wait that starts at the stored broken time. A value of -1 or below
     * means nothing has been stored, and the text is empty.
     */
    fun getRemainingWarmupText(
        context: Context,
        cgmPreference: AppPreferences,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): String {
        val brokenTs = cgmPreference.sensorBrokenTime
        if (brokenTs <= -1) {
            return ""
        }
        // For example, a break stored 30 minutes ago leaves 90 minutes, which formats as 1, 30, 0.
        // The modulo 24 only matters if the broken time lies in the future.
        val timeDiff = brokenTs + TimeUnit.HOURS.toMillis(2) - currentTimeInMillis
        return if (timeDiff < 0) {
            context.getString(R.string.timeUnavailable)
        } else {
            val hours = TimeUnit.MILLISECONDS.toHours(timeDiff) % 24
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeDiff) % 60
            context.getString(
                R.string.timeRemainingHms,
                hours,
                minutes,
                seconds
            )
        }
    }

    /**
     * Returns the expiry time of the sensor, two days after its start date.
     * Returns -1 if start date is not set.
     */
    fun getSensorExpiryTime(cgmPreference: AppPreferences): Long {
        val sensorStartTs = cgmPreference.sensorStartDate
        if (sensorStartTs == 0L) {
            return -1L
        }
        return sensorStartTs + TimeUnit.DAYS.toMillis(2)
    }

    /**
     * Returns the actual expiry time for an activating sensor.
     * Returns -1 if sensor is not activating or start date is not set.
     */
    fun getActivationExpiryTime(cgmPreference: AppPreferences): Long {
        // Any state other than ACTIVATED_OR_WARMING_UP gives -1 here. getActivationRemainingText
        // and isWarmupTimedOut use the same one-hour window.
        if (cgmPreference.sensorState != CGMSensorState.ACTIVATED_OR_WARMING_UP.state) {
            return -1L
        }
        val sensorStartTs = cgmPreference.sensorStartDate
        if (sensorStartTs == 0L) {
            return -1L
        }
        return sensorStartTs + TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Empty text outside the activating state keeps the countdown hidden. The unavailable text
     * appears only when the start is unknown or the hour is over.
     */
    fun getActivationRemainingText(
        context: Context,
        cgmPreference: AppPreferences,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): String {
        // Only show activation countdown for activating sensors
        if (cgmPreference.sensorState != CGMSensorState.ACTIVATED_OR_WARMING_UP.state) {
            return ""
        }

        val sensorStartTs = cgmPreference.sensorStartDate
        if (sensorStartTs == 0L) {
            return context.getString(R.string.timeUnavailable)
        }

        // Calculate activation expiry (1 hour from start)
        val activationExpiryTs = sensorStartTs + TimeUnit.HOURS.toMillis(1)

        val timeDiff = activationExpiryTs - currentTimeInMillis

        // If expired for activation (negative time), show the unavailable text
        return if (timeDiff < 0) {
            context.getString(R.string.timeUnavailable)
        } else {
            // Minutes are not reduced modulo 60 because the window is at most one hour. A start
            // 15m 20s ago leaves 44m 40s, which formats as 44, 40.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeDiff) % 60
            context.getString(
                R.string.timeRemainingMinSec,
                minutes,
                seconds
            )
        }
    }

    /**
     * Builds the label for an offset line in drawOffsetLines: 3 becomes "▲3", -5 becomes "▼5", and
     * 0 becomes "<>".
     */
    @VisibleForTesting
    fun formatOffset(offsetValue: Int): String {
        return if (offsetValue == 0) "<>"
        else if (offsetValue > 0) "▲$offsetValue"
        else "▼${abs(offsetValue)}"
    }

    /**
     * Counts down calendar days left in a fixed 14-day window that starts at the start of the day
     * of activation. The value -2147483647 is returned when the sensor is not ACTIVE or has no
     * start date, so callers must test for it before showing the number.
     */
    fun getDaysSinceStart(
        cgmPreference: AppPreferences,
        currentTimeInMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Int = if (cgmPreference.sensorState != CGMSensorState.ACTIVE.state) {
        -2147483647
    } else {
        val sensorStartTs = cgmPreference.sensorStartDate
        if (sensorStartTs == 0L) {
            -2147483647
        } else {
            val sensorStartDate = DateUtils2.getStartOfDay(sensorStartTs, timeZone)
            val daysSinceActivation = CalendarUtils.getDateDifference(
                sensorStartDate,
                currentTimeInMillis,
                timeZone
            )
            // If the day difference comes back as 3, the result is 11. After day 14 the value
            // turns negative rather than stopping at zero.
            14 - daysSinceActivation.toInt()
        }
    }

    /**
     * A config saved in preferences always wins. Only when none is stored does this fall back to
     * the bundled or built-in default.
     */
    fun getUiConfig(context: Context, cgmPreference: AppPreferences): CGMUIConfig {
        val cgmUiConfig = cgmPreference.cgmUiConfig
        if (cgmUiConfig == null) {
            return getOrCreateUiConfig(context)
        }
        return cgmUiConfig
    }

    @VisibleForTesting
    fun getOrCreateUiConfig(context: Context): CGMUIConfig {
        // The field is assigned only after a failed read, so a successful parse or a missing file
        // leads to another file read on the next call.
        if (::defaultCGMUIConfig.isInitialized) {
            return defaultCGMUIConfig
        }

        try {
            val readWriteFileUtils = ReadWriteJsonFileUtils(context)
            val configString = readWriteFileUtils.getDefaultCGMUIConfig()
                ?: return createDefaultUiConfig()
            return Gson().fromJson(
                configString,
                CGMUIConfig::class.java
            )
        } catch (e: Exception) {
            // Any read or parse exception is reported, and the built-in default is then cached so
            // later calls skip the file.
            CrashReporter.logException(e)
            val config = createDefaultUiConfig()
            defaultCGMUIConfig = config
            return config
        }
    }

    @VisibleForTesting
    fun createDefaultUiConfig(): CGMUIConfig {
        // A single MetabolicRange instance is shared by the three metric fields. The coloring
        // rules, tags and optional sections start empty or null.
        val metabolicRange = MetabolicRange()
        return CGMUIConfig(
            glucoseIdealRange = GlucoseIdealRange(),
            glucoseAverageRange = GlucoseAverageRange(),
            cgmColoringRule = emptyList(),
            glucoseValueTag = emptyList(),
            glucoseVariability = metabolicRange,
            averageBloodGlucose = metabolicRange,
            timeInTarget = metabolicRange,
            metabolicScoreColoringRule = emptyList(),
            steps = StepsConfig(),
            sensorExpiredConfig = null,
            moreItems = null,
            stepsTracker = null,
            cardsOrder = CGMUIConfig.getDefaultCardsOrder()
        )
    }

    /**
     * Rules are checked in list order with inclusive bounds, so the earlier rule wins where ranges
     * overlap. For example, with rules 70..140 and 140..250, a value of 140 takes the first rule's
     * color.
     */
    fun getGlucoseColor(
        context: Context,
        glucose: Int,
        colorRules: List<CgmColoringRule>
    ): Int {
        // Color used when no rule matches
        var color = ContextCompat.getColor(context, R.color.glucoseDefault)

        // First matching range decides the color
        for (rule in colorRules) {
            val low = rule.min
            val high = rule.max

            if (glucose in low..high) {
                // Passes the current default as the fallback argument of getParsedColor.
                color = ViewUtils2.getParsedColor(rule.colorCode, color)
                break
            }
        }
        return color
    }

    /**
     * Draws dashed high and low lines from the ideal range on the left axis. A null chart is a
     * no-op.
     */
    fun configureChartAxis(detailChart: CgmCombinedChart?, uiConfig: CGMUIConfig) {
        detailChart ?: return

        val yAxis = detailChart.axisLeft
        // Clearing the old lines first keeps repeated calls, such as after a config change, from
        // stacking duplicate lines.
        yAxis.removeAllLimitLines()
        yAxis.setDrawLimitLinesBehindData(true)
        val context = detailChart.context
        val ranges = uiConfig.glucoseIdealRange
        val low = ranges.min.toFloat()
        val high = ranges.max.toFloat()
        val lineWidth = detailChart.getContext().getResources().getDimensionPixelSize(R.dimen.limitLineWidth).toFloat()
        val color = ContextCompat.getColor(context, R.color.limitLine)

        val highLabel = context.getString(R.string.highLimitLabel)
        val highLimitLine = LimitLine(high, highLabel)
        highLimitLine.enableDashedLine(lineWidth, lineWidth, 1f)
        highLimitLine.lineColor = color
        // The high label sits below its line and the low label sits above its line, so both labels
        // fall inside the ideal band.
        highLimitLine.labelPosition = (LimitLabelPosition.RIGHT_BOTTOM)
        highLimitLine.textColor = color
        yAxis.addLimitLine(highLimitLine)

        val lowLabel = context.getString(R.string.lowLimitLabel)
        val lowLimitLine = LimitLine(low, lowLabel)
        lowLimitLine.enableDashedLine(lineWidth, lineWidth, 1f)
        lowLimitLine.labelPosition = (LimitLabelPosition.RIGHT_TOP)
        lowLimitLine.lineColor = color
        lowLimitLine.textColor = color
        yAxis.addLimitLine(lowLimitLine)

        detailChart.setSafeZoneColor(Color.TRANSPARENT)
    }

    /**
     * Does the same as configureChartAxis for a DetailLineChart. A change to one of the two
     * usually needs the same change in the other.
     */
    fun configureDetailChartAxis(detailChart: DetailLineChart?, uiConfig: CGMUIConfig) {
        detailChart ?: return

        val yAxis = detailChart.axisLeft
        yAxis.removeAllLimitLines()
        yAxis.setDrawLimitLinesBehindData(true)
        val context = detailChart.context
        val ranges = uiConfig.glucoseIdealRange
        val low = ranges.min.toFloat()
        val high = ranges.max.toFloat()
        val lineWidth = detailChart.getContext().getResources().getDimensionPixelSize(R.dimen.limitLineWidth).toFloat()
        val color = ContextCompat.getColor(context, R.color.limitLine)

        val highLabel = context.getString(R.string.highLimitLabel)
        val highLimitLine = LimitLine(high, highLabel)
        highLimitLine.enableDashedLine(lineWidth, lineWidth, 1f)
        highLimitLine.lineColor = color
        highLimitLine.labelPosition = (LimitLabelPosition.RIGHT_BOTTOM)
        highLimitLine.textColor = color
        yAxis.addLimitLine(highLimitLine)

        val lowLabel = context.getString(R.string.lowLimitLabel)
        val lowLimitLine = LimitLine(low, lowLabel)
        lowLimitLine.enableDashedLine(lineWidth, lineWidth, 1f)
        lowLimitLine.labelPosition = (LimitLabelPosition.RIGHT_TOP)
        lowLimitLine.lineColor = color
        lowLimitLine.textColor = color
        yAxis.addLimitLine(lowLimitLine)

        detailChart.setSafeZoneColor(Color.TRANSPARENT)
    }

    /**
     * A broken read stamps the broken time, which starts the two-hour wait used by isWarmupPassed
     * and getRemainingWarmupText, and raises the broken-card counter. Notification states reset
     * that counter. Scan failures such as timeouts or CRC errors leave both untouched.
     */
    @VisibleForTesting
    fun handleReadResult(cgmPreference: AppPreferences, readerState: ReaderState) {
        if (readerState === ReaderState.READ_FAIL_SENSOR_BROKEN) {
            cgmPreference.sensorBrokenTime = System.currentTimeMillis()
            updateSensorBrokenCount(cgmPreference, true)
        } else if (isNotificationState(readerState)) {
            updateSensorBrokenCount(cgmPreference, false)
        }
    }

    /**
     * A warming-up or activation read raises the warming-loop counter when a loop was detected and
     * resets it to 0 otherwise. A failed or ended read always resets it. States in neither group
     * leave the counter alone.
     */
    @VisibleForTesting
    fun handleWarmingState(
        cgmPreference: AppPreferences,
        readerState: ReaderState,
        isWarmingLoopDetected: Boolean
    ) {
        if (
            readerState === ReaderState.READ_SUCCESS_SENSOR_WARMING_UP ||
            readerState === ReaderState.READ_SUCCESS_SENSOR_ACTIVATION
        ) {
            updateWarmingLoopCount(cgmPreference, isWarmingLoopDetected)
        } else if (isSensorFailureOrEnded(readerState)) {
            updateWarmingLoopCount(cgmPreference, false)
        }
    }

    /**
     * Lists the read outcomes that count as a healthy or terminal sensor response.
     * handleReadResult uses it to clear the broken counter.
     */
    fun isNotificationState(readerState: ReaderState): Boolean {
        return readerState === ReaderState.READ_SUCCESS_SENSOR_ACTIVATION ||
                readerState === ReaderState.READ_SUCCESS_SENSOR_WARMING_UP ||
                readerState === ReaderState.READ_STATE_SENSOR_EXPIRED ||
                readerState === ReaderState.READ_STATE_SENSOR_SHUTDOWN ||
                readerState === ReaderState.READ_SUCCESS_NO_ERROR
    }

    /**
     * Includes READ_SUCCESS_NO_ERROR, so a normal reading also ends any warming-loop count.
     */
    fun isSensorFailureOrEnded(readerState: ReaderState): Boolean {
        return readerState === ReaderState.READ_FAIL_SENSOR_BROKEN ||
                readerState === ReaderState.READ_STATE_SENSOR_EXPIRED ||
                readerState === ReaderState.READ_STATE_SENSOR_SHUTDOWN ||
                readerState === ReaderState.READ_SUCCESS_NO_ERROR
    }

    /**
     * Applies the broken-state update before the warming-loop update. The two touch separate
     * counters, but a broken read also goes through the reset path of the second call.
     */
    fun handleReaderState(
        cgmPreference: AppPreferences,
        readerState: ReaderState,
        isWarmingLoopDetected: Boolean
    ) {
        handleReadResult(cgmPreference, readerState)
        handleWarmingState(cgmPreference, readerState, isWarmingLoopDetected)
    }

    fun isFaPreferenceSet(faPreference: FeatureFlagPreferences): Boolean {
        return faPreference.isCalibrationTestUser
    }

    /**
     * Moves the stored scan time only forward. Equal or older timestamps, such as from a delayed
     * or repeated result, are ignored.
     */
    fun updateLastScanTime(cgmPreference: AppPreferences, newScanTime: Long) {
        if (newScanTime > cgmPreference.lastSuccessfulScan) {
            cgmPreference.lastSuccessfulScan = newScanTime
        }
    }

    /**
     * Posts the locally stored state to the sensor service, but only while the dirty flag is set.
     * The post does nothing when no sensor id or known sensor type is stored.
     */
    fun syncSensorFromServer(cgmPreference: AppPreferences, sensorApiService: SensorService) {
        if (!cgmPreference.isSensorStateDirtyBit) {
            return
        }

        val sensorId = cgmPreference.sensorId ?: return

        val sensorType = cgmPreference.currentSensorType?.let { SensorType.from(it) } ?: return

        postSensorState(cgmPreference, sensorApiService, cgmPreference.sensorState, sensorId, sensorType)
    }

    /**
     * Copies a server sensor record into preferences. An unknown status code leaves the stored
     * state and both card counters unchanged, but the device id is still overwritten.
     */
    fun updateFromSensorData(cgmPreference: AppPreferences, sensorData: SensorData) {
        val sensorState = CGMSensorState.fromState(sensorData.status)

        if (sensorState != null) {
            cgmPreference.sensorState = sensorState.state

            // Reset local indicators for broken state if sensor is no more failure
            if (sensorState != CGMSensorState.FAILURE_OR_BROKEN) {
                cgmPreference.sensorBrokenCardState = 0
            }

            // Reset local indicators for warming loop if sensor is no more in warming up state
            if (sensorState != CGMSensorState.ACTIVATED_OR_WARMING_UP) {
                cgmPreference.sensorWarmingUpCardState = 0
                cgmPreference.isSensorWarmingLoopDetected = false
            }
        }

        cgmPreference.sensorId = sensorData.deviceId
        // Only the STELO model changes the stored sensor type. Other models keep whatever type is
        // already stored.
        if (sensorData.deviceModel == DeviceModelEnum.STELO.value) {
            cgmPreference.currentSensorType = SensorType.DEXCOM_STELO.type
        }

        sensorData.extraInfo?.let { extraInfo ->
            val extraInfoJson = GsonProvider.getGson().toJson(extraInfo)

            try {
                val cgmExtraInfo = GsonProvider.getGson().fromJson(extraInfoJson, CGMExtraInfo::class.java)
                cgmExtraInfo?.let {
                    cgmPreference.sensorStartDate = it.startDate
                    cgmPreference.currentSensorMaxLife = it.maxLife
                    cgmPreference.isSensorLowValuesDetected = it.diagnosisInfo?.lowValuesDetected ?: false
                }
            } catch (exception: Exception) {
                // A parse failure is only reported, and the start date, max life and low-values
                // flag keep their previous values.
                CrashReporter.logException(exception)
            }

        }
    }

    @JvmStatic
    fun buildSensorPayload(cgmPreference: AppPreferences): JsonElement? {
        val sensorStartTimeStamp = cgmPreference.sensorStartDate
        val maxLife = cgmPreference.currentSensorMaxLife
        val isSensorWarmingUpLoopDetected = cgmPreference.isSensorWarmingLoopDetected
        val diagnosisInfo = CGMExtraInfo.DiagnosisInfo(isSensorWarmingUpLoopDetected)

        if (sensorStartTimeStamp == 0L || maxLife == 0) {
            return null
        }

        return GsonProvider.getGson().toJsonTree(CGMExtraInfo(sensorStartTimeStamp, maxLife, diagnosisInfo))
    }

    /**
     * Saves the state and id before posting, so the payload built in postSensorState reads the new
     * values. Only activation, expiry and error states send an analytics event.
     */
    @JvmStatic
    fun updateSensorState(
        cgmPreference: AppPreferences,
        sensorApiService: SensorService,
        cgmSensorState: CGMSensorState,
        sensorId: String,
        sensorType: SensorType
    ) {
        cgmPreference.sensorState = cgmSensorState.state
        cgmPreference.sensorId = sensorId
        postSensorState(cgmPreference, sensorApiService, cgmSensorState.state, sensorId, sensorType)

        val event = when (cgmSensorState) {
            CGMSensorState.ACTIVATED_OR_WARMING_UP -> "activated"
            CGMSensorState.EXPIRED_OR_SHUTDOWN -> "expired"
            CGMSensorState.FAILURE_OR_BROKEN -> "sensor_error"
            else -> null
        }

        event?.let {
            CgmEventTracker.trackSensorEvent(it)
        }
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread. ignoreElement discards the
     * server response, because only success or failure matters.
     */
    private fun postSensorState(
        cgmPreference: AppPreferences,
        sensorApiService: SensorService,
        cgmSensorState: Int,
        sensorId: String,
        sensorType: SensorType,
    ) {
        val extraInfo = buildSensorPayload(cgmPreference)

        val sensorPayload = SensorData(
            deviceId = sensorId,
            deviceType = DeviceTypeEnum.CGM.value,
            deviceModel = SensorDeviceModelMapper.toDeviceModel(sensorType).value,
            status = cgmSensorState,
            extraInfo = extraInfo
        )

        val singleSensor = sensorApiService.postSensor(sensorPayload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        singleSensor.ignoreElement().subscribe(SensorSubscriber(cgmPreference))
    }

    /**
     * Clears the dirty flag after a successful post and sets it on error, so that
     * syncSensorFromServer posts the stored state again later.
     */
    private class SensorSubscriber(val cgmPreference: AppPreferences) :
        CompletableObserverAdapter() {
        override fun onComplete() {
            super.onComplete()
            cgmPreference.isSensorStateDirtyBit = false
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            cgmPreference.isSensorStateDirtyBit = true
        }
    }

    /**
     * Calls the replace sensor API together with a fetch of the latest sensor status
     * and emits the replacement response
     */
    fun replaceSensor(
        cgmPreference: AppPreferences,
        cgmTrackingApi: CgmTaggingApi,
        replacementReason: String,
        replacementType: Int
    ): Single<SensorReplacementResponse> {

        val api = cgmTrackingApi.replaceSensor(
            ReplaceCgmPostData(cgmPreference.sensorId ?: "", DeviceTypeEnum.CGM.value, replacementReason,
                    replacementType
            )
        )
        val dataRequest = DashboardUtils.fetchSensorStatusSingle()
        val zipFunction =
            { replaceSensorResponse: SensorReplacementResponse, _: SensorDataResponse -> replaceSensorResponse }
        return Single.zip(
            api,
            dataRequest,
            BiFunction<SensorReplacementResponse, SensorDataResponse, SensorReplacementResponse>(zipFunction)
        )
    }

    /**
     * Resets the stored sensor preferences
     */
    fun resetSensorPreferences(cgmPreference: AppPreferences) {
        cgmPreference.sensorStartDate = 0
        cgmPreference.currentSensorMaxLife = 0
        cgmPreference.sensorId = null
        cgmPreference.isSensorLowValuesDetected = false
        cgmPreference.isSensorWarmingLoopDetected = false
        cgmPreference.sensorWarmingUpCardState = 0
        cgmPreference.sensorBrokenCardState = 0
        cgmPreference.currentSensorType = null
    }

    /**
     * A null settings object is a no-op. Otherwise the five times are stored and the reminder
     * alarms are checked and scheduled again from the new values.
     */
    @JvmStatic
    fun applyReminderSettings(
        context: Context,
        cgmPreference: AppPreferences,
        cgmReminderSettings: CGMReminderSettings?
    ) {
        if (cgmReminderSettings == null) {
            return
        }
        cgmPreference.breakfastTime = cgmReminderSettings.breakFastTiming
        cgmPreference.lunchTime = cgmReminderSettings.lunchTiming
        cgmPreference.dinnerTime = cgmReminderSettings.dinnerTiming
        cgmPreference.sleepTime = cgmReminderSettings.sleepTiming
        cgmPreference.wakeUpTime = cgmReminderSettings.wakeUpTiming

        CgmReminderAlarm.checkAndSetAlarms(context, cgmPreference, true)
    }

    /**
     * Reads the five reminder times back in the same constructor order that applyReminderSettings
     * reads them from.
     */
    @JvmStatic
    fun extractReminderSettings(cgmPreference: AppPreferences): CGMReminderSettings {
        return CGMReminderSettings(
            cgmPreference.breakfastTime,
            cgmPreference.lunchTime,
            cgmPreference.dinnerTime,
            cgmPreference.sleepTime,
            cgmPreference.wakeUpTime
        )
    }

    /**
     * The self-diagnostics config is needed for a warming-up sensor with a session whose warming-up
     * loop was counted, or whose one-hour activation window has passed.
     */
    fun shouldFetchSelfDiagnostics(activationTime: Long, hasSensorSession: Boolean, warmingLoopCount: Int): Boolean {
        if (!hasSensorSession) return false
        return warmingLoopCount > 0 ||
                (activationTime > 0L && System.currentTimeMillis() - activationTime > TimeUnit.HOURS.toMillis(1))
    }

    /**
     * Sends one analytics event whose map holds the user action and the card type.
     */
    fun logSelfDiagnostics(cardStateEvent: String, cardTypeEvent: String) {
        val payload = HashMap<String, Any>(2)
        payload["user_action"] = cardStateEvent
        payload["type"] = cardTypeEvent

        CleverTapUtils2.sendEventWithMap("cgm_self_diagnostics", payload)
    }

    fun isFaEnabled(faPreference: FeatureFlagPreferences): Boolean {
        return faPreference.isCalibrationEnabled
    }

    /**
     * A false flag resets the counter to 0. Otherwise the stored value is clamped to 0..2, raised
     * by one and capped at 2. For example, 1 becomes 2, 5 stays at 2 and -3 becomes 1.
     */
    fun updateSensorBrokenCount(cgmPreference: AppPreferences, isSensorBroken: Boolean) {
        if (!isSensorBroken) {
            cgmPreference.sensorBrokenCardState = 0
            return
        }
        var count = cgmPreference.sensorBrokenCardState
        if (count < 0) {
            count = 0
        } else if (count > 2) {
            count = 2
        }
        if (count < 2) {
            count++
            cgmPreference.sensorBrokenCardState = count
        } else {
            cgmPreference.sensorBrokenCardState = count
        }
    }

    /**
     * Uses the same clamp-and-cap rule as updateSensorBrokenCount, applied to the warming-up card
     * counter.
     */
    fun updateWarmingLoopCount(cgmPreference: AppPreferences, isWarmingLoopDetected: Boolean) {
        if (!isWarmingLoopDetected) {
            cgmPreference.sensorWarmingUpCardState = 0
            return
        }
        var count = cgmPreference.sensorWarmingUpCardState
        if (count < 0) {
            count = 0
        } else if (count > 2) {
            count = 2
        }
        if (count < 2) {
            count++
            cgmPreference.sensorWarmingUpCardState = count
        } else {
            cgmPreference.sensorWarmingUpCardState = count
        }
    }

    /**
     * Skips when the timestamp is null or -1. It also skips when there is no log id, unless the
     * request came from the FAB or from the predicted graph. For example, a null id with a FAB
     * click and a valid time is not skipped.
     */
    fun shouldSkipLog(
        cgmLogId: String?,
        isFromFabClick: Boolean,
        timeStamp: Long?,
        isFromPredictedGraphClick: Boolean
    ): Boolean {
        return (timeStamp == null || timeStamp == -1L) || (cgmLogId.isNullOrEmpty() && !isFromFabClick && !isFromPredictedGraphClick)
    }

    /**
     * Fills the {min_value} and {max_value} placeholders with formatted numbers and then parses
     * the text as HTML for display.
     */
    val minMaxFormatter: (String, Double, Double) -> CharSequence = { minuteWiseInterpretation, minValue, maxValue ->
        HtmlUtils.fromHtml(
            minuteWiseInterpretation.replace("{min_value}", WorkoutUtils.formatDisplayDouble(minValue))
                .replace("{max_value}", WorkoutUtils.formatDisplayDouble(maxValue))
        )
    }

    /**
     * Both bounds of the ideal range count as normal. With 70..140, a value of 69 is low, 70 and
     * 140 are normal, and 141 is high.
     */
    fun getStatusDrawable(context: Context, cgmUiConfig: CGMUIConfig, glucoseValue: Int): Drawable? {
        val foodRange = cgmUiConfig.glucoseIdealRange
        val lowRange = foodRange.min
        val highRange = foodRange.max

        return when {
            glucoseValue < lowRange ->
                ViewUtils2.getCompatTintedDrawable(
                    context,
                    R.drawable.icGlucoseLow,
                    R.color.glucoseOutOfRange
                )
            highRange < glucoseValue ->
                ViewUtils2.getCompatTintedDrawable(
                    context,
                    R.drawable.icGlucoseHigh,
                    R.color.glucoseOutOfRange
                )
            else ->
                ViewUtils2.getCompatTintedDrawable(
                    context,
                    R.drawable.icGlucoseNormal,
                    R.color.glucoseInRange
                )
        }
    }

    /**
     * True only when the selected day is today and the timestamp is newer than the last sync, or
     * when no sync has been recorded (-1). A null timestamp is always false.
     */
    fun isSameDaySynced(
        today: Calendar?,
        selectedCalendar: Calendar,
        lastSyncPref: Long,
        timeStamp: Long?
    ): Boolean {
        return DateUtils2.areSameDays(selectedCalendar, today) && timeStamp != null && (lastSyncPref == -1L ||
            timeStamp > lastSyncPref)
    }

    /**
     * Maps a [WorkoutLog] object into a [WorkoutLog2] object
     */
    fun buildCgmWorkoutLog(
        workoutLog: WorkoutLog,
        cgmLogTimeStamp: Long,
        isDeleted: Boolean,
        serverId: Long?
    ): WorkoutLog2 {
        // The date string uses the English locale and the default time zone, so it does not depend
        // on the device language.
        val selectedCalendar = DateUtils2.getCalendar(cgmLogTimeStamp)
        val selectedDate =
            DateUtils2.getDateString(selectedCalendar, Locale.ENGLISH, TimeZone.getDefault())
        // An entry with no server id gets -1.
        val safeId = serverId ?: -1L

        return WorkoutLog2(
            safeId, 1,
            workoutLog.workout.name,
            selectedDate,
            workoutLog.duration,
            workoutLog.workout.level,
            workoutLog.workout.met,
            workoutLog.workout.category,
            workoutLog.distance,
            workoutLog.reps,
            workoutLog.calories,
            workoutLog.workoutType.value,
            isDeleted,
            workoutLog.steps,
            workoutLog.deviceName,
            System.currentTimeMillis()
        )
    }

    /**
     * Keeps -1 as "no broken time" and otherwise adds the two-hour wait. The result matches the
     * deadline used by isWarmupPassed.
     */
    fun getWarmupEnd(cgmPreference: AppPreferences): Long {

        // -1 means no broken time is stored
        val warmupEnd = cgmPreference.sensorBrokenTime
        return if (warmupEnd == -1L) {
            warmupEnd
        }else{warmupEnd + TimeUnit.HOURS.toMillis(2)}
    }

    fun isWarmupPassed(cgmPreference: AppPreferences, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val brokenTime = cgmPreference.sensorBrokenTime
        // No broken time stored, so nothing to wait for
        if (brokenTime <= 0) {
            return true
        }
        // The deadline itself counts as passed. With a break at 10:00, the result is false at
        // 11:59 and true at 12:00.
        return brokenTime + TimeUnit.HOURS.toMillis(2) - currentTimeInMillis <= 0
    }

    /**
     * True only when onboarding has not been shown and the stored state is below
     * ACTIVATED_OR_WARMING_UP.
     */
    fun isInactiveSensor(cgmPreference: AppPreferences): Boolean {
        return !cgmPreference.isOnboardingShown && !isSensorStarted(cgmPreference)
    }

    fun isSensorNotReceived(cgmPreference: AppPreferences): Boolean =
        cgmPreference.sensorState == CGMSensorState.NOT_RECEIVED.state

    /**
     * Measures from the sensor start date, not the last scan. It is false before activation or
     * without a start date, and it includes the 24-hour mark.
     */
    fun isRecentlyScanned24h(
        cgmPreference: AppPreferences,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): Boolean {
        if (!isSensorStarted(cgmPreference)) return false
        if (!isSensorActivated(cgmPreference.sensorState)) return false
        val sensorStartTime = cgmPreference.sensorStartDate
        if (sensorStartTime == 0L) return false
        return currentTimeInMillis - sensorStartTime <= TimeUnit.HOURS.toMillis(24)
    }

    /**
     * Uses the same start-date rule with a 48-hour bound and the same inclusive comparison.
     */
    fun isRecentlyScanned48h(
        cgmPreference: AppPreferences,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): Boolean {
        if (!isSensorStarted(cgmPreference)) return false
        val sensorStartTime = cgmPreference.sensorStartDate
        if (sensorStartTime == 0L) return false
        return currentTimeInMillis - sensorStartTime <= TimeUnit.HOURS.toMillis(48)
    }

    /**
     * Stops when a loop is detected and either the warm-up time is not yet over or the counter has
     * reached 2. With no loop detected it never stops.
     */
    fun shouldStopWarmingLoop(
        isWarmingLoopDetected: Boolean,
        isWarmingUpTimeOver: Boolean,
        warmingUpState: Int
    ): Boolean {
        return isWarmingLoopDetected && (!isWarmingUpTimeOver || warmingUpState >= 2)
    }

    /**
     * Retries only while the warm-up time runs, and then only with no loop or fewer than two
     * counted loops. A loop with count 1 inside the time gives true here and true in
     * shouldStopWarmingLoop.
     */
    fun shouldRetryWarmup(
        isWarmingUpTimeOver: Boolean,
        isSenorWarmingUpLoopDetected: Boolean,
        warmingUpState: Int
    ): Boolean {
        return !isWarmingUpTimeOver && (!isSenorWarmingUpLoopDetected || warmingUpState < 2)
    }

    /**
     * Any state other than a failure is usable. A failed sensor becomes usable again once the
     * broken wait is over.
     */
    fun isSensorUsable(sensorState: CGMSensorState, isSensorBrokenTimeOver: Boolean): Boolean {
        return sensorState != CGMSensorState.FAILURE_OR_BROKEN || isSensorBrokenTimeOver
    }

    /**
     * A state other than activating, or an unknown start, counts as timed out so callers stop
     * waiting. At exactly one hour the result is still false, because the comparison is strict.
     */
    fun isWarmupTimedOut(cgmPreference: AppPreferences, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        // Only check timeout for activating sensors
        if (cgmPreference.sensorState != CGMSensorState.ACTIVATED_OR_WARMING_UP.state) {
            return true
        }
        
        val activationStartTs = cgmPreference.sensorStartDate
        if (activationStartTs == 0L) {
            return true
        }

        // Calculate timeout (1 hour from start)
        val activationTimeoutMs = TimeUnit.HOURS.toMillis(1)
        
        // Return true if timeout exceeded
        return currentTimeInMillis - activationStartTs > activationTimeoutMs
    }

    /**
     * A null state and every state outside these five return false.
     */
    fun isScanFailure(scanState: ReaderState?): Boolean {
        return scanState === ReaderState.READ_FAIL_INVALID_SCAN || scanState === ReaderState.READ_FAIL_TIMEOUT || scanState === ReaderState.READ_FAIL_CRC_FAILED || scanState === ReaderState.READ_FAIL_INVALID_SERIAL_NUMBER || scanState === ReaderState.READ_FAIL_SOMETHING_WENT_WRONG
    }

    /**
     * Pairs a localized message with a fixed error code string. Several invalid-scan outcomes
     * share one message but keep separate codes. Unlisted states give two empty strings.
     */
    fun getErrorMessage(context: Context, readerState: ReaderState): Pair<String, String> {
        return when (readerState) {
            ReaderState.READ_FAIL_INVALID_SERIAL_NUMBER -> Pair(context.getString(R.string.scanErrorInvalidScan), "-1007")
            ReaderState.READ_FAIL_SENSOR_ACTIVATION -> Pair(context.getString(R.string.scanErrorActivation), "-1002")
            ReaderState.READ_FAIL_TIMEOUT -> Pair(context.getString(R.string.scanErrorTimeout), "-1001")
            ReaderState.READ_FAIL_INVALID_SENSOR -> Pair(context.getString(R.string.scanErrorInvalidSensor), "-1006")
            ReaderState.READ_FAIL_CRC_FAILED -> Pair(context.getString(R.string.scanErrorInvalidScan), "-1008")
            ReaderState.READ_FAIL_SENSOR_BROKEN -> Pair(context.getString(R.string.scanErrorBroken), "-1005")
            ReaderState.READ_FAIL_SOMETHING_WENT_WRONG -> Pair(context.getString(R.string.somethingWentWrong), "-9999")
            ReaderState.READ_STATE_SENSOR_EXPIRED -> Pair(context.getString(R.string.scanErrorExpired), "-1003")
            ReaderState.READ_STATE_SENSOR_SHUTDOWN -> Pair(context.getString(R.string.scanErrorShutdown), "-1004")
            ReaderState.READ_FAIL_INVALID_SCAN -> Pair(context.getString(R.string.scanErrorInvalidScan), "-1000")
            else -> Pair("", "")
        }
    }

    /**
     * Clears the x-axis lines and draws one vertical dashed line per offset entry, placed by the
     * caller's timestamp-to-x mapping. A null chart is a no-op.
     */
    fun drawOffsetLines(
        detailChart: CgmCombinedChart?,
        offsetData: List<OffsetHistoryItem>,
        convertDateToXAxisValue: (Long) -> Float
    ) {
        detailChart ?: return
        val xAxis = detailChart.xAxis
        xAxis.removeAllLimitLines()
        xAxis.setDrawLimitLinesBehindData(true)
        val context = detailChart.context

        val lineWidth = context.resources.getDimensionPixelSize(R.dimen.offsetLineWidth).toFloat()
        val textSize = context.resources.getDimensionPixelSize(R.dimen.offsetLineTextSize).toFloat()

        val color = ContextCompat.getColor(context, R.color.offsetLine)

        // Same color with reduced alpha
        val backColor = ViewUtils2.changeColorAlpha(color, 0.8f)

        // Sorted by timestamp so that the latest item is drawn at the end
        val sortedOffsetData = offsetData.sortedBy { it.timestamp }

        for (item in sortedOffsetData) {
            val plotX = convertDateToXAxisValue(item.timestamp)
            val offsetLabel = formatOffset(item.offsetValue)
            val limitLine = LimitLine(plotX, offsetLabel)
            // The dash length comes from the line-width dimension and the gap from the text-size
            // dimension.
            limitLine.enableDashedLine(lineWidth, textSize, 1f)
            limitLine.lineColor = color
            limitLine.labelPosition = LimitLabelPosition.RIGHT_BOTTOM

            limitLine.textColor = backColor
            // These fixed values apply after the dimension values read above, so the stroke width
            // and label size do not follow those dimensions.
            limitLine.setLineWidth(2f)
            limitLine.setTextSize(9f)
            xAxis.addLimitLine(limitLine)
        }
    }

    /**
     * A missing NFC service is reported but not fatal, and in that case the support flag is stored
     * as false.
     */
    @JvmStatic
    fun syncNfcAvailability(context: Context, hmePref: BaseHmePref) {
        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as? NfcManager
        if (nfcManager == null) {
            CrashReporter.logException(Exception("NFC Service not available"))
        }

        // The flag is written only once, while nothing is stored yet, and the profile data is then
        // refreshed so it picks up the flag.
        if (isHmePrefEmpty(hmePref)) {
            hmePref.setNfcSupported(nfcManager?.defaultAdapter != null)
            CleverTapUtils.fetchAndSetProfileData()
        }
    }

    /**
     * A null flag means NFC support has never been recorded.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isHmePrefEmpty(hmePref: BaseHmePref): Boolean =
        hmePref.getNfcSupported() == null

    /**
     * Checks that something can open the NFC settings screen before starting it. Otherwise it
     * shows a toast instead of throwing.
     */
    fun openNfcSettings(context: Context) {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        if (ObvivioUtils.isIntentOpenable(context, intent)) {
            context.startActivity(intent)
        } else {
            ToastUtils.showMessage(context.getString(R.string.nfcSettingsUnavailable))
        }
    }

    /**
     * States are ordered integers, so this is true for ACTIVATED_OR_WARMING_UP and every later
     * state.
     */
    fun isSensorActivated(sensorState: Int): Boolean =
        sensorState >= CGMSensorState.ACTIVATED_OR_WARMING_UP.state

    fun isSensorStarted(cgmPreference: AppPreferences): Boolean =
        isSensorActivated(cgmPreference.sensorState)

    /**
     * Includes ACTIVATED_OR_WARMING_UP, so a warming sensor counts as both not started and
     * activated.
     */
    fun isSensorNotStarted(sensorState: Int): Boolean =
        sensorState <= CGMSensorState.ACTIVATED_OR_WARMING_UP.state

    /**
     * Matches ACTIVE exactly, unlike the range checks above.
     */
    fun isSensorActive(cgmPreference: AppPreferences): Boolean =
        CGMSensorState.ACTIVE.state == cgmPreference.sensorState

    fun isNfcTechIntent(intent: Intent, skipHistoryLaunch: Boolean): Boolean {
        return DeepLinkUtils.isIntentToBeHandled(intent, NfcAdapter.ACTION_TECH_DISCOVERED, skipHistoryLaunch)
    }

    /**
     * Groups expiry and failure as the end of a sensor's life.
     */
    fun isSensorEnded(sensorState: CGMSensorState): Boolean =
        sensorState == CGMSensorState.EXPIRED_OR_SHUTDOWN || sensorState == CGMSensorState.FAILURE_OR_BROKEN

    /**
     * Unlike isSensorFailureOrEnded, this leaves out READ_SUCCESS_NO_ERROR and keeps only expired,
     * shutdown and broken reads.
     */
    fun isShutdownState(readerState: ReaderState): Boolean =
        readerState === ReaderState.READ_STATE_SENSOR_EXPIRED
                || readerState === ReaderState.READ_STATE_SENSOR_SHUTDOWN
                || readerState === ReaderState.READ_FAIL_SENSOR_BROKEN

    /**
     * No stored scan (0 or less) is false. The 30-minute mark is still recent.
     */
    fun isRecentScan30Min(cgmPreference: AppPreferences, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val lastSuccess = cgmPreference.lastSuccessfulScan
        if (lastSuccess <= 0) return false
        return currentTimeInMillis - lastSuccess <= TimeUnit.MINUTES.toMillis(30)
    }

    /**
     * Uses the same rule as isRecentScan30Min with a three-hour bound.
     */
    fun isRecentScan3Hours(cgmPreference: AppPreferences, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val lastSuccessfulScan = cgmPreference.lastSuccessfulScan
        if (lastSuccessfulScan <= 0) return false
        return currentTimeInMillis - lastSuccessfulScan <= TimeUnit.HOURS.toMillis(3)
    }

    /**
     * Expires strictly after 14 days from the start date, and a missing start date is never
     * expired. This 14-day span differs from the two-day window in getSensorExpiryTime.
     */
    fun isSensorExpired(cgmPreference: AppPreferences, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val sensorStartDateMs = cgmPreference.sensorStartDate
        return sensorStartDateMs > 0 && currentTimeInMillis > (sensorStartDateMs + TimeUnit.DAYS.toMillis(14))
    }
}
