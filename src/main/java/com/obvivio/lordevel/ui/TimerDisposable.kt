/*
 * Wraps a CountDownTimer as a Compose effect result, cancelling the timer when disposed.
 */
package com.obvivio.lordevel.ui

import android.os.CountDownTimer
import androidx.compose.runtime.DisposableEffectResult

class TimerDisposable(private val timer: CountDownTimer) : DisposableEffectResult {

    override fun dispose() {
        timer.cancel()
    }

}
