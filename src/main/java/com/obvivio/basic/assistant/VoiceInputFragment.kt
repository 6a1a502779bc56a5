/*
 * Drives a voice-input overlay: a tap on the right panel or close icon runs toggleListening, which
 * checks network, page state, recognizer availability and the record-audio permission, then starts
 * or cancels the SpeechRecognizer. Recognizer callbacks come back to this fragment, and final
 * results pass through inputDebouncer to handleRecognizedStrings. That method hands the first
 * phrase to the OnVoiceInputListener, translated to English unless the chosen language matches the
 * assistant default. If the permission is refused, the system recognizer activity is launched
 * instead, and its results reach handleRecognizedStrings directly from onActivityResult.
 * isListening records whether a session is running, while the layout swaps between the idle left
 * panel and the animated bars.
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
import app.assistant.api.RiaApi
import app.binding3.OverlayLayoutBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.rx.DebouncedValve
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.LanguageOption
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.VoiceUtils
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.translation.TranslatePostBody
import app.translation.TranslateResponse

class VoiceInputFragment : BaseBindingFragment<OverlayLayoutBinding>(), View.OnClickListener,
    RecognitionListener {

    companion object {
        /**
         * Request code for this fragment's own RECORD_AUDIO request; onRequestPermissionsResult
         * acts only on this code.
         */
        private const val MANAGE_SELF_RECORD_AUDIO = 34142
        /**
         * Request code for the fallback launch of the system recognizer activity; onActivityResult
         * handles only this code and passes every other code to super.
         */
        private const val MANAGE_SYSTEM_RECORD_AUDIO = 2319
    }

    private var speechRecognizer: SpeechRecognizer? = null
    private var micDrawable: Drawable? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Read once when the fragment is created; it decides both whether translation is skipped and
     * which language tag the recognizer intent carries.
     */
    private var languageOption: LanguageOption = AssistantPreference.getInstance().languageOption
    /**
     * Set true after startListening, and cleared on end of speech, on error or on cancel;
     * toggleListening uses it to choose between starting and cancelling.
     */
    private var isListening = false
    private var permissionDialog: AlertDialog? = null
    /**
     * Filled by buildRecognizerIntent on first use and reused afterwards.
     */
    private var recognizerIntent: Intent? = null
    /**
     * Receives final result lists from onResults; its listener forwards them to
     * handleRecognizedStrings.
     */
    private var inputDebouncer: DebouncedValve<List<String>>? = null
    private var listener: OnVoiceInputListener? = null

    /**
     * Switches to the listening layout, then gives each of the five bars its own height and start
     * offset so they pulse out of step; any failure is only logged.
     */
    private fun startCaptionAnimations() {
        try {
            showListeningState()

            animateBar(binding.cap1, 30, 500, 200)
            animateBar(binding.cap2, 90, 500, 80)
            animateBar(binding.cap3, 150, 500, 120)
            animateBar(binding.cap4, 45, 500, 40)
            animateBar(binding.cap5, 75, 500, 300)

        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun animateBar(view: View, height: Int, duration: Long, startOffset: Long) {
        // The factors are relative to the bar's new height, so every bar pulses between 30 and 60
        // pixels: a height of 150 gives 0.2 and 0.4, and a height of 30 gives 1.0 and 2.0.
        val smallSize = 30f / height.toFloat()
        val mediumSize = 60f / height.toFloat()

        val layoutParams = view.layoutParams
        layoutParams.height = height
        view.layoutParams = layoutParams

        // Only the Y axis is scaled, pivoting on the bar's centre, so each bar grows and shrinks
        // about its middle.
        val anim1: Animation = ScaleAnimation(1f, 1f, smallSize, mediumSize,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val anim2: Animation = ScaleAnimation(1f, 1f, mediumSize, smallSize,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        anim1.duration = duration
        anim2.duration = duration

        view.animation = anim1
        // The offset staggers this bar's first pulse against the others; anim2 gets no offset.
        anim1.startOffset = startOffset
        anim1.start()

        // Repeat the animations in a loop
        anim1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // Each animation's end starts the other, so grow and shrink alternate with no stop
            // anywhere in this code.
            override fun onAnimationEnd(animation: Animation) {
                try {
                    view.animation = anim2
                    anim2.start()
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        anim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                try {
                    view.animation = anim1
                    anim1.start()
                } catch (e: Throwable) {
                    CrashReporter.logException(e)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun handleRecognizedStrings(recognizedStrList: List<String>) {
        // An empty list, which onResults sends when the bundle has no results, is ignored and
        // leaves the listening layout shown.
        if (recognizedStrList.isEmpty()) return

        // Only the first candidate phrase is used.
        val inputStr = recognizedStrList[0]

        try {
            // Convert input str to English
            if (languageOption.name.equals(AssistantManager.getInstance().getDefaultLanguage().name,
                    true)
            ) {
                // When the language matches the assistant default (compared case-insensitively),
                // the raw phrase serves as both display text and English form, and no request is
                // made.
                listener?.onTextRecognized(inputStr, inputStr)
                showIdleState()
                return
            }
            // Otherwise the phrase is sent for translation to "en"; the listener then gets the
            // original for display and the translated text as its English form.
            RiaApi.translate(TranslatePostBody(inputStr, "en"))
                .compose(Schedulers.singleSchedulers())
                .subscribe(object : ErrorAwareObserver<TranslateResponse>() {
                    override fun onSuccess(t: TranslateResponse) {
                        // A missing translation calls no listener and leaves the listening state
                        // shown.
                        val recognizedStr = t.data?.translations?.get(0)?.translatedText
                        if (recognizedStr != null) {
                            // Show converted str on screen
                            listener?.onTextRecognized(inputStr, recognizedStr)
                            showIdleState()
                        }
                    }

                    // A failed request still reaches the listener, with the untranslated phrase
                    // passed as both arguments.
                    override fun onError(e: Throwable) {
                        CrashReporter.logException(e)
                        listener?.onTextRecognized(inputStr, inputStr)
                        showIdleState()
                    }

                })
        } catch (e: Exception) {
            // Show input str on screen
            listener?.onTextRecognized(inputStr, inputStr)
            showIdleState()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayLayoutBinding {
        return OverlayLayoutBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The same sound plays when listening starts and again in onEndOfSpeech.
        mediaPlayer = MediaPlayer.create(activity, R.raw.listening_start_2)
        val context = context
        context?.let {
            // mutate gives this fragment its own drawable state, so the white filter does not tint
            // other uses of the same mic image.
            micDrawable = ContextCompat.getDrawable(it, R.drawable.png_mic)?.mutate()
            micDrawable?.setColorFilter(
                    ContextCompat.getColor(it, R.color.white), PorterDuff.Mode.SRC_IN
            )
        }

        // The recognizer reports to this fragment's RecognitionListener methods.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity)
        speechRecognizer?.setRecognitionListener(this)
        binding.rightPanel.setOnClickListener(this)
        binding.closeIcon.setOnClickListener(this)
        binding.content.setOnClickListener(this)
        inputDebouncer = DebouncedValve<List<String>>("voice_input", 500)
        inputDebouncer!!.setListener { recognizedStrList -> handleRecognizedStrings(recognizedStrList) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Calling fragment can implement OnVoiceInputListener interface
        // So can host Activity also implement OnVoiceInputListener interface
        listener = if (parentFragment is OnVoiceInputListener) {
            parentFragment as OnVoiceInputListener
        } else if (context is OnVoiceInputListener) {
            context
        } else {
            // Attach fails at once unless the parent fragment or the host implements the listener,
            // so listener is set whenever the fragment is attached.
            throw ClassCastException("Should implement OnVoiceInputListener!!")
        }
    }

    /**
     * When isFromUserClick is false, a missing permission ends the call silently, with no dialog
     * and no request.
     */
    fun toggleListening(isFromUserClick: Boolean) {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.no_internet_message)
            return
        }

        try {

            // If Ria page has finished, don't start recognizer anymore
            if (ObvivioUtils.isFinished(context)) return

            if (!SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                ToastUtils.showMessage(getString(R.string.recognizer_unavailable))
                return
            }

            // A null context yields a null state, which is not PERMISSION_GRANTED and is therefore
            // treated as not granted.
            val permissionState = context?.let {
                ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO)
            }
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                // If permission rationale then show dialog
                // Otherwise request for needed permission
                if (isFromUserClick
                    && shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO)
                ) showPermissionRationale() else if (isFromUserClick) requestPermissions(
                        arrayOf(android.Manifest.permission.RECORD_AUDIO), MANAGE_SELF_RECORD_AUDIO
                )
                return
            }
            // A running session is cancelled and the mic icon restored, instead of a second
            // session being started.
            if (isListening) {
                // Cancel speech recognizer
                speechRecognizer?.cancel()
                speechRecognizer?.stopListening()
                isListening = false
                binding.closeIcon.setImageDrawable(micDrawable)
                return
            }
            // Reached only with network, an active page, an available recognizer, permission
            // granted and no session running.
            startVoiceRecognition()
        } catch (e: Exception) {

        }
    }

    override fun onDestroyView() {
        inputDebouncer?.destroy()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    /**
     * The steps run in order: sound, startListening, flag, listener, animation. If one throws, the
     * later steps are skipped and a mic error toast is shown.
     */
    private fun startVoiceRecognition() {
        try {
            // Play sound
            mediaPlayer?.start()

            speechRecognizer?.startListening(buildRecognizerIntent())
            isListening = true
            listener?.onListeningStarted()
            startCaptionAnimations()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ToastUtils.showMessage(R.string.mic_error_toast)
        }
    }

    private fun buildRecognizerIntent(): Intent {
        // Built once, so the language tag is whatever languageOption held at the first build.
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
        // The dialog is built once and shown again on later calls.
        if (permissionDialog != null) {
            permissionDialog?.show()
            return
        }
        // Without an activity the builder is null, and nothing is created or shown.
        val dialogBuilder = activity?.let { AlertDialog.Builder(it) }
        dialogBuilder?.setCancelable(true)
        dialogBuilder?.setMessage(getString(R.string.permission_rationale))
        // Yes requests the permission again under MANAGE_SELF_RECORD_AUDIO, so the answer comes
        // back through onRequestPermissionsResult.
        dialogBuilder?.setPositiveButton(android.R.string.yes) { dialog, which ->
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                MANAGE_SELF_RECORD_AUDIO
            )
        }
        permissionDialog = dialogBuilder?.create()
        permissionDialog?.show()
    }

    private fun showIdleState() {
        try {
            binding.leftPanel?.visibility = View.VISIBLE
            binding.content?.visibility = View.GONE
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun showListeningState() {
        binding.leftPanel?.visibility = View.GONE
        binding.content?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (v.id == binding.rightPanel.id
                || v.id == binding.closeIcon.id
        ) {
            toggleListening(true)
        } else if (v.id == binding.content.id) {
            // A tap on the bar area returns the layout to idle and asks the recognizer to stop
            // listening.
            showIdleState()
            speechRecognizer?.stopListening()
        }
    }

    override fun onDestroy() {
        try {
            // Any open rationale dialog is dismissed before the recognizer is destroyed; errors
            // are logged so that super.onDestroy still runs.
            permissionDialog?.run {
                if (isShowing) dismiss()
            }
            speechRecognizer?.destroy()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        super.onDestroy()
    }

    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray) {}
    override fun onEndOfSpeech() {
        // Speech end clears the flag, restores the mic icon and replays the start sound as an end
        // cue.
        isListening = false
        try {
            binding.closeIcon.setImageDrawable(micDrawable)
            mediaPlayer?.start()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onError(error: Int) {
        isListening = false
        showIdleState()
        // The numeric recognizer error is passed on together with a message from VoiceUtils.
        listener?.onVoiceError(error, VoiceUtils.getErrorMsgForSpeechRecognizer(error))
    }

    override fun onResults(results: Bundle) {
        // A missing result list becomes an empty list, which handleRecognizedStrings ignores.
        inputDebouncer?.submit(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: listOf())
    }

    override fun onPartialResults(partialResults: Bundle) {}
    override fun onEvent(eventType: Int, params: Bundle) {}

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MANAGE_SELF_RECORD_AUDIO) {
            // If the permission is granted, listening starts at once; a denial or an empty result
            // array falls back to launching the system recognizer activity with the same intent.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoiceRecognition()
            } else {
                try {
                    startActivityForResult(buildRecognizerIntent(), MANAGE_SYSTEM_RECORD_AUDIO)
                } catch (e: Exception) {
                    ObvivioUtils.showErrorToast()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MANAGE_SYSTEM_RECORD_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                // Results from the activity skip inputDebouncer and go straight to
                // handleRecognizedStrings; a missing extra becomes an empty list and is ignored.
                val recognizedStrList = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?: arrayListOf()
                handleRecognizedStrings(recognizedStrList)
            } else {
                // A cancelled or failed activity reports its resultCode as the error code.
                listener?.onVoiceError(
                        resultCode,
                        VoiceUtils.getErrorMsgForRecognizerIntent(resultCode)
                )
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Implemented by the parent fragment or the host. onTextRecognized gets the spoken phrase and
     * its English form, which are the same string whenever no translation took place.
     */
    interface OnVoiceInputListener {
        fun onListeningStarted()
        fun onTextRecognized(displayText: String, englishTranslation: String)
        fun onVoiceError(errorCode: Int, errorMessage: String)
    }
}
