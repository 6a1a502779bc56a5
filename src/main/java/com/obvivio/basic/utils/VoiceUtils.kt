package com.obvivio.basic.utils

import android.app.Activity
import android.speech.SpeechRecognizer

/**
 * Messages for the assistant's voice input errors: a SpeechRecognizer error code, or the result
 * code of the system recognizer activity.
 */
object VoiceUtils {

    @JvmStatic
    fun getErrorMsgForSpeechRecognizer(error: Int): String = when (error) {
        SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
        SpeechRecognizer.ERROR_CLIENT -> "Client side error"
        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
        SpeechRecognizer.ERROR_NETWORK -> "Network error"
        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
        SpeechRecognizer.ERROR_NO_MATCH -> "No match"
        SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Recognition service busy"
        SpeechRecognizer.ERROR_SERVER -> "Error from server"
        SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
        else -> "Didn't understand, please try again."
    }

    @JvmStatic
    fun getErrorMsgForRecognizerIntent(resultCode: Int): String = when (resultCode) {
        Activity.RESULT_CANCELED -> "Voice input cancelled"
        else -> "Didn't understand, please try again."
    }
}
