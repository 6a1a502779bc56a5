/*
 * Runs a one-second countdown that rewrites the shared timer text until the fast ends, then calls
 * the end callback.
 */
package lordevel.ui

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import com.obvivio.base.utils.DateUtils2

class FastCountdownTimer(
    private val data: FastingTimerState,
    private val timerText: MutableState<String>,
    private val onCountDownEnd: () -> Unit,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Remaining time comes from the wall clock against data.endTimeInMillis, not from
        // millisUntilFinished; hours are unpadded, as in "5:07:03 hrs".
        val timeRemaining = DateUtils2.getDiffInHourMinSecondFromMilliSecond(
            data.endTimeInMillis - System.currentTimeMillis()
        )
        timerText.value =
            "${timeRemaining["hours_remaining"]}:${"%02d".format(timeRemaining["minutes_remaining"])}:" +
                    "${"%02d".format(timeRemaining["seconds_remaining"])} hrs"
    }

    override fun onFinish() {
        onCountDownEnd.invoke()
    }

}
