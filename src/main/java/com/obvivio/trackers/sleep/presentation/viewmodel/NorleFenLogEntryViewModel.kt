/*
 * Backs a sleep log entry form, keeping sleep and wake minutes of the day apart from the sleep and
 * wake date Calendars, all as LiveData. Before setSleepLog runs, the calendars come from the
 * repository defaults and the log helpers; setSleepLog then fills all four values from an existing
 * log. The time and date picker callbacks update those values one at a time. saveEntry checks them
 * with getSleepTimeDifference, then subscribes the repository Completable on the io scheduler and
 * handles it on the main thread. Loading, disposal and errors for that save share one key, and the
 * outcome goes to the screen as single-shot LiveData events.
 */
package com.obvivio.trackers.sleep.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import com.obvivio.base.singleton.Singletons
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.sleep.data.model.SleepLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.koin.core.component.inject
import app.sleep.tracker.SleepTrackerRepository
import app.sleep.tracker.createOrUpdateSleepLog
import app.sleep.tracker.getLogStartCalendar
import app.sleep.tracker.getLogYesterdayCalendar
import app.sleep.tracker.getSleepTimeDifference
import app.sleep.tracker.selectCalendarForStartTime

class NorleFenLogEntryViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object

    /**
     * Null until setSleepLog runs; saveSleepLog branches on it and passes it to
     * createOrUpdateSleepLog.
     */
    private var sleepLog: SleepLog? = null
    private val sleepManager: SleepTrackerRepository by inject()
    private val defaultTimes = sleepManager.getDefaultSleepWakeTime()

    private val sleepTime = MutableLiveData<Int>(defaultTimes.first)
    private val wakeTime = MutableLiveData<Int>(defaultTimes.second)

    /**
     * Property initialisers run in declaration order, after sleepManager and defaultTimes exist
     * but while sleepLog is still null, so these first calendars are built from the log helpers
     * given null.
     */
    private val sleepCalendar = MutableLiveData<Calendar>(createDefaultSleepCalendar())
    private val wakeCalendar = MutableLiveData<Calendar>(getWakeCalendarFromLog())

    private val errorEvent = SingleEventLiveData<Int>()
    private val successEvent = SingleEventLiveData<Boolean>()

    private fun createDefaultSleepCalendar(): Calendar {
        // Reads the default sleep minutes from the repository again and lets
        // selectCalendarForStartTime choose between the yesterday calendar and the start calendar.
        return selectCalendarForStartTime(sleepManager.getDefaultSleepWakeTime().first, getDefaultSleepCalendar(), getDefaultWakeCalendar())
    }

    private fun createCalendarFromTime(startTime: Int): Calendar = selectCalendarForStartTime(startTime, getDefaultSleepCalendar(), getDefaultWakeCalendar())

    /**
     * Returns a pair that saveEntry destructures as (validated, diff); null minutes fall back to
     * the defaults, and missing calendars fall back to the shared singleton calendar.
     */
    private fun validateSleepLog() = getSleepTimeDifference(
        sleepTime.value ?: defaultTimes.first,
        wakeTime.value ?: defaultTimes.second,
        getSleepCalendar(),
        getWakeCalendar()
    )

    /**
     * Builds the log from the current form values and hands the existing log, if any, to
     * createOrUpdateSleepLog.
     */
    private fun saveSleepLog(): Completable {
        val sleepLog =
            createOrUpdateSleepLog(
                sleepLog,
                sleepTime.value ?: defaultTimes.first,
                wakeTime.value ?: defaultTimes.second,
                getSleepCalendar(),
                getWakeCalendar()
            )

        // Only the Completable is returned here; nothing runs until saveEntry subscribes to it.
        return if (this.sleepLog == null) sleepManager.deleteSleepLog(sleepLog) else sleepManager.updateSleepLog(
            sleepLog
        )
    }

    fun saveEntry() {
        val (validated, diff) = validateSleepLog()
        if (!validated) {
            // The difference value is posted as the error content, and the repository is never
            // called for an invalid entry.
            errorEvent.postContent(diff)
            return
        }

        // 1621 identifies the sleep log save request
        saveSleepLog()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                // Loading is hidden before success is posted, so observers see the indicator gone
                // when they react.
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(1621)
                    successEvent.postContent(true)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    hideLoading(1621)
                    // The error is recorded under the same key as the loading indicator and the
                    // disposable.
                    setError(1621, throwable)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(1621)
                    addDisposable(1621, d)
                }
            })
    }

    fun getWakeCalendarLive(): MutableLiveData<Calendar> {
        return wakeCalendar
    }

    /**
     * Falls back to the shared singleton calendar when the LiveData holds no value.
     */
    fun getWakeCalendar(): Calendar = wakeCalendar.value ?: Singletons.CalendarSingleton.getCalendar()

    fun getWakeTimeLive(): MutableLiveData<Int> {
        return wakeTime
    }

    /**
     * Builds a Calendar from the stored wake minutes only, not from the wake date.
     */
    fun getWakeTime(): Calendar {
        return DateUtils2.convertTotalMinuteToCalendar(wakeTime.value ?: defaultTimes.second)
    }

    /**
     * This and getSleepCalendarFromLog and getDefaultWakeCalendar all return getLogStartCalendar
     * for the current log.
     */
    fun getWakeCalendarFromLog(): Calendar {
        return getLogStartCalendar(sleepLog)
    }

    fun getSleepCalendarFromLog(): Calendar {
        return getLogStartCalendar(sleepLog)
    }

    fun getErrorEvent(): BaseSingleEventLiveData<Int> {
        return errorEvent
    }

    fun getSuccessEvent(): BaseSingleEventLiveData<Boolean> {
        return successEvent
    }

    fun getSleepCalendarLive(): MutableLiveData<Calendar> {
        return sleepCalendar
    }

    fun getSleepCalendar(): Calendar = sleepCalendar.value ?: Singletons.CalendarSingleton.getCalendar()

    fun getSleepTimeLive(): MutableLiveData<Int> {
        return sleepTime
    }

    fun getSleepTime(): Calendar {
        return DateUtils2.convertTotalMinuteToCalendar(sleepTime.value ?: defaultTimes.first)
    }

    fun getDefaultWakeCalendar(): Calendar {
        return getLogStartCalendar(sleepLog)
    }

    fun getDefaultSleepCalendar(): Calendar {
        return getLogYesterdayCalendar(sleepLog)
    }

    /**
     * Java callers see this method as applySleepLog. The log's startTime fills sleepCalendar and
     * the sleep minutes, and endTime fills wakeCalendar and the wake minutes; the local names run
     * the other way.
     */
    @JvmName("applySleepLog")
    fun setSleepLog(sleepLog: SleepLog) {
        this.sleepLog = sleepLog
        val wakeTime = DateUtils2.getCalendar(sleepLog.startTime)
        val sleepTime = DateUtils2.getCalendar(sleepLog.endTime)
        val wakeTimeMinutes = DateUtils2.getTimeInMinutes(wakeTime)
        val sleepTimeMinutes = DateUtils2.getTimeInMinutes(sleepTime)

        sleepCalendar.value = wakeTime
        wakeCalendar.value = sleepTime
        this.sleepTime.value = wakeTimeMinutes
        this.wakeTime.value = sleepTimeMinutes
    }

    /**
     * Rebuilds both calendars from the current sleepLog, which may be set by now, but leaves the
     * minute values as they are.
     */
    fun resetDefaults() {
        sleepCalendar.value = createDefaultSleepCalendar()
        wakeCalendar.value = getWakeCalendarFromLog()
    }

    fun onWakeDateChange(year: Int, month: Int, dayOfMonth: Int) {
        // The picked date replaces the whole calendar; the wake minutes stay as they are.
        wakeCalendar.value = DateUtils2.getCalendar(year, month, dayOfMonth)
    }

    /**
     * Only the minutes change here; wakeCalendar is not recomputed, unlike the sleep side.
     */
    fun onWakeTimeChange(selectedHour: Int, selectedMinute: Int) {
        val newSleepTime = DateUtils2.getTotalMinutesInInteger(selectedHour, selectedMinute)
        wakeTime.value = newSleepTime
    }

    fun onSleepDateChange(year: Int, month: Int, dayOfMonth: Int) {
        sleepCalendar.value = DateUtils2.getCalendar(year, month, dayOfMonth)
    }

    /**
     * Besides the minutes, this recomputes sleepCalendar from the new start time, replacing any
     * date picked earlier through onSleepDateChange.
     */
    fun onSleepTimeChange(selectedHour: Int, selectedMinute: Int) {
        val newSleepTime = DateUtils2.getTotalMinutesInInteger(selectedHour, selectedMinute)
        sleepTime.value = newSleepTime
        val calendar = createCalendarFromTime(newSleepTime)
        sleepCalendar.value = calendar
    }
}
