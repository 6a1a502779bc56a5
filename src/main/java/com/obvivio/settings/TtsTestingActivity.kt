/*
 * Runs a test screen for text to speech: one button speaks the text typed into the input field,
 * another starts a ticker that speaks a rising count once a second, and a third stops both.
 * Speaking typed text waits on ttsInitialized, which only onInit sets, while the countdown speaks
 * without checking it. The single countDownTimer field is shared by the start, stop and lifecycle
 * paths, so a new count replaces the old one and leaving the screen silences both. Each toast is
 * wrapped so that a failure is reported instead of crashing.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TextToSpeechManager
import app.view.binding2.InputButtonsBinding
import java.util.Locale

class TtsTestingActivity : BindingActivity<InputButtonsBinding>(), TextToSpeech.OnInitListener {

    /**
     * Stays false until onInit reports success; while false, speakInput only shows a wait toast.
     */
    private var ttsInitialized = false
    private lateinit var text2SpeechManager: TextToSpeechManager
    /**
     * Null until the first countdown starts; the safe calls on it make stop and onStop harmless
     * before then.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object Launcher {

        /**
         * Lets Java callers use TtsTestingActivity.launch(context) without going through the
         * companion object.
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, TtsTestingActivity::class.java))
        }
    }

    override fun inflateBinding(): InputButtonsBinding {
        return InputButtonsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity itself is passed as the third argument, matching its role as the
        // OnInitListener whose onInit sets the ready flag.
        text2SpeechManager = TextToSpeechManager(this, Locale.getDefault(), this)

        binding.secondButton.setOnClickListener {
            speakInput(it)
        }

        binding.firstButton.setOnClickListener {
            startCountdown(it)
        }

        binding.thirdButton.setOnClickListener {
            onStopClicked(it)
        }
    }

    private fun speakInput(view: View) {
        // An empty input field is not rejected here; its empty text is passed on to
        // speakWithParams.
        if (!ttsInitialized) {
            try {
                Toast.makeText(
                    this,
                    "Tts not initialized, please wait",
                    Toast.LENGTH_SHORT
                ).show()
                // Only logs when the toast was shown from a thread other than the main one; the
                // toast has already been shown at this point.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
            return
        }

        text2SpeechManager.stopSpeaking()

        val speechText = binding.inputField.text.toString()

        text2SpeechManager.speakWithParams(speechText)
    }

    private fun startCountdown(view: View) {
        text2SpeechManager.stopSpeaking()

        // Cancelling the old ticker before replacing the reference keeps only one count going,
        // since a lost reference could never be stopped.
        countDownTimer?.cancel()
        countDownTimer = CountdownTicker(
            System.currentTimeMillis() + 12000
        )

        try {
            Toast.makeText(
                this,
                "Starting count down",
                Toast.LENGTH_SHORT
            ).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.recordException(e, true)
        }

        countDownTimer?.start()
    }

    private fun onStopClicked(view: View) {
        stopSpeechAndTimer()
    }

    private fun stopSpeechAndTimer() {
        text2SpeechManager.stopSpeaking()
        countDownTimer?.cancel()
    }

    override fun onInit(status: Int) {
        // On any other status the flag stays false, so typed text is never spoken.
        if (status == TextToSpeech.SUCCESS) {
            ttsInitialized = true

            try {
                Toast.makeText(
                    this,
                    "Tts initialized",
                    Toast.LENGTH_SHORT
                ).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // A CountDownTimer keeps firing after the screen is hidden, so both the timer and the
        // speech are stopped here.
        stopSpeechAndTimer()
    }

    // Speaks the tick count every second and cancels itself on the 16th tick.
    private inner class CountdownTicker(
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Counts from zero for each new ticker, so every countdown starts again at 1.
         */
        private var ticks = 0

        override fun onTick(millisUntilFinished: Long) {
            // Ticks 1 to 15 are spoken as "1" to "15"; on tick 16 the toast is shown and nothing
            // is spoken.
            if (++ticks == 16) {

                try {
                    Toast.makeText(
                        this@TtsTestingActivity,
                        "Stopping count down",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.recordException(e, true)
                }

                // Goes through the activity's field, which holds this ticker because
                // startCountdown stores each new one there.
                countDownTimer?.cancel()

                return
            }

            text2SpeechManager
                .speakWithParams(ticks.toString())
        }

        override fun onFinish() = Unit

    }
}
