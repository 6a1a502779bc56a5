/*
 * Wraps a CountDownTimer built from Duration values, passing its ticks and finish to the given
 * callbacks while tracking whether a countdown is active. The running flag is set by start and by
 * every tick, and cleared by cancel and by finish; calling start again restarts from the full
 * duration.
 */
package android.utils

import android.os.CountDownTimer
import kotlin.time.Duration

class PausableCountDownTimer(
    millisInFuture: Duration,
    countDownInterval: Duration,
    startByDefault: Boolean = false,
    private val onTick: (millisUntilFinished: Long) -> Unit,
    private val onFinish: () -> Unit,
) {
    private var running = false
    private val timer = object : CountDownTimer(
        millisInFuture.inWholeMilliseconds,
        countDownInterval.inWholeMilliseconds,
    ) {
        override fun onTick(millisUntilFinished: Long) {
            running = true
            onTick.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            running = false
            onFinish.invoke()
        }
    }

    /**
     * This runs after timer exists, because Kotlin runs property initializers and init blocks in
     * declaration order.
     */
    init {
        if (startByDefault) {
            start()
        }
    }

    fun start() {
        running = true
        timer.start()
    }

    fun cancel() {
        running = false
        timer.cancel()
    }

    fun isRunning() = running
}
