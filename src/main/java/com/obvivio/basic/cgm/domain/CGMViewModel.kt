package com.obvivio.basic.cgm.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import android.content.Context
import android.os.Handler
import android.os.Looper
import analytics.SingleEvent
import app.cgm.repo.CgmUtils
import cgmprovider.CgmProviderHolder
import com.obvivio.cgm.libre1.CGMSensorState
import app.cgm.SensorReplacementResponse
import app.cgm.repo.CgmLogService
import app.cgm.repo.CgmReminderAlarm
import app.cgm.repo.CgmRepository
import app.prefs.AppPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext

/**
 * The CGM screens' view model (written from its callers). A sensor replacement request goes
 * through the CGM log service Koin holds ([CgmLogService.replaceLogEntry], which also refreshes
 * the sensor status); [replacementState] reports it as Loading, then Success with the server's
 * answer or Error. The CGM reminder times (wake-up, meals, sleep, in minutes of the day) are the
 * glucose sensor store's ([AppPreferences]); alerts are enabled where the user has CGM
 * ([CgmRepository.isCgmSupported], the `cgm` feature flag), and the sensor's display name is its
 * stored sensor type.
 */
class CGMViewModel @JvmOverloads constructor(
    private val cgmLogService: CgmLogService = GlobalContext.get().get(),
    private val cgmPreference: AppPreferences = GlobalContext.get().get(),
    private val cgmRepository: Lazy<CgmRepository> = lazy { GlobalContext.get().get<CgmRepository>() }
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val mutableReplacementState = MutableLiveData<UiState<SensorReplacementResponse>>()

    val replacementState: LiveData<UiState<SensorReplacementResponse>>
        get() = mutableReplacementState

    fun replaceSensor(replacementReason: String, replacementType: Int) {
        mutableReplacementState.value = UiState.Loading
        disposables.add(
            cgmLogService.replaceLogEntry(replacementReason, replacementType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mutableReplacementState.value = UiState.Success(response)
                }, { error ->
                    CrashReporter.logException(error)
                    mutableReplacementState.value = UiState.Error(message = error.message, exception = error)
                })
        )
    }

    /** Saves the log at [cgmLogTimestamp] as it stands (no food or workout tagged to it). */
    fun saveLog(cgmLogId: String, cgmLogTimestamp: Long, cgmLogSource: String) {
        disposables.add(
            cgmLogService.saveLogResult(cgmLogId, cgmLogTimestamp, null, cgmLogSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, CrashReporter::logException)
        )
    }

    fun isAlertEnabled(): Boolean = cgmRepository.value.isCgmSupported()

    fun getSensorDisplayName(): String = cgmPreference.currentSensorType.orEmpty()

    /** The CGM onboarding page's address (the stored cgm config's ob_url); blank when none is stored. */
    val lastSyncDate: String
        get() = AppConfigPreference.getInstance().cgmConfig?.obUrl.orEmpty()

    /** Ends the stored sensor session (its id, start date and state), so onboarding starts a new one. */
    fun resetSession() {
        cgmPreference.sensorId = null
        cgmPreference.sensorStartDate = 0L
        cgmPreference.sensorState = 0
    }

    /** Clears the tracking marks (first sync started/done, last successful scan). */
    fun resetTrackingPrefs() {
        cgmPreference.setFirstSyncStarted(false)
        cgmPreference.setFirstSyncDone(false)
        cgmPreference.lastSuccessfulScan = 0L
    }

    fun getWakeUpTime(): Int = cgmPreference.wakeUpTime

    fun setWakeUpTime(totalMinutes: Int) {
        cgmPreference.wakeUpTime = totalMinutes
    }

    fun getBreakfastTime(): Int = cgmPreference.breakfastTime

    fun setBreakfastTime(totalMinutes: Int) {
        cgmPreference.breakfastTime = totalMinutes
    }

    fun getLunchTime(): Int = cgmPreference.lunchTime

    fun setLunchTime(totalMinutes: Int) {
        cgmPreference.lunchTime = totalMinutes
    }

    fun getDinnerTime(): Int = cgmPreference.dinnerTime

    fun setDinnerTime(totalMinutes: Int) {
        cgmPreference.dinnerTime = totalMinutes
    }

    fun getSleepTime(): Int = cgmPreference.sleepTime

    fun setSleepTime(totalMinutes: Int) {
        cgmPreference.sleepTime = totalMinutes
    }

    /** Cancels the five CGM scan reminders (and any showing), before they are set again from the stored times. */
    fun cancelReminders() {
        CgmReminderAlarm.cancelAlarms(ObvivioApp.getInstance())
    }

    // The CGM onboarding screen's state: the stored sensor session (AppPreferences) and the CGM connection.
    val isCgmLinked: Boolean get() = CgmProviderHolder.get().isConnected
    val currentSensorState: CGMSensorState get() = CGMSensorState.fromStateOrDefault(cgmPreference.sensorState)
    val isTrackingActive: Boolean get() = currentSensorState == CGMSensorState.ACTIVE
    val isSensorConnected: Boolean get() = cgmRepository.value.isSensorConnected()
    val isNotificationEnabled: Boolean get() = cgmPreference.isPreferencesFilled()
    val sensorActivationTime: Long get() = cgmPreference.sensorStartDate
    /** Warming-up loop stage (0 none, 1 error, 2 replace), counted by CgmUtils.updateWarmingLoopCount. */
    val stepsGoal: Int get() = cgmPreference.sensorWarmingUpCardState
    /** Sensor failure stage (0 none, 1 error, 2 replace), counted by CgmUtils.updateSensorBrokenCount. */
    val cgmDuration: Int get() = cgmPreference.sensorBrokenCardState
    val sensorState: LiveData<CGMSensorState> = cgmPreference.getSensorStateLiveData().map { CGMSensorState.fromStateOrDefault(it) }
    val alertEnabledState: LiveData<Boolean> = cgmPreference.getPreferencesFilledLiveData()
    private val mutableCountdownText = MutableLiveData<String?>()
    val countdownText: LiveData<String?> get() = mutableCountdownText
    private val mutableActivationTimeText = MutableLiveData<String?>()
    val activationTimeText: LiveData<String?> get() = mutableActivationTimeText
    private val mutableRefreshEvent = MutableLiveData<SingleEvent<Unit>>()
    val refreshEvent: LiveData<SingleEvent<Unit>> get() = mutableRefreshEvent
    private val mutableTrackingConfigState = MutableLiveData<UiState<Any>>()
    val trackingConfigState: LiveData<UiState<Any>> get() = mutableTrackingConfigState
    private val timerHandler = Handler(Looper.getMainLooper())

    fun hasSensorSession(): Boolean = !cgmPreference.sensorId.isNullOrEmpty() && cgmPreference.sensorStartDate != 0L

    fun getSensorSerial(): String = cgmPreference.sensorId.orEmpty()

    /** Fetches the app config [configKey] (the self-diagnostics texts) into [trackingConfigState]. */
    fun fetchConfig(configKey: String) {
        mutableTrackingConfigState.value = UiState.Loading
        disposables.add(
            cgmLogService.fetchConfig(configKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    val data = config.getOrNull()
                    mutableTrackingConfigState.value = if (data != null) UiState.Success(data)
                    else UiState.Error(message = "no $configKey")
                }, { error ->
                    CrashReporter.logException(error)
                    mutableTrackingConfigState.value = UiState.Error(message = error.message, exception = error)
                })
        )
    }

    /**
     * Starts the activation countdown (one hour from the sensor start) into [activationTimeText] and
     * [countdownText], ticking each second; false when the sensor has no activation deadline.
     */
    fun startActivationTimer(context: Context): Boolean {
        timerHandler.removeCallbacksAndMessages(null)
        if (CgmUtils.getActivationExpiryTime(cgmPreference) < 0L) return false
        val appContext = context.applicationContext
        val tick = object : Runnable {
            override fun run() {
                val remaining = CgmUtils.getActivationExpiryTime(cgmPreference) - System.currentTimeMillis()
                if (remaining > 0L) {
                    val text = CgmUtils.getActivationRemainingText(appContext, cgmPreference)
                    mutableActivationTimeText.value = text
                    mutableCountdownText.value = text
                    timerHandler.postDelayed(this, 1000L)
                } else {
                    mutableActivationTimeText.value = null
                    mutableCountdownText.value = null
                    mutableRefreshEvent.value = SingleEvent(Unit)
                }
            }
        }
        tick.run()
        return true
    }

    override fun onCleared() {
        timerHandler.removeCallbacksAndMessages(null)
        disposables.clear()
        super.onCleared()
    }
}
