/*
 * Runs voice input inside a screen: a mic tap checks network, recognizer availability and the
 * record-audio permission, then starts the platform SpeechRecognizer and shows pulsing bars.
 * Recognized text goes from onResults through resultsSubject to handleRecognizedResults. That
 * method translates the text to English unless the chosen language is the default, reports it to
 * the host's OnVoiceInputListener and returns to the idle layout. If the permission is refused,
 * the system recognition activity is launched instead, and its result arrives in onActivityResult.
 * isListening, the cached recognizerIntent and the shared startSoundPlayer tie the click handling,
 * recognizer callbacks and lifecycle teardown together.
 */
package com.obvivio.basic.assistant

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.rx.DebouncedEmitter
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import app.assistant.api.RiaApi as AssistApi
import com.obvivio.basic.assistant.model.LanguageOption
import app.translation.TranslatePostBody
import app.translation.TranslateResponse
import com.obvivio.basic.databinding.PulseVoiceInputBinding
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.VoiceUtils



class PulseVoiceInputFragment : BaseViewBindingFragment<PulseVoiceInputBinding>(), View.OnClickListener, RecognitionListener {

    private var listener: OnVoiceInputListener? = null
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * True from startListening until end of speech, an error or a stop tap; toggleListening reads
     * it to decide between stopping and starting.
     */
    private var isListening: Boolean = false
    /**
     * A mutated copy, so the white tint does not change other users of the same drawable resource;
     * it is put back on micIcon whenever listening stops.
     */
    private var micIconDrawable: Drawable? = null
    /**
     * Played both when listening starts and at end of speech; released and nulled in
     * onDestroyView, after which the ?. calls skip it.
     */
    private var startSoundPlayer: MediaPlayer? = null
    private var errorDialog: AlertDialog? = null
    /**
     * Read once when the fragment is created; it sets both the recognizer language tag and whether
     * results get translated.
     */
    private var languageOption: LanguageOption = AssistantPreference.getInstance().getLanguageOption()
    /**
     * Built lazily by buildRecognizerIntent and then reused, so the language tag stays as it was
     * at first use.
     */
    private var recognizerIntent: Intent? = null
    private var resultsSubject: DebouncedEmitter<List<String>>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PulseVoiceInputBinding =
        PulseVoiceInputBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a nested fragment reports to its
        // parent even if the activity also implements the interface; with neither, attaching
        // fails.
        listener = when {
            parentFragment is OnVoiceInputListener -> parentFragment as OnVoiceInputListener
            context is OnVoiceInputListener -> context
            else -> throw ClassCastException("Should implement OnVoiceInputListener!!")
        }
    }

    override fun initViews() {
        startSoundPlayer = MediaPlayer.create(activity, R.raw.timer_ends)
        context?.let {
            micIconDrawable = ContextCompat.getDrawable(it, R.drawable.ic_pulse_mic_new)?.mutate()
            micIconDrawable?.setColorFilter(ContextCompat.getColor(it, R.color.white), PorterDuff.Mode.SRC_IN)
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity)
        speechRecognizer?.setRecognitionListener(this)

        binding.micButton.setOnClickListener(this)
        binding.micIcon.setOnClickListener(this)
        binding.listeningContainer.setOnClickListener(this)

        // Results from onResults pass through this emitter, created with a 500L value, and reach
        // handleRecognizedResults only through this subscriber.
        resultsSubject = DebouncedEmitter("voice_input", 500L)
        resultsSubject?.subscribe { results -> handleRecognizedResults(results) }
    }

    private fun handleRecognizedResults(recognizedStrList: List<String>) {
        // Only the first hypothesis is used; an empty list ends here without reporting anything or
        // leaving the listening layout.
        if (recognizedStrList.isEmpty()) return
        val recognizedStr = recognizedStrList[0]
        try {
            // The name comparison ignores case; for the default language, the recognized text is
            // passed as both the display text and the English text.
            if (languageOption.name.equals(AssistantConstants.defaultLanguage.name, true)) {
                listener?.onTextRecognized(recognizedStr, recognizedStr)
                showIdleState()
            } else {
                // Translation to English runs asynchronously; the listener and the idle layout are
                // updated only from the callbacks below.
                AssistApi
                    .translate(TranslatePostBody(recognizedStr, "en"))
                    .compose(RxSchedulers.applySingleSchedulers())
                    .subscribe(object : SingleObserverAdapter<TranslateResponse>() {
                        override fun onSuccess(t: TranslateResponse) {
                            // Uses the first translation; if any link of this chain is null,
                            // neither the listener nor showIdleState is called.
                            t.data?.translations?.get(0)?.translatedText?.let {
                                listener?.onTextRecognized(recognizedStr, it)
                                showIdleState()
                            }
                        }

                        // When the request fails, the untranslated text is reported as its own
                        // translation, so the user still gets a result.
                        override fun onError(e: Throwable) {
                            ErrorLogger.logException(e)
                            listener?.onTextRecognized(recognizedStr, recognizedStr)
                            showIdleState()
                        }
                    })
            }
        } catch (e: Exception) {
            // The same fallback applies when building or subscribing to the request throws
            // synchronously.
            listener?.onTextRecognized(recognizedStr, recognizedStr)
            showIdleState()
        }
    }

    private fun toggleListening(isFromUserClick: Boolean) {
        // The checks run in this order, and each failure returns early: network, finished host,
        // recognizer availability, then permission.
        if (!BaseObviVioUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.end_brace_message_full)
            return
        }
        try {
            if (ObvivioUtils.isFinished(context)) return

            if (!SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                ToastUtils.showMessage(getString(R.string.offline_speech_not_supported))
                return
            }

            val permission = context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO) }
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, a call that did not come from a click returns quietly;
                // only a user tap may show the rationale or the system permission prompt.
                if (!isFromUserClick) return
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    showPermissionRationale()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQ_CODE_RECORD_AUDIO_PERMISSION)
                }
                return
            }
            if (isListening) {
                // cancel() comes before stopListening(), so the current session is dropped rather
                // than having its captured speech recognized.
                speechRecognizer?.cancel()
                speechRecognizer?.stopListening()
                isListening = false
                binding.micIcon.setImageDrawable(micIconDrawable)
            } else {
                startListening()
            }
        } catch (e: Exception) {
        }
    }

    private fun startListening() {
        try {
            // isListening is set only after the recognizer accepted the intent, and the bars start
            // last; a throw at any step shows a retry toast.
            startSoundPlayer?.start()
            speechRecognizer?.startListening(buildRecognizerIntent())
            isListening = true
            listener?.onListeningStarted()
            startBarAnimations()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessage(R.string.please_try_again)
        }
    }

    private fun buildRecognizerIntent(): Intent {
        var intent = recognizerIntent
        if (intent == null) {
            intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity?.packageName)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageOption.sttTag)
            recognizerIntent = intent
        }
        return intent
    }

    private fun showPermissionRationale() {
        // The dialog is built once and reused; with no activity, the builder is null and nothing
        // is shown.
        if (errorDialog != null) {
            errorDialog!!.show()
            return
        }
        val builder = activity?.let { context ->
            AlertDialog.Builder(context).apply {
                setCancelable(true)
                setMessage(getString(R.string.voice_input_permission_rationale))
            }
        }
        // Confirming the rationale requests the permission; the answer comes back in
        // onRequestPermissionsResult.
        builder?.setPositiveButton(android.R.string.yes) { _, _ ->
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQ_CODE_RECORD_AUDIO_PERMISSION)
        }
        errorDialog = builder?.create()
        errorDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the fallback recognition activity uses REQ_CODE_VOICE_INPUT; other request codes go
        // to the superclass.
        if (requestCode == REQ_CODE_VOICE_INPUT) {
            if (resultCode == Activity.RESULT_OK) {
                handleRecognizedResults(data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) ?: ArrayList())
            } else {
                // The resultCode is passed as the error code here.
                listener?.onVoiceError(resultCode, VoiceUtils.getErrorMsgForRecognizerIntent(resultCode))
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_CODE_RECORD_AUDIO_PERMISSION) {
            // An empty grantResults counts as a denial and leads to the fallback activity.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startListening()
            } else {
                // Without the permission, fall back to the system speech recognition activity
                try {
                    startActivityForResult(buildRecognizerIntent(), REQ_CODE_VOICE_INPUT)
                } catch (e: Exception) {
                    ObvivioUtils.showErrorToast()
                }
            }
        }
    }

    override fun onDestroy() {
        // The recognizer and the dialog live until onDestroy, while the emitter and the sound
        // player are torn down earlier, in onDestroyView.
        try {
            if (errorDialog != null && errorDialog!!.isShowing) errorDialog!!.dismiss()
            speechRecognizer?.destroy()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        resultsSubject?.dispose()
        startSoundPlayer?.release()
        startSoundPlayer = null
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            binding.micButton.id, binding.micIcon.id -> toggleListening(true)
            // Tapping the listening layout stops without cancel, so speech captured so far may
            // still be recognized and reach onResults after the idle layout is shown.
            binding.listeningContainer.id -> {
                showIdleState()
                speechRecognizer?.stopListening()
                isListening = false
                binding.micIcon.setImageDrawable(micIconDrawable)
            }
        }
    }

    private fun startBarAnimations() {
        try {
            showListeningState()
            // All bars share the 500 ms duration; differing offsets and base heights keep them out
            // of step.
            animateBar(binding.cap1, 30, 500L, 200L)
            animateBar(binding.cap2, 90, 500L, 80L)
            animateBar(binding.cap3, 150, 500L, 120L)
            animateBar(binding.cap4, 45, 500L, 40L)
            animateBar(binding.cap5, 75, 500L, 300L)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    private fun animateBar(view: View, baseHeight: Int, duration: Long, offset: Long) {
        // The height is set to baseHeight pixels, so scaling from 30/base to 60/base makes every
        // bar pulse between 30 and 60 drawn pixels; for example, base 150 gives 0.2 to 0.4, and
        // base 30 gives 1 to 2.
        val from = 30f / baseHeight.toFloat()
        val to = 60f / baseHeight.toFloat()
        val layoutParams = view.layoutParams
        layoutParams.height = baseHeight
        view.layoutParams = layoutParams

        // The pivot is the view's centre, so bars grow up and down equally; the width scale stays
        // at 1.
        val scaleForward = ScaleAnimation(1f, 1f, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val scaleReverse = ScaleAnimation(1f, 1f, to, from, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleForward.duration = duration
        scaleReverse.duration = duration
        view.animation = scaleForward
        // Only the forward animation carries the offset, and it is reused by the reverse listener,
        // so the delay comes before every forward phase, not just the first.
        scaleForward.startOffset = offset
        scaleForward.start()
        // Each listener starts the other animation on the same view when its own ends, forming an
        // endless forward and reverse loop.
        scaleForward.setAnimationListener(PulseAnimationLoopListener(view, scaleReverse))
        scaleReverse.setAnimationListener(PulseAnimationReverseListener(view, scaleForward))
    }

    override fun onBeginningOfSpeech() {}

    override fun onBufferReceived(buffer: ByteArray) {}

    override fun onEndOfSpeech() {
        // Listening is marked over here, not in onResults; the listening layout stays visible
        // until results are handled or an error arrives.
        isListening = false
        try {
            binding.micIcon.setImageDrawable(micIconDrawable)
            startSoundPlayer?.start()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun onError(error: Int) {
        isListening = false
        showIdleState()
        listener?.onVoiceError(error, VoiceUtils.getErrorMsgForSpeechRecognizer(error))
    }

    override fun onEvent(eventType: Int, params: Bundle) {}

    override fun onPartialResults(partialResults: Bundle) {}

    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onResults(results: Bundle) {
        // Emits the whole hypothesis list; a null list becomes empty and is dropped by
        // handleRecognizedResults.
        resultsSubject?.emit(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: emptyList())
    }

    override fun onRmsChanged(rmsdB: Float) {}

    /**
     * Called from recognizer and network callbacks as well as from clicks; any exception is logged
     * instead of propagating.
     */
    private fun showIdleState() {
        try {
            binding.idleContainer?.visibility = View.VISIBLE
            binding.listeningContainer?.visibility = View.GONE
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    private fun showListeningState() {
        binding.idleContainer?.visibility = View.GONE
        binding.listeningContainer?.visibility = View.VISIBLE
    }

    /**
     * onTextRecognized receives the spoken text and its English form; both are the same for the
     * default language and whenever translation fails.
     */
    interface OnVoiceInputListener {
        fun onListeningStarted()
        fun onTextRecognized(displayText: String, englishTranslation: String)
        fun onVoiceError(errorCode: Int, errorMessage: String)
    }

    companion object {
        /**
         * Separate codes distinguish the permission callback from the fallback activity's result.
         */
        private const val REQ_CODE_RECORD_AUDIO_PERMISSION = 34142
        private const val REQ_CODE_VOICE_INPUT = 2319
    }
}
