/*
 * Runs a once-per-second countdown to a given end time, sending the remaining days, hours, minutes
 * and seconds to onTimeUpdate. start stores the end time and subscribes to an Rx interval whose
 * ticks arrive on the main thread. The stream completes after the tick at which the end time has
 * passed, and that completion calls onTimerExpire; stop only disposes the subscription, so it does
 * not call onTimerExpire.
 */
package com.obvivio.basic.helpers

import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.DateUtils2
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import schedulers.IoScheduler as BackgroundSchedulers
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CountdownTimer(
    private val onTimerExpire: () -> Unit,
    private val onTimeUpdate: (HashMap<String, Int>) -> Unit
) {

    /**
     * Null until start is called; emitRemainingTime treats a null end time as already expired.
     */
    private var endTime: Calendar? = null
    private var timerDisposable: Disposable? = null

    private fun emitRemainingTime() {
        val ec = this.endTime
        if (ec == null) {
            onTimerExpire()
            timerDisposable?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            return
        }

        // Recomputed from the clock on every tick rather than counted down; once the end time has
        // passed this is negative.
        val millisDiff = ec.timeInMillis - System.currentTimeMillis()
        val timeDiff = DateUtils2.getDiffInHourMinSecondFromMilliSecond(millisDiff)
        // Clamps the split values: days are capped at 99, and any negative part, as seen after
        // expiry, becomes 0. A missing key counts as 0 and stays absent.
        if ((timeDiff["days_remaining"] ?: 0) > 99) {
            timeDiff["days_remaining"] = 99
        }
        if ((timeDiff["days_remaining"] ?: 0) < 0) {
            timeDiff["days_remaining"] = 0
        }
        if ((timeDiff["hours_remaining"] ?: 0) < 0) {
            timeDiff["hours_remaining"] = 0
        }
        if ((timeDiff["minutes_remaining"] ?: 0) < 0) {
            timeDiff["minutes_remaining"] = 0
        }
        if ((timeDiff["seconds_remaining"] ?: 0) < 0) {
            timeDiff["seconds_remaining"] = 0
        }
        onTimeUpdate(timeDiff)
    }

    private fun startTimer() {
        // The first tick fires at once (0 delay), then every 1000 ms; takeUntil passes each tick
        // on and completes after the first one for which isNotExpired returns true.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .takeUntil {
                isNotExpired(it)
            }
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : AbstractApiObserver<Long>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    onTimerExpire()
                    timerDisposable?.run {
                        if (!isDisposed) {
                            dispose()
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    onTimerExpire()
                    timerDisposable?.run {
                        if ((this.isDisposed).not()) {
                            dispose()
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    timerDisposable = d
                }

                override fun onNext(t: Long) {
                    onTick(t)
                }

                private fun onTick(tick: Long) {
                    emitRemainingTime()
                }
            })
    }

    /**
     * Despite its name, this returns true when the timer should stop: when there is no end time,
     * or when the end time is not after the current calendar time.
     */
    private fun isNotExpired(tick: Long): Boolean {
        val previousEndTime = this.endTime
        return previousEndTime == null || !previousEndTime.after(DateUtils2.getCalendar())
    }

    fun stop() {
        timerDisposable?.run {
            if ((this.isDisposed).not()) {
                dispose()
            }
        }
    }

    fun start(endTime: Calendar) {
        this.endTime = endTime
        startTimer()
    }

}
