/*
 * Runs a once-per-second countdown to an end time, reports the remaining time split into parts,
 * and then signals expiry. startCountdown stores the end time and subscribes to an interval on the
 * IO scheduler, with callbacks delivered on the main thread. Each tick recomputes and clamps the
 * remaining days, hours, minutes and seconds before passing the map on. Completion, an error or a
 * missing end time each call onTimerExpire, and the stored disposable lets cancelTimer stop the
 * ticks.
 */
package com.obvivio.basic.helpers

import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import io.reactivex.Observable
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.IoScheduler
import io.reactivex.disposables.Disposable

/**
 * Helper to handle countdown/ frequent updates of the view
 */
class TimerViewHelper(
        private val onTimerExpire: () -> Unit,
        private val onTimeUpdate: (HashMap<String, Int>) -> Unit
) {
    /**
     * Set in onSubscribe; the expiry paths and cancelTimer dispose it.
     */
    private var disposable: Disposable? = null
    private var endTime: Calendar? = null

    private fun updateRemainingTime() {
        val calendarEndDate =
                endTime //if calendar end date is invalid then the countdown timer will end

        if (calendarEndDate == null) {
            onTimerExpire.invoke()
            if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
            return
        }

        // Example: 150 days is capped to 99. Once the end time has passed, any negative part is
        // raised to 0, so the view never shows negative values.
        val hashMap = CalendarProvider.getDiffInHourMinSecondFromMilliSecond((calendarEndDate.timeInMillis - System.currentTimeMillis()))

        hashMap["days_remaining"]?.let {
            if (it > 99)
                hashMap["days_remaining"] = 99
            if (it < 0)
                hashMap["days_remaining"] = 0
        }


        hashMap["hours_remaining"]?.let {
            if (it < 0)
                hashMap["hours_remaining"] = 0
        }

        hashMap["minutes_remaining"]?.let {
            if (it < 0)
                hashMap["minutes_remaining"] = 0
        }

        hashMap["seconds_remaining"]?.let {
            if (it < 0)
                hashMap["seconds_remaining"] = 0
        }

        onTimeUpdate.invoke(hashMap)
        return
    }

    private fun setUpTimerUi() {
        // The first tick fires at once, then one fires every second. takeUntil still passes on the
        // tick that meets its condition, so one last update runs before onComplete reports expiry.
        val observable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .takeUntil { _: Long -> endTime == null || !endTime!!.after(CalendarProvider.getCalendar()) }

        observable.subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Long>() {
                    override fun onComplete() {
                        super.onComplete()
                        onTimerExpire.invoke()
                        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        onTimerExpire.invoke()
                        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }

                    override fun onNext(t: Long) {
                        updateRemainingTime()
                    }
                })
    }

    fun cancelTimer() {
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
    }

    /**
     * The end time must be set before setUpTimerUi, because the takeUntil check and each update
     * read it.
     */
    fun startCountdown(endTime: Calendar) {
        this.endTime = endTime
        setUpTimerUi()
    }
}
