/*
 * Drives a millisecond progress ticker for media playback and publishes its percent, elapsed
 * milliseconds, a side flag and integer state codes as LiveData. startProgressTimer subscribes a
 * ProgressObserver that registers itself under key 1302. Every state setter except
 * resetSideAndSetState first calls disposeRequest with that key through stopTimer. When the ticker
 * runs out or passes 100 percent, finishSeek stops it, zeroes progress and posts code 5.
 */
package app.workout.viewmodel

import android.app.Application
import analytics.BaseAndroidViewModel
import androidx.annotation.OptIn
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.util.UnstableApi
import app.base.rx.LoggingObserver
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import util.livedata.SingleEventLiveData
import java.util.concurrent.TimeUnit

@OptIn(UnstableApi::class)
class SeekTimerViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val progressPercent = MutableLiveData<Int>()
    private val progressMillis = MutableLiveData<Long>()
    private val sideState = MutableLiveData<Int>()

    private val stateEvent = SingleEventLiveData<Int>()

    val progressPercentLiveData: LiveData<Int> get() = progressPercent
    val progressMillisLiveData: LiveData<Long> get() = progressMillis
    val stateLiveData: LiveData<Int> get() = stateEvent
    val sideStateLiveData: LiveData<Int> get() = sideState

    private fun finishSeek() {
        stopTimer()
        resetProgress()
        stateEvent.postValue(5)
    }


    fun setStateIdle() {
        stopTimer()
        resetProgress()
        stateEvent.setValue(1)
    }

    fun setStatePaused() {
        stopTimer()
        resetProgress()
        stateEvent.setValue(3)
    }

    fun setStateStarted() {
        stopTimer()
        resetProgress()
        stateEvent.setValue(2)
    }

    fun setStateStopped() {
        stopTimer()
        resetProgress()
        stateEvent.setValue(4)
    }

    /**
     * The loading, aborted, cancelled and skip states keep the current progress; the other setters
     * zero it.
     */
    fun setStateLoading() {
        stopTimer()
        stateEvent.setValue(11)
    }

    fun setStateAborted() {
        stopTimer()
        //do not reset progress
        stateEvent.setValue(19)
    }

    fun setStateCancelled() {
        stopTimer()
        stateEvent.setValue(21)
    }

    fun resetSideAndSetState() {
        setSideUnset()
        stateEvent.postValue(14)
    }

    fun setStateFailed() {
        stopTimer()
        resetProgress()
        stateEvent.postValue(20)
    }

    fun setStateSkip() {
        stopTimer()
        stateEvent.setValue(6)
    }

    fun resetProgress() {
        progressPercent.postValue(0)
        progressMillis.postValue(0)
    }

    fun setStateCompleted() {
        stopTimer()
        resetProgress()
        stateEvent.setValue(16)
    }

    fun startProgressTimer(mediaLength: Long, currentProgress: Int, currentSeekPosition: Long, unitDuration: Long) {
        // Count of milliseconds left; for example, mediaLength 30000 and seek 12000 emit 12000
        // through 29999. A negative count finishes at once, and a count of zero makes the range
        // complete without emitting.
        val intervalBound: Long = mediaLength - currentSeekPosition
        if (intervalBound < 0) {
            finishSeek()
            return
        }

        // No scheduler is given, so the interval runs on RxJava's computation scheduler and the
        // observer posts rather than sets its values.
        Observable
            .intervalRange(
                currentSeekPosition,
                intervalBound,
                0,
                1,
                TimeUnit.MILLISECONDS
            )
            .subscribe(
                ProgressObserver(
                    currentSeekPosition,
                    currentProgress,
                    mediaLength,
                    unitDuration,
                    this
                )
            )
    }

    fun setSideSwitch(isSideSwitch: Boolean) {
        sideState.postValue(if (isSideSwitch) -1 else -2)
    }

    fun setSideUnset(){
        sideState.postValue(-3)
    }

    fun stopTimer() {
        disposeRequest(1302)
    }

    class ProgressObserver(
        private val seekStart: Long,
        private val startProgress: Int,
        private val mediaLength: Long,
        private val unitDuration: Long,
        private val viewModel: SeekTimerViewModel,
    ) : LoggingObserver<Long>() {

        override fun onNext(t: Long) {
            super.onNext(t)
            val factor = 100
            // Integer percent of the whole media: t 12000 of 30000 gives 40.
            var progress = (if (mediaLength != 0L) factor * t / mediaLength else 0L).toInt()
            // At the seek start, keep the previous progress if there is one
            val continueFromPreviousProgress = seekStart == t && startProgress > 0
            if (continueFromPreviousProgress) {
                progress = startProgress
            }

            // t stays below mediaLength, so only a startProgress above 100 reaches this branch.
            if (progress > 100) {
                onComplete()
                return
            }
            // A unitDuration of 0 is treated as 1 to avoid dividing by zero, which makes every
            // millisecond its own bucket.
            val duration = if (unitDuration == 0L) 1L else unitDuration
            // Stored values default to -1, so the first tick always posts. A tick is dropped only
            // when the percent has not risen and t lies in the same unitDuration bucket as the
            // stored millis; with unitDuration 1000, stored millis 12001 and 41 percent, t 12500
            // at 41 percent is skipped.
            val isProgressCompleted = (viewModel.progressPercent.value ?: -1) >= progress
            val isTimeCompleted = (viewModel.progressMillis.value ?: -1L) / duration >= t / duration
            if (isProgressCompleted && isTimeCompleted) {
                return
            }

            viewModel.progressPercent.postValue(progress)
            viewModel.progressMillis.postValue(t)
        }

        override fun onComplete() {
            super.onComplete()
            viewModel.finishSeek()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            viewModel.addDisposable(1302, d)
        }
    }
}
