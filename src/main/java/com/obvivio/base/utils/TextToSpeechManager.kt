/*
 * Wraps an Android TextToSpeech engine, created at construction with this object as its init
 * listener. onInit attaches a progress listener, sets the locale, then forwards the status to the
 * optional outer listener. Each spoken text doubles as its utterance id, so a callback stored
 * under that text receives true on done and false on error. Every speak or silence request flushes
 * whatever is queued or playing.
 */
package com.obvivio.base.utils

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.obvivio.base.AppLogger as IxtevoLogger
import app.async.ResultCallback
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class TextToSpeechManager(
    context: Context,
    private val locale: Locale,
    private val initListener: TextToSpeech.OnInitListener? = null
) : TextToSpeech.OnInitListener {
    /**
     * Keyed by utterance id, which is the spoken text. Entries stay until removeCallback, and
     * speaking the same text again replaces the earlier callback.
     */
    private val pendingCallbacks = ConcurrentHashMap<String, ResultCallback<Boolean>>()
    private val progressListener: UtteranceProgressListener = object : UtteranceProgressListener() {
        override fun onDone(utteranceId: String?) {
            // The callback is looked up but not removed, so it can fire again if the same text is
            // spoken later.
            utteranceId?.let { pendingCallbacks[it] }?.onResult(true)
        }

        override fun onError(utteranceId: String?) {
            utteranceId?.let { pendingCallbacks[it] }?.onResult(false)
        }

        override fun onStart(utteranceId: String?) {
        }
    }

    /**
     * Passing this registers onInit. The progress listener is attached only there, after a
     * successful status.
     */
    private var tts: TextToSpeech = TextToSpeech(context, this)

    fun shutdown() {
        try {
            tts.shutdown()
        } catch (exe: Exception) {
            CrashReporter.logException(exe)
        }
    }

    fun stopSpeaking() {
        try {
            tts.stop()
        } catch (exe: Exception) {
            CrashReporter.logException(exe)
        }
    }

    fun isSpeaking(): Boolean {
        return tts.isSpeaking
    }

    fun speakWithParams(text: String, params: Bundle? = null, listener: ResultCallback<Boolean>? = null) {
        // QUEUE_FLUSH discards anything already queued or playing. The listener is stored before
        // the request is issued.
        if(listener != null) {
            pendingCallbacks[text] = listener
        }
        // The text is also the utterance id, which links the engine's progress events back to
        // pendingCallbacks.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, text)
    }

    fun removeCallback(id: String) {
        pendingCallbacks.remove(id)
    }

    fun playSilence(duration: Long, utteranceId: String) {
        // A silence fires a stored callback only when its id equals a text that was spoken with a
        // listener.
        tts.playSilentUtterance(duration, TextToSpeech.QUEUE_FLUSH, utteranceId)
    }

    fun speak(text: String, volume: Float, listener: ResultCallback<Boolean>? = null) {
        val params = Bundle()
        // The engine volume parameter takes values from 0.0 to 1.0.
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume)
        speakWithParams(text, params, listener)
    }

    override fun onInit(status: Int) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                tts.setOnUtteranceProgressListener(progressListener)
                val res = tts.setLanguage(locale)
                // A missing or unsupported language is only reported and does not stop the init
                // sequence.
                if (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED) {
                    CrashReporter.logException(Exception("Init locale result issue: $res"))
                }
            } else {
                CrashReporter.logException(Exception("tts init failure : $status"))
                IxtevoLogger.error("TTS", "Initilization Failed!")
            }
        } catch (exe: Exception) {
            CrashReporter.logException(exe)
        }
        // Runs after setup for every status, even when an exception was caught above, so the outer
        // listener always learns the result.
        initListener?.onInit(status)
    }
}
