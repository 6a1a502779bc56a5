/*
 * Counts down in one-second ticks, writing the fast's remaining time as text into Compose state
 * and calling a callback when the countdown finishes.
 */
package com.obvivio.lordevel.ui

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import gc0.FastingState

class FastCountDownTimer(
    private val data: FastingState,
    private val timerText: MutableState<String>,
    private val onCountDownEnd: () -> Unit,
    millis: Long,
) : CountDownTimer(millis, 1000) {

    override fun onFinish() {
        onCountDownEnd()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Remaining time comes from the end timestamp and the current clock, not from the tick
        // argument.
        val difference =
            CalendarProvider.getDiffInHourMinSecondFromMilliSecond(data.endTimeMillis() - System.currentTimeMillis())
        val hours = "${difference["hours_remaining"]}"
        val minutes = difference["minutes_remaining"].run {
            String.format("%02d", this)
        }
        val seconds = difference["seconds_remaining"].run {
            String.format("%02d", this)
        }
        // For 3 hours, 5 minutes and 9 seconds the text is "3:05:09 hrs"; only minutes and seconds
        // are zero-padded.
        timerText.value = "$hours" + ":" + "$minutes" + ":" + "$seconds" + " hrs"
    }

}
