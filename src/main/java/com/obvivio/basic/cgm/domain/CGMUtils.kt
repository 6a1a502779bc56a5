/*
 * Collects the helpers behind a glucose-sensor feature, and most of them read or write a
 * CgmPreference that serves as the shared store for sensor state, serial number, start time,
 * broken time, scan time and retry counters. NFC reader outcomes come in through
 * updateSensorReadState, which adjusts the broken and warming-loop counters. The time-window
 * checks and countdown texts compare the stored start and broken times against a clock the caller
 * passes in, or the current time by default. updateSensorState writes the state locally and then
 * posts it through postSensorState, whose Rx callbacks set a sync-pending flag that
 * syncSensorWithServer later uses to resend from the stored values. The remaining members build
 * chart limit lines, pick glucose colours and icons, map stored data to request or entity objects,
 * and pass reminder settings through.
 */
package com.obvivio.basic.cgm.domain

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.provider.Settings
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import cgmanalytics.CgmEventTracker
import cgmapi.CgmTrackingApi
import cgmapi.ReplaceSensorRequest
import cgmconfig.CgmChartStyle
import cgmconfig.CgmLimit
import cgmconfig.CgmMinMax
import cgmconfig.CgmSafeRange
import cgmconfig.CgmUiConfig
import cgmconfig.ColorRule
import cgmdata.EventUtils
import cgmdata.SensorPayload
import cgmnetwork.CgmResponse
import cgmoffset.OffsetData
import cgmprefs.CgmPreference
import cgmreminder.CgmReminderScheduler
import com.github.mikephil.charting.components.LimitLine
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.R
import com.obvivio.basic.cgm.libre1.NfcVReaderTask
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
import com.obvivio.fa.FaPreference
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import jsonutils.JsonMapper
import kotlin.math.abs
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as BaseCompletableObserver
import sensorapi.FaDataGroup
import sensordata.SensorData
import sensormodel.DeviceModelMapper
import workoutlog.CgmWorkoutEntity

/**
 * As a Kotlin object it has one instance per process, so cachedUiConfig is shared by every caller.
 */
object CGMUtils {

    /**
     * Holds a fallback UI config once getDefaultUiConfig has stored one, and any non-null value
     * here is returned by later calls without reading the file again.
     */
    private var cachedUiConfig: CgmUiConfig? = null

    /**
     * Replaces every {min_value} and {max_value} placeholder with the number formatted by
     * WorkoutUtils, then turns the text into styled text through HtmlUtils.fromHtml; text without
     * placeholders passes through unchanged.
     */
    private val minMaxFormatter: (String, Double, Double) -> CharSequence = { minuteWiseInterpretation, minValue, maxValue ->
        HtmlUtils.fromHtml(
            minuteWiseInterpretation
                .replace("{min_value}", WorkoutUtils.formatDisplayDouble(minValue))
                .replace("{max_value}", WorkoutUtils.formatDisplayDouble(maxValue))
        )
    }

    fun shouldSkipCgmLog(
        cgmLogId: String?,
        isFromFabClick: Boolean,
        timeStamp: Long?,
        isFromPredictedGraphClick: Boolean
    ): Boolean {
        // A missing timestamp (null or -1) always skips. Otherwise the log is skipped only when it
        // has no id and came from neither the FAB nor the predicted graph. For example, an empty
        // id with isFromFabClick true is kept, while the same id with both flags false is skipped.
        return timeStamp == null || timeStamp == -1L ||
                ((cgmLogId.isNullOrEmpty() && !isFromFabClick) && !isFromPredictedGraphClick)
    }

    fun isNfcIntentHandled(intent: Intent, skipHistoryLaunch: Boolean): Boolean {
        // Delegates to DeepLinkUtils with the NFC tech-discovered action and passes
        // skipHistoryLaunch through unchanged.
        return DeepLinkUtils.isIntentToBeHandled(
            intent,
            NfcAdapter.ACTION_TECH_DISCOVERED,
            skipHistoryLaunch
        )
    }

    fun isFaPreferenceActive(faPreference: FaPreference): Boolean {
        return faPreference.isCalibrationTestUser()
    }

    fun isFaPreferenceEnabled(faPreference: FaPreference): Boolean {
        return faPreference.isCalibration()
    }

    fun isSensorActive(cgmPreference: CgmPreference): Boolean {
        // Compares the stored integer code with the ACTIVE code, so every other stored value,
        // including unknown codes, counts as not active.
        return CGMSensorState.ACTIVE.code == cgmPreference.getSensorState()
    }

    fun isSensorNotReceived(cgmPreference: CgmPreference): Boolean {
        return cgmPreference.getSensorState() == CGMSensorState.NOT_RECEIVED.code
    }

    fun shouldShowSensorSetup(cgmPreference: CgmPreference): Boolean {
        // Setup is shown only when it has not been marked done and the stored state is still below
        // ACTIVATED_OR_WARMING_UP.
        return !cgmPreference.isSensorSetupDone() && !isPreferenceActivated(cgmPreference)
    }

    fun isReplacementAllowed(
        cgmPreference: CgmPreference,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): Boolean {
        val brokenTimeMs = cgmPreference.getSensorBrokenTime()
        // A stored broken time of zero or less means no break is recorded, so replacement is
        // allowed at once.
        if (brokenTimeMs <= 0) return true

        // Replacement is allowed two hours after the sensor was found broken
        val replaceAfter = brokenTimeMs + 7200000L
        // Allowed once the clock reaches the broken time plus two hours. For example, a break at
        // 1,000,000 ms gives 8,200,000 ms, so a clock of 8,199,999 returns false and 8,200,000
        // returns true.
        return replaceAfter - currentTimeInMillis <= 0
    }

    @JvmStatic
    fun syncNfcAvailability(context: Context, hmePref: BaseHmePref) {
        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as? NfcManager
        if (nfcManager == null) {
            // The missing service is logged on every call, even when the preference is already set
            // and nothing else happens.
            ErrorLogger.logException(Exception("NFC Service not available"))
        }
        // The preference is written only while it is still unset, so the first result sticks and
        // later calls never check the hardware again.
        if (isNfcPrefUnset(hmePref)) {
            // NFC counts as supported only when both the manager and its default adapter exist.
            val isAvailable = nfcManager != null && nfcManager.defaultAdapter != null
            hmePref.setNfcSupported(isAvailable)
            // Runs only on the call that writes the NFC preference.
            CleverTapUtils.fetchAndSetProfileData()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isNfcPrefUnset(hmePref: BaseHmePref): Boolean {
        // A null stored value marks the support as never determined; a stored false counts as set,
        // just like true.
        return hmePref.getNfcSupported() == null
    }

    fun isExpiredOrBroken(sensorState: CGMSensorState): Boolean {
        return sensorState == CGMSensorState.EXPIRED_OR_SHUTDOWN
                || sensorState == CGMSensorState.FAILURE_OR_BROKEN
    }

    fun isBrokenStateCleared(sensorState: CGMSensorState, isSensorBrokenTimeOver: Boolean): Boolean {
        // Returns false only for a broken sensor whose broken-time window is not over yet; every
        // other state counts as cleared.
        return sensorState != CGMSensorState.FAILURE_OR_BROKEN || isSensorBrokenTimeOver
    }

    fun shouldShowOnboarding(
        cgmState: CGMSensorState,
        shouldShowOnboarding: Boolean,
        shouldShowSensorReceivedScreen: Boolean
    ): Boolean {
        // Uses the numeric order of state codes, so any code up to ACTIVATED_OR_WARMING_UP
        // qualifies. Onboarding also needs at least one of the two flags.
        return (isSensorActivatedOrEarlier(cgmState.code)
                && (shouldShowOnboarding || shouldShowSensorReceivedScreen))
    }

    fun isPreferenceActivated(cgmPreference: CgmPreference): Boolean {
        return isSensorActivatedOrLater(cgmPreference.getSensorState())
    }

    fun isSensorActivatedOrLater(sensorState: Int): Boolean {
        // Inclusive of the warming-up code, so a warming sensor satisfies both this check and
        // isSensorActivatedOrEarlier.
        return sensorState >= CGMSensorState.ACTIVATED_OR_WARMING_UP.code
    }

    fun isSensorActivatedOrEarlier(sensorState: Int): Boolean {
        return sensorState <= CGMSensorState.ACTIVATED_OR_WARMING_UP.code
    }

    fun isReadFailure(scanState: NfcVReaderTask.ReaderState?): Boolean {
        // A null reader state matches none of the five listed failures and yields false.
        return scanState == NfcVReaderTask.ReaderState.READ_FAIL_INVALID_SCAN
                || scanState == NfcVReaderTask.ReaderState.READ_FAIL_TIMEOUT
                || scanState == NfcVReaderTask.ReaderState.READ_FAIL_CRC_FAILED
                || scanState == NfcVReaderTask.ReaderState.READ_FAIL_INVALID_SERIAL_NUMBER
                || scanState == NfcVReaderTask.ReaderState.READ_FAIL_SOMETHING_WENT_WRONG
    }

    fun isReaderShutDownOrExpired(readerState: NfcVReaderTask.ReaderState): Boolean {
        return readerState == NfcVReaderTask.ReaderState.READ_STATE_SENSOR_EXPIRED
                || readerState == NfcVReaderTask.ReaderState.READ_STATE_SENSOR_SHUTDOWN
                || readerState == NfcVReaderTask.ReaderState.READ_FAIL_SENSOR_BROKEN
    }

    fun isReadSuccessOrExpired(readerState: NfcVReaderTask.ReaderState): Boolean {
        // updateSensorFailureState uses this set to reset the broken counter; it mixes successful
        // reads with expired and shutdown results.
        return (readerState == NfcVReaderTask.ReaderState.READ_SUCCESS_SENSOR_ACTIVATION
                || readerState == NfcVReaderTask.ReaderState.READ_SUCCESS_SENSOR_WARMING_UP
                || readerState == NfcVReaderTask.ReaderState.READ_STATE_SENSOR_EXPIRED
                || readerState == NfcVReaderTask.ReaderState.READ_STATE_SENSOR_SHUTDOWN
                || readerState == NfcVReaderTask.ReaderState.READ_SUCCESS_NO_ERROR)
    }

    fun isReadErrorOrExpired(readerState: NfcVReaderTask.ReaderState): Boolean {
        // updateReadStatus uses this set to reset the warming-loop counter, and because it
        // includes READ_SUCCESS_NO_ERROR a clean read also clears that counter.
        return (readerState == NfcVReaderTask.ReaderState.READ_FAIL_SENSOR_BROKEN
                || readerState == NfcVReaderTask.ReaderState.READ_STATE_SENSOR_EXPIRED
                || readerState == NfcVReaderTask.ReaderState.READ_STATE_SENSOR_SHUTDOWN
                || readerState == NfcVReaderTask.ReaderState.READ_SUCCESS_NO_ERROR)
    }

    fun getReadErrorPair(context: Context, readerState: NfcVReaderTask.ReaderState): Pair<String, String> {
        // Returns a user-facing message paired with a fixed code string for each failure state.
        // Several states share the scan-again message but keep distinct codes. Any state not
        // listed, including the success states, gives two empty strings.
        return when (readerState) {
            NfcVReaderTask.ReaderState.READ_FAIL_INVALID_SENSOR ->
                Pair(context.getString(R.string.cgm_read_error_invalid_sensor), "-1006")

            NfcVReaderTask.ReaderState.READ_FAIL_INVALID_SERIAL_NUMBER ->
                Pair(context.getString(R.string.cgm_read_error_scan_again), "-1007")

            NfcVReaderTask.ReaderState.READ_FAIL_INVALID_SCAN ->
                Pair(context.getString(R.string.cgm_read_error_scan_again), "-1000")

            NfcVReaderTask.ReaderState.READ_FAIL_CRC_FAILED ->
                Pair(context.getString(R.string.cgm_read_error_scan_again), "-1008")

            NfcVReaderTask.ReaderState.READ_FAIL_TIMEOUT ->
                Pair(context.getString(R.string.cgm_read_error_timeout), "-1001")

            NfcVReaderTask.ReaderState.READ_FAIL_SENSOR_ACTIVATION ->
                Pair(context.getString(R.string.cgm_read_error_activation), "-1002")

            NfcVReaderTask.ReaderState.READ_STATE_SENSOR_EXPIRED ->
                Pair(context.getString(R.string.cgm_read_error_expired), "-1003")

            NfcVReaderTask.ReaderState.READ_STATE_SENSOR_SHUTDOWN ->
                Pair(context.getString(R.string.cgm_read_error_shutdown), "-1004")

            NfcVReaderTask.ReaderState.READ_FAIL_SENSOR_BROKEN ->
                Pair(context.getString(R.string.cgm_read_error_broken), "-1005")

            NfcVReaderTask.ReaderState.READ_FAIL_SOMETHING_WENT_WRONG ->
                Pair(context.getString(R.string.common_error_something_went_wrong), "-9999")

            else -> Pair("", "")
        }
    }

    fun isScanRecent(cgmPreference: CgmPreference, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val lastScanTimeMs = cgmPreference.getLastScanTime()
        // Recent means a recorded scan (time above zero) at most 30 minutes (1,800,000 ms) before
        // the clock, inclusive. With no scan recorded the answer is false.
        return lastScanTimeMs > 0 && currentTimeInMillis - lastScanTimeMs <= 1800000L
    }

    fun isScannedWithin3Hours(cgmPreference: CgmPreference, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val lastScanTimeMs = cgmPreference.getLastScanTime()
        // Same rule as isScanRecent with a three-hour window of 10,800,000 ms.
        return lastScanTimeMs > 0 && currentTimeInMillis - lastScanTimeMs <= 10800000L
    }

    fun isOlderThanTwoWeeks(cgmPreference: CgmPreference, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        val installTimeMs = cgmPreference.getSensorStartTime()
        // True only when a start time exists and the clock is strictly past start plus 14 days
        // (1,209,600,000 ms).
        return installTimeMs > 0 && currentTimeInMillis > (installTimeMs + 1209600000L)
    }

    fun isScannedWithinTwoDays(cgmPreference: CgmPreference, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        // A sensor that is not yet activated never counts, whatever start time is stored.
        if (!isPreferenceActivated(cgmPreference)) {
            return false
        }
        val installTimeMs = cgmPreference.getSensorStartTime()
        // The 48-hour window (172,800,000 ms) is inclusive. With a start at 0, a clock of
        // 172,800,000 returns true and one millisecond later returns false.
        return installTimeMs != 0L && (currentTimeInMillis - installTimeMs <= 172800000L)
    }

    fun isScannedWithinDay(cgmPreference: CgmPreference, currentTimeInMillis: Long = System.currentTimeMillis()): Boolean {
        if (!isPreferenceActivated(cgmPreference)) {
            return false
        }
        if (!isSensorActivatedOrLater(cgmPreference.getSensorState())) {
            return false
        }
        val installTimeMs = cgmPreference.getSensorStartTime()
        // Same shape as isScannedWithinTwoDays with a 24-hour window of 86,400,000 ms, inclusive.
        return installTimeMs != 0L && (currentTimeInMillis - installTimeMs <= 86400000L)
    }

    fun updateSensorReadState(
        cgmPreference: CgmPreference,
        readerState: NfcVReaderTask.ReaderState,
        isWarmingLoopDetected: Boolean
    ) {
        // Updates the broken time and broken counter first, then the warming-loop counter, from
        // the same reader state.
        updateSensorFailureState(cgmPreference, readerState)
        updateReadStatus(cgmPreference, readerState, isWarmingLoopDetected)
    }

    fun updateLastScanTime(cgmPreference: CgmPreference, newScanTime: Long) {
        val lastScanTimeMs = cgmPreference.getLastScanTime()
        // Only moves forward: an older or equal scan time leaves the stored one in place, so a
        // late-arriving older read cannot rewind it.
        if (newScanTime > lastScanTimeMs) {
            cgmPreference.setLastScanTime(newScanTime)
        }
    }

    @VisibleForTesting
    fun updateReadStatus(
        cgmPreference: CgmPreference,
        readerState: NfcVReaderTask.ReaderState,
        isWarmingLoopDetected: Boolean
    ) {
        // Warming-up and activation reads change the counter according to the loop flag. Error,
        // expired and no-error reads reset it. Any other state, such as a read failure, leaves it
        // as it is.
        when {
            readerState == NfcVReaderTask.ReaderState.READ_SUCCESS_SENSOR_WARMING_UP
                    || readerState == NfcVReaderTask.ReaderState.READ_SUCCESS_SENSOR_ACTIVATION -> {
                updateWarmingLoopCount(cgmPreference, isWarmingLoopDetected)
            }

            isReadErrorOrExpired(readerState) -> {
                updateWarmingLoopCount(cgmPreference, false)
            }
        }
    }

    @VisibleForTesting
    fun updateSensorFailureState(
        cgmPreference: CgmPreference,
        readerState: NfcVReaderTask.ReaderState
    ) {
        when {
            // Each broken read stamps the time again, so the two-hour window in
            // isReplacementAllowed, getTimeRemainingText and getSensorEndMillis restarts from the
            // latest broken read.
            readerState == NfcVReaderTask.ReaderState.READ_FAIL_SENSOR_BROKEN -> {
                // Record the time the sensor was found broken
                cgmPreference.setSensorBrokenTime(System.currentTimeMillis())
                updateSensorBrokenCount(cgmPreference, true)
            }

            // Successful, expired and shutdown reads reset the broken count. Other failures leave
            // both the broken time and the count unchanged.
            isReadSuccessOrExpired(readerState) -> {
                updateSensorBrokenCount(cgmPreference, false)
            }
        }
    }

    fun syncSensorWithServer(cgmPreference: CgmPreference, sensorApiService: FaDataGroup) {
        // The pending flag is set by the error path of postSensorState and cleared by its success
        // path.
        if (!cgmPreference.isSensorSyncPending()) {
            return
        }
        // A missing serial, a missing type value or an unrecognised type ends the call quietly and
        // leaves the pending flag set for a later attempt.
        val sensorId = cgmPreference.getSensorSerialNumber() ?: return
        val sensorTypeValue = cgmPreference.getSensorTypeValue() ?: return
        val sensorType = SensorType.fromValue(sensorTypeValue) ?: return
        // Resends the state code stored now, not the one whose post failed, so intermediate states
        // are not replayed.
        postSensorState(
            cgmPreference = cgmPreference,
            sensorApiService = sensorApiService,
            cgmSensorState = cgmPreference.getSensorState(),
            sensorId = sensorId,
            sensorType = sensorType
        )
    }

    fun updateWarmingLoopCount(
        cgmPreference: CgmPreference,
        isWarmingLoopDetected: Boolean
    ) {
        if (isWarmingLoopDetected) {
            val currentCount = cgmPreference.getWarmingLoopCount()
            // The stored value is clamped to 0..2 first, which corrects out-of-range values: a
            // stored 5 becomes 2 and stays 2, and a stored -3 becomes 0 and is written back as 1.
            val validCount = currentCount.coerceIn(0, 2)
            // Increment the loop count up to a maximum of 2
            val sensorWarmUpLoopCount = if (validCount < 2) validCount + 1 else validCount
            cgmPreference.setWarmingLoopCount(sensorWarmUpLoopCount)
        } else {
            // Reset the loop count when no warming loop is detected
            cgmPreference.setWarmingLoopCount(0)
        }
    }

    fun updateSensorBrokenCount(
        cgmPreference: CgmPreference,
        isSensorBroken: Boolean
    ) {
        if (isSensorBroken) {
            val currentCount = cgmPreference.getSensorBrokenCount()
            // Same clamp-then-saturate rule as the warming counter: 0 becomes 1, 1 becomes 2, and
            // 2 stays 2.
            val validCount = currentCount.coerceIn(0, 2)
            // Increment the broken count up to a maximum of 2
            val sensorBrokenLoopCount = if (validCount < 2) validCount + 1 else validCount
            cgmPreference.setSensorBrokenCount(sensorBrokenLoopCount)
        } else {
            // Reset the broken count when the sensor is not broken
            cgmPreference.setSensorBrokenCount(0)
        }
    }

    fun isWarmingLoopActive(
        isWarmingLoopDetected: Boolean,
        isWarmingUpTimeOver: Boolean,
        warmingUpState: Int
    ): Boolean {
        // A detected loop before warm-up time is over gives true. After the time is over it gives
        // true only when warmingUpState is 2 or more. With no loop detected the result is always
        // false.
        return isWarmingLoopDetected && (!isWarmingUpTimeOver || warmingUpState >= 2)
    }

    fun isWarmUpOverHour(
        cgmPreference: CgmPreference,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): Boolean {
        // Any state other than warming up counts as over, so callers outside warm-up never wait.
        if (cgmPreference.getSensorState() != CGMSensorState.ACTIVATED_OR_WARMING_UP.code) {
            return true
        }
        val installTimeMs = cgmPreference.getSensorStartTime()
        // A missing start time also counts as over.
        if (installTimeMs == 0L) {
            return true
        }
        val elapsedTime = currentTimeInMillis - installTimeMs

        // Strictly more than one hour (3,600,000 ms) since the start.
        return elapsedTime > 3600000L
    }

    fun shouldContinueWarmUp(
        isWarmingUpTimeOver: Boolean,
        isSenorWarmingUpLoopDetected: Boolean,
        warmingUpState: Int
    ): Boolean {
        // Examples: time not over and no loop gives true; time not over, loop detected and state 1
        // gives true; the same with state 2 gives false; once the time is over the result is
        // always false.
        return (!isWarmingUpTimeOver && (!isSenorWarmingUpLoopDetected || warmingUpState < 2))
    }

    @VisibleForTesting
    fun getDefaultUiConfig(context: Context): CgmUiConfig {
        // A cached value short-circuits the file read.
        cachedUiConfig?.let { return it }
        return try {
            // A null file result returns a freshly built fallback.
            val uiConfigJson = ReadWriteJsonFileUtils(context).defaultCGMUIConfig
                ?: return createFallbackUiConfig()

            // A malformed file throws here and lands in the catch.
            val parsed = Gson().fromJson(uiConfigJson, CgmUiConfig::class.java)

            parsed
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            // After logging, the fallback is stored in cachedUiConfig, so later calls return it
            // without trying the file again.
            createFallbackUiConfig().also { cachedUiConfig = it }
        }
    }

    @VisibleForTesting
    fun createFallbackUiConfig(): CgmUiConfig {
        // The same CgmChartStyle instance goes into all three style slots, so they share one
        // object. The lists are empty and the nullable slots are null.
        val default = CgmChartStyle()
        return CgmUiConfig(
            CgmLimit(),
            CgmMinMax(),
            emptyList(),
            emptyList(),
            default,
            default,
            default,
            emptyList(),
            CgmSafeRange(),
            null,
            null,
            null,
            CgmUiConfig.defaultSectionConfig()
        )
    }

    fun getCgmUiConfigOrDefault(context: Context, cgmPreference: CgmPreference): CgmUiConfig {
        // A config stored in preferences takes priority; the bundled default is used only when
        // none is stored.
        return cgmPreference.getCgmUiConfig() ?: getDefaultUiConfig(context)
    }

    fun getColorForGlucoseLevel(context: Context, glucose: Int, colorRules: List<ColorRule>): Int {
        // The safe colour is the starting value and stays the result when no rule matches or the
        // list is empty.
        var colorInt = ContextCompat.getColor(context, R.color.color_cgm_glucose_safe)
        for (rule in colorRules) {
            val lowerBound = rule.min
            val upperBound = rule.max
            val color = rule.color
            // Bounds are inclusive and the first matching rule wins, so list order settles
            // overlaps. For example, rules 70..180 then 150..250 give the first rule's colour for
            // 160.
            if (glucose <= upperBound && lowerBound <= glucose) {
                // The colour chosen so far is passed as the second argument to the parser.
                colorInt = KeyboardUtils.getParsedColor(color, colorInt)
                break
            }
        }
        return colorInt
    }

    fun getGlucoseIndicatorDrawable(context: Context, cgmUiConfig: CgmUiConfig, glucoseValue: Int): Drawable? {
        val lowLimit = cgmUiConfig.glucoseLimit.low
        val highLimit = cgmUiConfig.glucoseLimit.high
        // The comparisons are strict, so values equal to a limit get the in-range icon. With low
        // 70 and high 180, both 70 and 180 are normal, 69 is low and 181 is high. Both
        // out-of-range icons share one tint.
        return when {
            glucoseValue < lowLimit -> KeyboardUtils.getCompatTintedDrawable(
                context,
                R.drawable.ic_glucose_low,
                R.color.color_cgm_glucose_out_of_range
            )

            highLimit < glucoseValue -> KeyboardUtils.getCompatTintedDrawable(
                context,
                R.drawable.ic_glucose_high,
                R.color.color_cgm_glucose_out_of_range
            )

            else -> KeyboardUtils.getCompatTintedDrawable(
                context,
                R.drawable.ic_glucose_normal,
                R.color.color_cgm_glucose_in_range
            )
        }
    }

    fun sendSelfDiagnosticsEvent(cardStateEvent: String, cardTypeEvent: String) {
        // Sends the two values as a single analytics event under a fixed event name.
        val map = HashMap<String, Any>(2)
        map["user_action"] = cardStateEvent
        map["type"] = cardTypeEvent
        AnalyticsUtils.sendEventWithMap("cgm_self_diagnostics", map)
    }

    fun clearCgmPreferences(cgmPreference: CgmPreference) {
        // Resets eight sensor-specific fields and leaves the sensor state, last scan time, broken
        // time and sync-pending flag untouched. Afterwards buildSensorDataJson returns null,
        // because the start time and duration are zero.
        cgmPreference.setSensorStartTime(0L)
        cgmPreference.setSensorDuration(0)
        cgmPreference.setSensorSerialNumber(null)
        cgmPreference.setSensorExtraFlag(false)
        cgmPreference.setWarmingLoopDetected(false)
        cgmPreference.setWarmingLoopCount(0)
        cgmPreference.setSensorBrokenCount(0)
        cgmPreference.setSensorTypeValue(null)
    }

    fun getExpiryCountdownText(
        context: Context,
        cgmPreference: CgmPreference,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): String {
        // Returns empty text before activation, and the placeholder when no start time is stored
        // or the expiry has passed.
        if (!isSensorActivatedOrLater(cgmPreference.getSensorState())) return ""
        val installTimeMs = cgmPreference.getSensorStartTime()
        if (installTimeMs == 0L) return context.getString(R.string.placeholder_no_data)

        // Expiry is 48 hours (172,800,000 ms) after the start, the same figure used by
        // getExpiryTimeMillis and isScannedWithinTwoDays.
        val expiryTimeMs = installTimeMs + 172800000L
        val remainingMs = expiryTimeMs - currentTimeInMillis

        if (remainingMs < 0) return context.getString(R.string.placeholder_no_data)

        // Minutes and seconds are each taken modulo their unit, and hours are not wrapped. For
        // example, 3,723,000 ms remaining gives 1 h 2 min 3 s.
        val hours = remainingMs / 3600000L
        val minutes = remainingMs / 60000L % 60
        val seconds = remainingMs / 1000L % 60
        return context.getString(R.string.fa_expiry_countdown, hours, minutes, seconds)
    }

    fun getExpiryTimeMillis(cgmPreference: CgmPreference): Long {
        val installTimeMs = cgmPreference.getSensorStartTime()
        // -1 marks that no start time is stored.
        if (installTimeMs == 0L) return -1L
        return installTimeMs + 172800000L
    }

    fun getSensorDayIndex(
        cgmPreference: CgmPreference,
        currentTimeInMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): Int {
        // -Int.MAX_VALUE is returned when the sensor is not active or has no start time, so
        // callers must check for it before treating the result as a day.
        if (cgmPreference.getSensorState() != CGMSensorState.ACTIVE.code) return -Int.MAX_VALUE
        val installTimeMs = cgmPreference.getSensorStartTime()
        if (installTimeMs == 0L) return -Int.MAX_VALUE

        // Measures from the start of the install day in the given zone, so the hour of
        // installation does not shift the count.
        val scanCal = CalendarProvider.getStartOfDay(installTimeMs, timeZone)
        val dayDiff =
            CalendarUtils.getDateDifference(scanCal.timeInMillis, currentTimeInMillis, timeZone)

        // Counts down from 14: a reported difference of 0 gives 14, and a difference of 3 gives
        // 11.
        return 14 - dayDiff.toInt()
    }

    fun getTimeRemainingText(
        context: Context,
        cgmPreference: CgmPreference,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): String {
        val brokenTimeMs = cgmPreference.getSensorBrokenTime()
        // Empty text only when the broken time is -1 or lower.
        if (brokenTimeMs <= -1) return ""

        // The window ends two hours after the broken time.
        val endTimeMs = brokenTimeMs + 7200000L
        val remainingMs = endTimeMs - currentTimeInMillis

        if (remainingMs < 0) return context.getString(R.string.placeholder_no_data)

        // Hours are wrapped at 24, though the two-hour window keeps them below that. Thirty
        // minutes after a break, 5,400,000 ms remain, which shows as 1 h 30 min 0 s.
        val hours = remainingMs / 3600000L % 24
        val minutes = remainingMs / 60000L % 60
        val seconds = remainingMs / 1000L % 60
        return context.getString(R.string.fa_expiry_countdown, hours, minutes, seconds)
    }

    fun getSensorEndMillis(cgmPreference: CgmPreference): Long {
        val brokenTimeMs = cgmPreference.getSensorBrokenTime()
        // Only exactly -1 is treated as no broken time.
        if (brokenTimeMs == -1L) return -1L
        return brokenTimeMs + 7200000L
    }

    // Warm Up Timer methods
    fun getWarmUpCountdownText(
        context: Context,
        cgmPreference: CgmPreference,
        currentTimeInMillis: Long = System.currentTimeMillis()
    ): String {
        // Text appears only during warm-up; every other state gives empty text.
        if (cgmPreference.getSensorState() != CGMSensorState.ACTIVATED_OR_WARMING_UP.code) return ""
        val installTimeMs = cgmPreference.getSensorStartTime()
        if (installTimeMs == 0L) return context.getString(R.string.placeholder_no_data)

        // Warm-up ends one hour after the start, the same end time getWarmUpEndMillis returns.
        val expiryTimeMs = installTimeMs + 3600000L
        val remainingMs = expiryTimeMs - currentTimeInMillis

        if (remainingMs < 0) return context.getString(R.string.placeholder_no_data)

        // Minutes are not wrapped into hours. For example, 125,500 ms remaining gives 125 s, shown
        // as 2 min 5 s, and the leftover 500 ms is dropped.
        val totalSeconds = remainingMs / 1000L
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return context.getString(R.string.fa_warm_up_countdown, minutes, seconds)
    }

    fun getWarmUpEndMillis(cgmPreference: CgmPreference): Long {
        if (cgmPreference.getSensorState() != CGMSensorState.ACTIVATED_OR_WARMING_UP.code) return -1L
        val installTimeMs = cgmPreference.getSensorStartTime()
        if (installTimeMs == 0L) return -1L
        return installTimeMs + 3600000L
    }

    /**
     * Adds two dashed LimitLines to the left axis in the chartLimitLine colour: one at the
     * configured high limit with its label at bottom right, and one at the low limit with its
     * label at top right. The dash and the gap both equal dp_4 in pixels, with phase 1. The
     * safe-zone colour is then set to transparent. A null chart does nothing.
     */
    fun setupCgmChartLimits(detailChart: CgmCombinedChart?, uiConfig: CgmUiConfig) {
        detailChart?.apply {
            axisLeft.apply {
                this.J()
                Q(true)
                val context = context
                val yaxisLimit = uiConfig.glucoseLimit
                val lowLimit = yaxisLimit.low.toFloat()
                val highLimit = yaxisLimit.high.toFloat()
                val width = detailChart.context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
                val color = ContextCompat.getColor(context, R.color.chartLimitLine)
                val chartCgmSafeUpLimit = LimitLine(highLimit, context.getString(R.string.cgm_safe_glucose_minimum))
                chartCgmSafeUpLimit.enableDashedLine(width, width, 1f)
                chartCgmSafeUpLimit.u(color)
                chartCgmSafeUpLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
                chartCgmSafeUpLimit.h(color)
                addLimitLine(chartCgmSafeUpLimit)
                val chartCgmDangerUpLimit = LimitLine(lowLimit, context.getString(R.string.cgm_danger_glucose_maximum))
                chartCgmDangerUpLimit.enableDashedLine(width, width, 1f)
                chartCgmDangerUpLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
                chartCgmDangerUpLimit.u(color)
                chartCgmDangerUpLimit.h(color)
                addLimitLine(chartCgmDangerUpLimit)
            }
            setSafeZoneColor(Color.TRANSPARENT)
        }
    }

    /**
     * Applies the same limit-line setup as setupCgmChartLimits to a DetailLineChart; styling
     * changes need to be made in both methods to keep the two charts alike.
     */
    fun setupDetailChartLimits(detailChart: DetailLineChart?, uiConfig: CgmUiConfig) {
        detailChart?.apply {
            axisLeft.apply {
                this.J()
                Q(true)
                val context = context
                val yaxisLimit = uiConfig.glucoseLimit
                val lowLimit = yaxisLimit.low.toFloat()
                val highLimit = yaxisLimit.high.toFloat()
                val width =
                    detailChart.context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
                val color = ContextCompat.getColor(context, R.color.chartLimitLine)
                val chartCgmSafeUpLimit =
                    LimitLine(highLimit, context.getString(R.string.cgm_safe_glucose_minimum))
                chartCgmSafeUpLimit.enableDashedLine(width, width, 1f)
                chartCgmSafeUpLimit.u(color)
                chartCgmSafeUpLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
                chartCgmSafeUpLimit.h(color)
                addLimitLine(chartCgmSafeUpLimit)
                val chartCgmDangerUpLimit =
                    LimitLine(lowLimit, context.getString(R.string.cgm_danger_glucose_maximum))
                chartCgmDangerUpLimit.enableDashedLine(width, width, 1f)
                chartCgmDangerUpLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP)
                chartCgmDangerUpLimit.u(color)
                chartCgmDangerUpLimit.h(color)
                addLimitLine(chartCgmDangerUpLimit)
            }
            setSafeZoneColor(Color.TRANSPARENT)
        }
    }

    fun addOffsetLimitLines(
        detailChart: CgmCombinedChart?,
        offsetData: List<OffsetData>,
        convertDateToXAxisValue: (Long) -> Float
    ) {
        // Adds one vertical dashed limit line on the x-axis for each offset entry; a null chart
        // does nothing.
        detailChart?.apply {
            val xAxis = xAxis
            xAxis.J()
            xAxis.Q(true)

            val context = context
            // The dash length comes from cgm_offset_line_length and the gap from text_size_small,
            // both converted to pixels.
            val lineLength = context.resources.getDimensionPixelSize(R.dimen.cgm_offset_line_length).toFloat()
            val spaceLength = context.resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat()
            val color = ContextCompat.getColor(context, R.color.primary)
            // The label colour is the primary colour passed through changeColorAlpha with 0.8.
            val labelTextColor = KeyboardUtils.changeColorAlpha(color, 0.8f)

            // sortedBy returns a new list, so lines are added in time order and the caller's list
            // is left as it is.
            val sortedList = offsetData.sortedBy { it.timestamp }

            sortedList.forEach { offset ->
                val xVal = convertDateToXAxisValue(offset.timestamp)
                val label = formatOffset(offset.offset)

                val limitLine = LimitLine(xVal, label)
                limitLine.enableDashedLine(lineLength, spaceLength, 1f)

                limitLine.u(color)
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
                limitLine.h(labelTextColor)
                limitLine.v(2f)
                limitLine.i(9f)

                xAxis.addLimitLine(limitLine)
            }
        }
    }

    @VisibleForTesting
    fun formatOffset(offsetValue: Int): String {
        // For example, 0 gives "<>", 5 gives "▲5" and -3 gives "▼3".
        return when {
            offsetValue == 0 -> "<>"
            offsetValue > 0 -> "▲$offsetValue"
            else -> "▼${abs(offsetValue)}"
        }
    }

    // Opens the NFC settings screen, or shows a message when it can't be opened
    fun openNfcSettings(context: Context) {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        // Starts the activity only when ObvivioUtils reports it can be opened; otherwise the user
        // gets a toast.
        if (ObvivioUtils.isIntentOpenable(context, intent)) {
            context.startActivity(intent)
        } else {
            ToastUtils.showMessage(context.getString(R.string.cgm_nfc_settings_not_found))
        }
    }

    @JvmStatic
    fun isSensorSyncAllowed(sensorType: SensorType, isLibreProScanEnabled: Boolean): Boolean {
        // LIBRE1 always qualifies, LIBRE_PRO_H qualifies only with the flag, and every other type
        // is refused.
        return sensorType == SensorType.LIBRE1 || (isLibreProScanEnabled && sensorType == SensorType.LIBRE_PRO_H)
    }

    /**
     * Updates the CGM sensor state on the device and posts it to the backend server.
     *
     * @param cgmSensorState New sensor state.
     * @param sensorId Serial number of the sensor.
     */
    @JvmStatic
    fun updateSensorState(
        cgmPreference: CgmPreference,
        sensorApiService: FaDataGroup,
        cgmSensorState: CGMSensorState,
        sensorId: String,
        sensorType: SensorType
    ) {
        // The local writes come before the post so that, if the post fails, syncSensorWithServer
        // can rebuild the request from preferences.
        cgmPreference.setSensorState(cgmSensorState.code)
        cgmPreference.setSensorSerialNumber(sensorId)

        // Post data to backend
        postSensorState(
            cgmPreference = cgmPreference,
            sensorApiService = sensorApiService,
            cgmSensorState = cgmSensorState.code,
            sensorId = sensorId,
            sensorType = sensorType
        )

        // Only three states map to an analytics label; any other state sends no event.
        val labelName = when (cgmSensorState) {
            CGMSensorState.ACTIVATED_OR_WARMING_UP -> "activated"
            CGMSensorState.EXPIRED_OR_SHUTDOWN -> "expired"
            CGMSensorState.FAILURE_OR_BROKEN -> "sensor_error"
            else -> null
        }

        if (labelName != null) {
            CgmEventTracker.trackSensorState(labelName)
        }
    }

    private fun postSensorState(
        cgmPreference: CgmPreference,
        sensorApiService: FaDataGroup,
        cgmSensorState: Int,
        sensorId: String,
        sensorType: SensorType
    ) {
        // The payload is null when the start time or duration is not stored, and the request is
        // still sent.
        val sensorData = buildSensorDataJson(cgmPreference)
        val deviceModel = DeviceModelMapper.getDeviceModel(sensorType)
        val sensorDataRequest = SensorData(
            sensorId,
            DeviceTypeEnum.CGM.value,
            deviceModel.value,
            cgmSensorState,
            sensorData
        )

        // Runs the network call on the IO scheduler and the callbacks on the main thread.
        // ignoreElement drops the response body, so only completion or error matters.
        sensorApiService.postSensorData(sensorDataRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .subscribe(object : BaseCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()
                    // Success clears the pending flag, which turns later syncSensorWithServer
                    // calls into no-ops.
                    cgmPreference.setSensorSyncPending(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failure marks the state as pending, so a later syncSensorWithServer call
                    // resends it.
                    cgmPreference.setSensorSyncPending(true)
                }

            })
    }

    @JvmStatic
    fun buildSensorDataJson(cgmPreference: CgmPreference): JsonElement? {
        val startTime = cgmPreference.getSensorStartTime()
        val sensorDuration = cgmPreference.getSensorDuration()
        val extra = SensorPayload.Extra(cgmPreference.getSensorExtraFlag())
        // Both the start time and the duration must be non-zero; after clearCgmPreferences both
        // are zero and the result is null. When a payload is built, it always carries the extra
        // flag.
        return if (startTime != 0L && sensorDuration != 0) {
            JsonMapper.getGson()
                .toJsonTree(SensorPayload(startTime, sensorDuration, extra))
        } else {
            null
        }
    }

    fun toCgmWorkoutEntity(
        workoutLog: WorkoutLog,
        cgmLogTimeStamp: Long,
        isDeleted: Boolean,
        serverId: Long?
    ): CgmWorkoutEntity {
        // Formats the log timestamp with the English locale in the default zone, so the date text
        // does not follow the user's language.
        val dateString = CalendarProvider.getDateString(
            CalendarProvider.getCalendar(cgmLogTimeStamp),
            Locale.ENGLISH,
            TimeZone.getDefault()
        )
        val workout = workoutLog.workout
        // A missing server id becomes -1. The last field is the clock at creation time, not the
        // log timestamp.
        return CgmWorkoutEntity(
            serverId ?: -1L,
            1,
            workout.name,
            dateString,
            workoutLog.duration,
            workout.level,
            workout.met,
            workout.category,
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

    fun isSameDaySynced(
        today: Calendar?,
        selectedCalendar: Calendar,
        lastSyncPref: Long,
        timeStamp: Long?
    ): Boolean {
        // With lastSync 1,000 and a timestamp of 1,500 on the same day the result is true, and a
        // timestamp of 900 gives false. A lastSync of -1 means never synced, so any non-null
        // timestamp qualifies.
        return (CalendarProvider.areSameDays(selectedCalendar, today)) && timeStamp != null && (lastSyncPref == -1L || timeStamp > lastSyncPref)
    }

    fun getMinMaxFormatter(): (String, Double, Double) -> CharSequence {
        // Returns the same function instance on every call.
        return minMaxFormatter
    }

    fun replaceSensor(
        cgmPreference: CgmPreference,
        cgmTrackingApi: CgmTrackingApi,
        replacementReason: String,
        replacementType: Int
    ): Single<CgmResponse> {
        // A missing serial is sent as an empty string. zipWith emits only after both the
        // replacement call and the status fetch succeed, keeps only the replacement response, and
        // fails if either one fails.
        return cgmTrackingApi.replaceSensor(
            ReplaceSensorRequest(
                cgmPreference.getSensorSerialNumber() ?: "",
                DeviceTypeEnum.CGM.value,
                replacementReason,
                replacementType
            )
        ).zipWith(DashboardUtils.fetchSensorStatusSingle()) { response, _ -> response }
    }

    @JvmStatic
    fun toReminderSettings(cgmPreference: CgmPreference): EventUtils {
        // Constructor order is glucose-meal, breakfast, lunch, dinner, then snacks.
        return EventUtils(
            cgmPreference.isGlucoseMealReminderEnabled(),
            cgmPreference.isBreakfastReminderEnabled(),
            cgmPreference.isLunchReminderEnabled(),
            cgmPreference.isDinnerReminderEnabled(),
            cgmPreference.isSnacksReminderEnabled()
        )
    }

    @JvmStatic
    fun applyReminderSettings(context: Context, cgmPreference: CgmPreference, cgmReminderSettings: EventUtils?) {
        // A null settings object changes nothing and schedules nothing.
        cgmReminderSettings ?: return
        cgmPreference.setGlucoseMealReminderEnabled(cgmReminderSettings.isGlucoseMealReminderEnabled)
        cgmPreference.setLunchReminderEnabled(cgmReminderSettings.isLunchReminderEnabled)
        cgmPreference.setBreakfastReminderEnabled(cgmReminderSettings.isBreakfastReminderEnabled)
        cgmPreference.setDinnerReminderEnabled(cgmReminderSettings.isDinnerReminderEnabled)
        cgmPreference.setSnacksReminderEnabled(cgmReminderSettings.isSnacksReminderEnabled)
        // Reschedules from preferences only after all five flags are written, passing true.
        CgmReminderScheduler.scheduleReminders(context, cgmPreference, true)
    }

    fun saveSensorData(cgmPreference: CgmPreference, sensorData: SensorData) {
        // An unknown status code gives null and leaves the stored state untouched, but the serial
        // and payload below are still written.
        val cgmSensorState = CGMSensorState.fromCode(sensorData.status)
        if (cgmSensorState != null) {
            cgmPreference.setSensorState(cgmSensorState.code)
            // A non-broken status resets the broken count, and a non-warming status clears the
            // warming-loop count and flag, so counters from an earlier state do not carry over.
            if (cgmSensorState != CGMSensorState.FAILURE_OR_BROKEN) {
                cgmPreference.setSensorBrokenCount(0)
            }
            if (cgmSensorState != CGMSensorState.ACTIVATED_OR_WARMING_UP) {
                cgmPreference.setWarmingLoopCount(0)
                cgmPreference.setWarmingLoopDetected(false)
            }
        }
        // Overwritten on every call, even when the status code was not recognised.
        cgmPreference.setSensorSerialNumber(sensorData.sensorId)
        val receivedData = sensorData.data
        if (receivedData != null) {
            // Converts the raw data into a SensorPayload by serialising it to JSON and parsing
            // that back.
            val json = JsonMapper.getGson().toJson(receivedData)
            try {
                val sensorDataObj = JsonMapper.getGson().fromJson(json, SensorPayload::class.java)
                // A null parse result leaves the start time, duration and flag as they were; a
                // missing extra object stores false.
                sensorDataObj?.let { obj ->
                    cgmPreference.setSensorStartTime(obj.startTime)
                    cgmPreference.setSensorDuration(obj.sensorDuration)
                    cgmPreference.setSensorExtraFlag(obj.extra?.flag ?: false)
                }
            } catch (e: Exception) {
                // Parse errors are logged and the previously stored values remain.
                ErrorLogger.logException(e)
            }
        }
    }

    @JvmStatic
    fun subtractMinutes(ageInMinutes: Int, currentTimeInMillis: Long): Long {
        // For example, subtracting 30 minutes from 10,000,000 ms gives 8,200,000 ms.
        return currentTimeInMillis - TimeUnit.MINUTES.toMillis(ageInMinutes.toLong())
    }
}
