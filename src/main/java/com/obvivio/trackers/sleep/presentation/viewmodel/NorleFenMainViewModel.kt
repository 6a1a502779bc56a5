/*
 * Backs the sleep tracker screen by turning repository calls into LiveData that the UI observes.
 * Reads and writes run as RxJava Single or Completable chains, subscribed on the io scheduler and
 * observed on the main thread. Each subscription, loading flag and error is filed under an integer
 * key, either from the companion or the literal 1 or 2. Results land in sleepProgress,
 * trackingStatus, dailySummary and hasMoreLogs, while sync outcomes go out as one-shot events.
 * Reminder changes can be parked with setPendingReminders and saved later by
 * applyPendingReminders, after which trackingStatus is re-read from the repository.
 */
package com.obvivio.trackers.sleep.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import app.sleep.data.SleepGoal
import app.sleep.data.SleepProgress
import app.sleep.data.SleepSession
import app.sleep.data.SleepTrackerErrorEvent
import app.sleep.tracker.SleepTrackerRepository
import app.sleep.tracker.getSleepProgress
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import com.obvivio.trackers.sleep.data.SleepTrackerSource
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import reminder.PendingSleepReminderStateChange
import java.util.Date

class NorleFenMainViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Integer keys label each job for subscriptions, loading and errors. loadProgress and
     * loadDailySummary use 1 and 2 as literals, so a new key must avoid 1 through 7.
     */
    companion object {
        private const val LOG_SESSION = 3
        private const val FITBIT_SESSION = 4

        private const val GOOGLE_FIT_SESSION = 5
        private const val SAVE_PREFERENCE = 6
        private const val LOAD_LOGS = 7

        /**
         * These are the event code and source tag sent in the success event after a Fitbit sync.
         * Google Fit reuses the code with an inline source string.
         */
        private const val SUCCESSFUL_SESSION = "sleep_session_success"
        private const val SUCCESS_FITBIT = "fitbit"

        /**
         * Called inside Single.fromCallable, so the repository query runs on the io thread rather
         * than in the caller.
         */
        private fun fetchDailySummary(useCase: SleepTrackerRepository, daysCount: Int): SleepProgress {
            return useCase.getSleepProgress(daysCount)
        }

        private fun computeProgress(
            sleepLogs: List<SleepLog>,
            useCase: SleepTrackerRepository
        ): SleepProgressData {
            // Combines the given logs with the repository's sleep and wake time pair through the
            // top-level getSleepProgress.
            return getSleepProgress(sleepLogs, useCase.getSleepWakeTime())
        }

    }

    /**
     * Koin resolves this lazily on first access. The property initializers below touch it during
     * construction, so it is resolved as soon as the view model is built.
     */
    private val useCase: SleepTrackerRepository by inject()

    /**
     * The profile is read once at construction and reused by shouldShowGoalSetup and
     * isTrackingAllowed.
     */
    private val helper = BaseApplication.getInstance().getProfile()

    /**
     * Carries sync results as one-shot events. Success and failure both use SleepTrackerErrorEvent
     * and are told apart by its first argument.
     */
    val events = MutableLiveData<SingleEvent<SleepTrackerErrorEvent>>()

    /**
     * Seeded with zero values and the repository's sleep and wake times, so observers have data
     * before loadProgress finishes.
     */
    val sleepProgress: MutableLiveData<SleepProgressData> = MutableLiveData<SleepProgressData>()
        .apply {
            val timeRange = useCase.getSleepWakeTime()
            value = SleepProgressData(0, 0, timeRange.first, timeRange.second)
        }
    /**
     * Starts with the current goal; refreshStatus re-reads it after each reminder save.
     */
    val trackingStatus: MutableLiveData<SleepGoal> = MutableLiveData<SleepGoal>()
        .apply {
            value = useCase.getSleepGoal()
        }
    private val _dailySummary: MutableLiveData<SleepProgress> = MutableLiveData()
    val dailySummary: LiveData<SleepProgress>
        get() = _dailySummary
    private val _hasMoreLogs: MutableLiveData<Boolean> = MutableLiveData()
    val hasMoreLogs: LiveData<Boolean>
        get() = _hasMoreLogs

    /**
     * Holds a reminder choice until applyPendingReminders saves it; null means nothing is waiting.
     */
    private var pendingReminderSettings: PendingSleepReminderStateChange? = null

    /**
     * These getters call the repository on every access instead of caching a value.
     */
    val lastSleepTime: Long
        get() = useCase.getLastSyncTime()

    val connectedTracker: ConnectedSleepTracker?
        get() = useCase.getConnectedTracker()

    val totalSleepLiveData: LiveData<Long>
        get() = useCase.observeLastSyncTime()

    val connectedTrackerLiveData: LiveData<ConnectedSleepTracker>
        get() = useCase.observeConnectedTracker()

    fun applyPendingReminders() {
        pendingReminderSettings?.let {
            // The pending value is cleared as soon as the save is started, not when it completes,
            // so a failed save does not leave it pending for another call.
            saveReminderSettings(
                it.isSleepReminderChecked,
                it.isWakeupReminderChecked
            )
            clearPendingReminders()
        }
    }

    private fun fetchSleepLogs() = useCase.getAllSleepLogs()

    /**
     * Only the count of logs is used. hasMoreLogs becomes true when more than five exist: six logs
     * give true and five give false.
     */
    fun loadSleepLogs() {
        Single.fromCallable { fetchSleepLogs() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<List<SleepLog>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(LOAD_LOGS, d)
                }

                override fun onSuccess(t: List<SleepLog>) {
                    super.onSuccess(t)
                    _hasMoreLogs.value = t.size > 5
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(LOAD_LOGS, e)
                }
            })
    }

    fun clearPendingReminders() {
        pendingReminderSettings = null
    }

    /**
     * Adding and deleting share the LOG_SESSION key, so their loading state, error and
     * subscription are tracked under one slot.
     */
    fun addSleepLog(sleepLog: SleepLog) {
        useCase.addSleepLog(sleepLog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(LOG_SESSION)
                    addDisposable(LOG_SESSION, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    hideLoading(LOG_SESSION)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(LOG_SESSION)
                    errors.setError(LOG_SESSION, e)
                }
            })
    }

    /** Deletes the log (the repository marks it deleted for the next upload). */
    fun deleteSleepLog(sleepLog: SleepLog) {
        // Loading is hidden on both completion and error, so the loading state cannot be left on.
        useCase.deleteSleepLog(sleepLog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(LOG_SESSION)
                    addDisposable(LOG_SESSION, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    hideLoading(LOG_SESSION)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(LOG_SESSION)
                    errors.setError(LOG_SESSION, e)
                }
            })
    }

    /**
     * daysCount is passed straight to the repository, and the result replaces dailySummary on the
     * main thread.
     */
    fun loadDailySummary(daysCount: Int) {
        Single.fromCallable { fetchDailySummary(useCase, daysCount) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<SleepProgress>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(2, d)
                }

                override fun onSuccess(t: SleepProgress) {
                    super.onSuccess(t)
                    _dailySummary.value = t
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(2, e)
                }
            })
    }

    /**
     * postValue lets this be called from any thread; the new goal reaches observers on the main
     * thread.
     */
    fun refreshStatus() {
        trackingStatus.postValue(useCase.getSleepGoal())
    }

    fun loadProgress(sleepLogs: List<SleepLog>) {
        Single.fromCallable { computeProgress(sleepLogs, useCase) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<SleepProgressData>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1, d)
                }

                override fun onSuccess(t: SleepProgressData) {
                    super.onSuccess(t)
                    sleepProgress.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(1, e)
                }
            })
    }

    /**
     * Returns the repository's LiveData directly, so updates for that date arrive without another
     * load call.
     */
    fun getSleepLogsForDate(date: Date): LiveData<List<SleepLog>> {
        return useCase.observeSleepLogs(date)
    }

    fun resetTracking() {
        useCase.refresh()
    }

    fun isTrackerReady(): Boolean {
        return useCase.hasSleepData()
    }

    fun isAutoSyncEnabled(): Boolean {
        return useCase.isPendingSync()
    }

    fun isHealthConnectConnected(): Boolean {
        return useCase.getConnectedTracker() == ConnectedSleepTracker.HEALTH_CONNECT
    }

    /**
     * True when the current goal has the start or the end reminder on. With no goal yet, both
     * checks fall back to false.
     */
    fun hasConnectedSleepData(): Boolean {
        val status = trackingStatus.value
        return status?.isStartReminderEnabled ?: false ||
                status?.isEndReminderEnabled ?: false
    }

    fun isSleepTrackingEnabled(): Boolean {
        return useCase.isSyncInProgress
    }

    /** Users without a sleep goal are sent to the goal setup first. */
    fun shouldShowGoalSetup(): Boolean = !useCase.isProfileEligible(helper)

    fun isPermissionGranted(): Boolean {
        return useCase.hasPermissions()
    }

    /**
     * Deletes the logs stored for today's date, formatted from the shared calendar. The date!!
     * throws if formatting yields null.
     */
    fun syncFitbitSleep(withLoading: Boolean) {
        val date = DateUtils2.getDateString(Singletons.CalendarSingleton.getCalendar())
        useCase.deleteSleepLogsFor(date!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(FITBIT_SESSION, d)
                    // Passing false for withLoading is the path syncSleepData takes. In that case
                    // no loading is shown, and a failure is neither shown nor recorded.
                    if (withLoading) {
                        showLoading(FITBIT_SESSION)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Success is announced only after the delete completes.
                    events.value =
                        SingleEvent(SleepTrackerErrorEvent(SUCCESSFUL_SESSION, SUCCESS_FITBIT, null))
                    if (withLoading) {
                        hideLoading(FITBIT_SESSION)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (withLoading) {
                        hideLoading(FITBIT_SESSION)
                        setErrorFromThrowable(FITBIT_SESSION, e, null)
                    }
                }
            })
    }

    /**
     * Both outcomes call refreshStatus, so trackingStatus is re-read from the repository whether
     * or not the update succeeded.
     */
    fun saveReminderSettings(isSleepReminderEnabled: Boolean, isWakeUpReminderEnabled: Boolean) {
        useCase.updateReminders(isSleepReminderEnabled, isWakeUpReminderEnabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(SAVE_PREFERENCE, d)
                    showLoading(SAVE_PREFERENCE)
                }

                override fun onComplete() {
                    super.onComplete()
                    hideLoading(SAVE_PREFERENCE)
                    refreshStatus()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    refreshStatus()
                    hideLoading(SAVE_PREFERENCE)
                    errors.setError(SAVE_PREFERENCE, e)
                }
            })
    }

    /**
     * Replaces any earlier pending change; passing null drops it, as clearPendingReminders does.
     */
    fun setPendingReminders(i: PendingSleepReminderStateChange?) {
        pendingReminderSettings = i
    }

    fun isTrackingAllowed() = useCase.shouldSyncProfile(helper)

    /**
     * True only while the target minutes are below 3: a value of 2 gives true and 3 gives false.
     */
    fun canRetryConnect(): Boolean {
        return useCase.getSleepTargetMinutes() < 3
    }

    fun syncSleepData() {
        // Only Fitbit is synced here, and without loading. Any other tracker, or none, just turns
        // background sync off through setBackgroundSync(false).
        when (useCase.getConnectedTracker()) {
            ConnectedSleepTracker.FITBIT -> syncFitbitSleep(false)
            else -> useCase.setBackgroundSync(false)
        }
    }

    /**
     * Hands the sessions and their time window to the repository as a non-background Google Fit
     * sync. No loading is shown, and both outcomes are reported through events, with the failure
     * event carrying the throwable.
     */
    fun syncGoogleFitSleep(
        sleepLogSessionData: List<SleepSession>, sessionStartDate: Long, sessionEndDate: Long
    ) {
        useCase.syncSessions(
            source = SleepTrackerSource.GOOGLE_FIT,
            sleepLogSessionData = sleepLogSessionData,
            sessionStartDate = sessionStartDate,
            sessionEndDate = sessionEndDate,
            isBgPassive = false
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(GOOGLE_FIT_SESSION, d)
                }

                override fun onComplete() {
                    super.onComplete()
                    events.value =
                        SingleEvent(SleepTrackerErrorEvent(SUCCESSFUL_SESSION, "google_fit", null))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    events.value =
                        SingleEvent(SleepTrackerErrorEvent("sleep_session_error", "google_fit", e))
                }
            })
    }
}
