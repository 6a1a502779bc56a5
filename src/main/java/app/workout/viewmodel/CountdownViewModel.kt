/*
 * Runs a once-per-second countdown on MainScheduler.mainThread() and publishes its remaining
 * seconds and integer state codes as LiveData. restartCountdown starts the ticker from the last
 * published remaining value, or from countdownDuration when none exists. stopCountdown calls
 * disposeRequest with key 3433, so a restart after a stop continues from the last value shown.
 */
package app.workout.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CrashReporter
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Observer
import app.schedulers.android.MainScheduler
import util.livedata.SingleEventLiveData
import java.util.concurrent.TimeUnit

class CountdownViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Full length in seconds, used when no remaining value has been published yet; defaults to 10.
     */
    var countdownDuration = 10L

    private val _countdownState: SingleEventLiveData<Int> = SingleEventLiveData()
    private val _remainingSeconds: MutableLiveData<Long> = MutableLiveData()

    val countdownState: LiveData<Int> get() = _countdownState
    val remainingSeconds: LiveData<Long> get() = _remainingSeconds

    private var paused: Boolean = false
    val isPaused: Boolean get() = paused

    /** Whether this rest comes before a workout (its preview, which plays by itself) rather than between sets. */
    private var beforeWorkout: Boolean = false

    fun setPlayWhenReady(playWhenReady: Boolean) {
        beforeWorkout = playWhenReady
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    private fun startCountdown(countdownDuration: Long) {
        // Emits 0 up to countdownDuration - 1, the first at once and then one per second; with 10
        // the ticks are 0..9 and the remaining values 10 down to 1, so 0 is never published.
        Observable.intervalRange(
            0, countdownDuration,
            0, 1,
            TimeUnit.SECONDS,
            MainScheduler.mainThread()
        )
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(3433, d)
                }

                fun onTick(time: Long) {
                    // countdownDuration here is the parameter, which shadows the property; the
                    // comparison below uses the property instead.
                    val remainingTime = countdownDuration - time
                    if (remainingTime > 0) _remainingSeconds.postValue(remainingTime)
                    if (remainingTime == this@CountdownViewModel.countdownDuration) setStateFinished()
                }

                override fun onNext(t: Any) {
                    onTick(t as Long)
                }

                override fun onError(e: Throwable) {
                    CrashReporter.logError(e)
                }

                override fun onComplete() {
                    _countdownState.postValue(10)
                }
            })
    }

    fun stopCountdown() {
        disposeRequest(3433)
    }

    fun setStateWaiting() {
        _countdownState.setValue(6)
    }

    fun setStateRunning() {
        _countdownState.setValue(1)
    }

    fun setStateStopped() {
        _countdownState.setValue(3)
    }

    fun setStateFinished() {
        _countdownState.setValue(17)
    }

    fun restartCountdown() {
        // If 8 was the last value published before a stop, the countdown resumes over 8 seconds;
        // after a full run the stored value stays at 1.
        val remainingDuration = remainingSeconds.value?: countdownDuration
        startCountdown(remainingDuration)
    }

    fun setStateReset() {
        _countdownState.setValue(8)

    }

}
