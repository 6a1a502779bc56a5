/*
 * Cancels the wrapped CountDownTimer when Compose disposes the effect, stopping further ticks and
 * onFinish.
 */
package lordevel.ui

import android.os.CountDownTimer
import androidx.compose.runtime.DisposableEffectResult

internal class TimerDisposable(
    private val timer: CountDownTimer
) : DisposableEffectResult {

    override fun dispose() {
        timer.cancel()
    }
}
