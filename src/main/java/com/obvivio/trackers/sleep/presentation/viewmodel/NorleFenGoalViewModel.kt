/*
 * Keeps a sleep time and a wake time as minutes of the day in LiveData, seeded from the
 * repository's defaults, and recomputes the duration pair whenever either one changes through the
 * picker callbacks. saveGoal checks the duration's hour count and then runs the repository's
 * schedule save as a Completable on the io scheduler, handling the result on the main thread.
 * Loading, disposal and errors for that request share one key. The outcome reaches the screen as
 * one-shot events, plus a local broadcast on success. A separate integer status is computed at
 * construction and later cleared by checkGoalStatus or set by markGoalSet.
 */
package com.obvivio.trackers.sleep.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.SingleEvent
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.koin.core.component.inject
import app.sleep.tracker.SleepTrackerRepository
import tracker.feedback.TimeRangeUtils

class NorleFenGoalViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object

    private val sleepManager: SleepTrackerRepository by inject()
    private val preferences = BaseApplication.getAppComponent().getProfile()
    /**
     * Read once at construction; first is the sleep minutes and second the wake minutes, and both
     * serve as the fallback wherever a time LiveData is null.
     */
    private val defaultTimes = sleepManager.getDefaultSleepWakeTime()

    private val sleepTime = MutableLiveData<Int>(defaultTimes.first)
    private val wakeTime = MutableLiveData<Int>(defaultTimes.second)

    /**
     * Seeded from the defaults so that isDurationValid has an hour count even if the user never
     * touches a picker.
     */
    private val sleepDuration = MutableLiveData<Pair<Int, Int>>(
        TimeRangeUtils.getDurationBetweenMinutes(
            defaultTimes.first,
            defaultTimes.second
        )
    )

    /**
     * Holds only 0 or 1 here: init, checkGoalStatus and markGoalSet are the only writers.
     */
    private val goalStatus = MutableLiveData<Int>()
    private val goalEnabled = MutableLiveData<Boolean>()
    private val errorEvent = MutableLiveData<SingleEvent<Int>>()
    private val successEvent = MutableLiveData<SingleEvent<Boolean>>()

    init {
        // Status is 1 only when the profile is not eligible and sync is enabled; every other
        // combination gives 0.
        goalStatus.value = if (!sleepManager.isProfileEligible(preferences) && sleepManager.isSyncEnabled) {
            1
        } else 0

        goalEnabled.value = sleepManager.isBackgroundSyncActive()
    }

    // The first value of the duration pair is the hour count
    private fun isDurationValid(): Boolean {
        val hours = sleepDuration.value?.first
        // Both ends are inclusive: 2 and 20 hours pass, 1 or 21 fail, and a missing duration
        // fails.
        return hours != null && hours in 2..20
    }

    fun saveGoal(isAllPermissionGranted: Boolean) {
        if (!isDurationValid()) {
            // The event carries the rejected hour count, so 21 hours gives SingleEvent(21); a null
            // duration gives 0.
            errorEvent.value = SingleEvent(sleepDuration.value?.first ?: 0)
            return
        }
        // 1112 identifies the goal save request
        sleepManager.saveSleepSchedule(
            sleepTime.value ?: defaultTimes.first,
            wakeTime.value ?: defaultTimes.second,
            isAllPermissionGranted,
            isAllPermissionGranted
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                // The loading indicator for the request is hidden before the success event is
                // emitted and the local broadcast is sent with no extras.
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(1112)
                    successEvent.value = SingleEvent(true)
                    BaseApplication.getAppComponent().sendLocalBroadcast("com.obvivio.USER_ACTION_SLEEP_GOAL_SET", null)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    hideLoading(1112)
                    // Loading is hidden first so a failed save does not leave the indicator
                    // showing, then the error is recorded under the same request key.
                    errors.setError(1112, throwable)
                }

                // The disposable is registered under the request key before loading is shown, so
                // both are tracked under that key from the start.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1112, d)
                    showLoading(1112)
                }
            })
    }

    /**
     * Runs disconnectTracker and sets goalEnabled to true only when it completes; no loading
     * indicator is shown, and the key 1111 is used both for the disposable and the error.
     */
    fun loadGoalEnabled() {
        sleepManager.disconnectTracker()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    goalEnabled.value = true
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    setError(1111, throwable)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1111, d)
                }
            })
    }

    fun getGoalStatus(): LiveData<Int> {
        return goalStatus
    }

    /**
     * Unlike the other getters, this one and the time getters return the mutable LiveData, so
     * callers can also write to them.
     */
    fun getSleepDuration(): MutableLiveData<Pair<Int, Int>> {
        return sleepDuration
    }

    fun getErrorEvent(): LiveData<SingleEvent<Int>> {
        return errorEvent
    }

    fun getSuccessEvent(): LiveData<SingleEvent<Boolean>> {
        return successEvent
    }

    fun getSleepTime(): MutableLiveData<Int> {
        return sleepTime
    }

    /**
     * Turns the stored minutes into a Calendar for the picker, using the default sleep minutes
     * when the value is null.
     */
    fun getSleepTimeCalendar(): Calendar {
        return DateUtils2.convertTotalMinuteToCalendar(sleepTime.value ?: defaultTimes.first)
    }

    fun getWakeTime(): MutableLiveData<Int> {
        return wakeTime
    }

    fun getWakeTimeCalendar(): Calendar {
        return DateUtils2.convertTotalMinuteToCalendar(wakeTime.value ?: defaultTimes.second)
    }

    fun getGoalEnabled(): LiveData<Boolean> {
        return goalEnabled
    }

    fun isGoalSet(): Boolean {
        return sleepManager.isProfileEligible(preferences)
    }

    fun isSleepTrackingEnabled() = sleepManager.hasPermissions()

    /**
     * Returns true only when the status is non-zero and sync is off, and it resets the status to 0
     * at that point. With status 1 and sync off, the first call returns true and the next returns
     * false.
     */
    fun checkGoalStatus(): Boolean {
        if (goalStatus.value == 0) {
            return false
        }

        if (sleepManager.isSyncEnabled.not()) {
            goalStatus.value = 0
            return true
        }

        return false
    }

    fun markGoalSet() {
        goalStatus.value = 1
    }

    /**
     * The picked hour and minute become total minutes, and the duration is then recomputed from
     * both stored times, so the wake time is used as it stands.
     */
    fun onSleepTimeChange(selectedHour: Int, selectedMinute: Int) {
        AppLogger.debug("debug-sleep", "onSleepTimeChange: $selectedHour, $selectedMinute")
        val newSleepTime = DateUtils2.getTotalMinutesInInteger(selectedHour, selectedMinute)
        sleepTime.value = newSleepTime
        val sleepDurationPair = TimeRangeUtils.getDurationBetweenMinutes(
            sleepTime.value ?: defaultTimes.first,
            wakeTime.value ?: defaultTimes.second
        )
        sleepDuration.value = sleepDurationPair
    }

    /**
     * This mirrors onSleepTimeChange, recomputing the duration from the new wake minutes and the
     * current sleep minutes.
     */
    fun onWakeTimeChange(selectedHour: Int, selectedMinute: Int) {
        val newWakeTime = DateUtils2.getTotalMinutesInInteger(selectedHour, selectedMinute)
        wakeTime.value = newWakeTime
        val sleepDurationPair = TimeRangeUtils.getDurationBetweenMinutes(
            sleepTime.value ?: defaultTimes.first,
            wakeTime.value ?: defaultTimes.second
        )
        sleepDuration.value = sleepDurationPair
    }

    /**
     * Reads the same sync flag that init and checkGoalStatus test, inverted.
     */
    fun isSleepGoalDisabled(): Boolean {
        return !sleepManager.isSyncEnabled
    }
}
