/*
 * Runs a spoken sequence of message strings and shows each message as the view's text while it is
 * spoken. bind connects a seek-timer view model, whose side-state integers drive
 * listenToProgressAndSpeak, and a main view model, whose playback state sets visibility and whose
 * speech helper does the speaking. A sequence starts at index 0 of the start or switch array. Each
 * message's speech callback posts the next step. Passing the array end clears the view and calls
 * resetSideAndSetState. A 2.5 second Rx timer is armed with each sequence, and the view is its own
 * LifecycleOwner tied to attach and detach.
 */
package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.common.util.UnstableApi
import app.async.ResultCallback
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.workout.viewmodel.SeekTimerViewModel
import app.oblania.WorkoutPlaybackState

@kotlin.Deprecated("")
@UnstableApi
class StartWorkoutCountTextView(context: Context, attributeSet: AttributeSet) :
    AppCompatTextView(context, attributeSet), LifecycleOwner {

    /**
     * Kept so the delay timer can re-read the current side state and so a finished sequence can
     * reset it.
     */
    private var playerViewModel: SeekTimerViewModel? = null
    private var workoutState: WorkoutPlaybackState? = null
    /**
     * Loaded from resources on first use and reused after that.
     */
    private val startMsgArray: Array<String> by lazy {
        context.resources.getStringArray(R.array.workoutStartMessages)
    }
    private val switchMsgArray: Array<String> by lazy {
        context.resources.getStringArray(R.array.workoutSwitchMessages)
    }
    /**
     * Position in whichever array is being spoken; 0 means the first message's callback has not
     * yet run, which the delay timer checks.
     */
    private var messageIndex: Int = 0
    /**
     * Handle of the latest delay timer, stored in onSubscribe so a speech callback or detach can
     * cancel it.
     */
    private var timerDisposable: Disposable? = null
    private var viewModel: MediaWorkoutMainViewModel? = null

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    /**
     * While paused, -1 on a switch turn starts the switch messages and -2 starts the start
     * messages; -3 ends the sequence, and other values go to the last check.
     */
    private fun listenToProgressAndSpeak(progress: Int) {
        if (isStartCountdownProgress(progress)) {
            startSwitchMessages()
        } else if (isRestartProgress(progress)) {
            startStartMessages()
        } else if (isFinishedProgress(progress)) {
            // An index past the sum of both array sizes fails the delay timer's zero check and
            // sends any pending next step to its finishing branch.
            messageIndex = getWorkoutStartMsgArray().size + getWorkoutSwitchMsgArray().size
            viewModel?.speechHelper?.stopSpeaking()
        } else if (shouldFinishSequence(progress)) {
            // Only values that are not -3, and either not -2 or seen while playing, get here, so
            // the check holds for each of them; for example, 0 clears and hides.
            clearAndHide()
        }
    }

    private fun isStartCountdownProgress(progress: Int) =
        !isWorkoutPlaying() && isSwitchTurn() && progress == -1

    private fun isRestartProgress(progress: Int) = !isWorkoutPlaying() && progress == -2

    private fun isFinishedProgress(progress: Int) = progress == -3

    private fun shouldFinishSequence(progress: Int) = isWorkoutPlaying() ||
            (isSwitchTurn() && progress != -1) || progress != -2

    /**
     * Needs a known, muted state with an even speedIndex: 2 qualifies, 3 does not, and a null
     * state never does.
     */
    private fun isSwitchTurn() =
        workoutState != null && workoutState!!.isMuted && workoutState!!.speedIndex % 2 == 0

    private fun isWorkoutPlaying() = workoutState != null && workoutState!!.isPlayWhenReady

    private fun observeOblaNia(oblaNiaViewModel: SeekTimerViewModel) {
        oblaNiaViewModel.sideStateLiveData.observe(this, ::listenToProgressAndSpeak)
    }

    private fun observeViewModel(mainViewModel: MediaWorkoutMainViewModel) {
        // Visibility follows play state on every update: hidden while playing, shown while the
        // countdown can run, which can show the view again after clearAndHide.
        mainViewModel.workoutStateLiveData.observe(this) {
            workoutState = it
            if (isWorkoutPlaying()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    private fun clearAndHide() {
        text = EMPTY_STRING
        visibility = hiddenVisibility
    }

    private fun speakMessageWithCallback(str: String, callback: ResultCallback<Boolean>) {
        // The second argument is passed as null; the helper calls back with a Boolean result, and
        // the speakNext methods use that call to advance.
        viewModel?.speechHelper?.speakWithParams(str, null, callback)
    }

    // If no message has been spoken after 2.5 seconds, the remaining messages are skipped.
    private fun startDelayTimer() {
        // Completes on the main thread, the same thread where the posted steps change
        // messageIndex.
        Completable.timer(2500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    // An index still at 0 is moved to the array size, so the call below goes
                    // straight to the finishing branch; the array is chosen by re-checking the
                    // current side-state value, with null read as 0.
                    if (messageIndex == 0) {
                        if (isStartCountdownProgress(playerViewModel?.sideStateLiveData?.value ?: 0)) {
                            messageIndex = getWorkoutSwitchMsgArray().size
                            speakNextSwitchMessage()
                        } else {
                            messageIndex = getWorkoutStartMsgArray().size
                            speakNextStartMessage()
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so that the first speech callback can cancel the timer before it
                    // fires.
                    timerDisposable = d
                }
            })
    }

    /**
     * Each call speaks one message and shows it; its callback cancels the timer, removes the
     * callback registered for that string and posts the next step, so with three messages index 3
     * ends the sequence.
     */
    private fun speakNextStartMessage() {
        val size = getWorkoutStartMsgArray().size
        if (messageIndex < size) {
            val resStr = getWorkoutStartMsgArray()[messageIndex]
            speakMessageWithCallback(resStr) { result ->
                timerDisposable?.takeIf { !it.isDisposed }?.dispose()
                viewModel?.speechHelper?.removeCallback(resStr)
                // Posting runs the increment and the next request on the UI thread in a later loop
                // turn, outside the helper's callback.
                post {
                    messageIndex += 1
                    speakNextStartMessage()
                }
            }
            text = resStr
        } else {
            // Clears the view and hands the side state back to the seek-timer view model.
            clearAndHide()
            playerViewModel?.resetSideAndSetState()
        }
    }

    /**
     * Same stepping as speakNextStartMessage, but the shown text goes through buildSpannedMessage.
     */
    private fun speakNextSwitchMessage() {
        val size = getWorkoutSwitchMsgArray().size
        if (messageIndex < size) {
            val resStr = getWorkoutSwitchMsgArray()[messageIndex]
            speakMessageWithCallback(resStr) { result ->
                timerDisposable?.takeIf { !it.isDisposed }?.dispose()
                viewModel?.speechHelper?.removeCallback(resStr)
                post {
                    messageIndex += 1
                    speakNextSwitchMessage()
                }
            }
            text = buildSpannedMessage(messageIndex, resStr)
        } else {
            clearAndHide()
            playerViewModel?.resetSideAndSetState()
        }
    }

    private fun getWorkoutStartMsgArray(): Array<String> {
        return startMsgArray
    }

    private fun getWorkoutSwitchMsgArray(): Array<String> {
        return switchMsgArray
    }

    /**
     * The index is reset and the timer armed before the first message is requested, so the first
     * callback finds a timer to cancel.
     */
    private fun startSwitchMessages() {
        visibility = View.VISIBLE
        messageIndex = 0
        startDelayTimer()
        speakNextSwitchMessage()
    }

    private fun startStartMessages() {
        visibility = View.VISIBLE
        messageIndex = 0
        startDelayTimer()
        speakNextStartMessage()
    }

    /**
     * When the index is below 2, the whole text shrinks to 55%: switch messages 0 and 1 appear
     * smaller, and from index 2 on they are normal size.
     */
    private fun buildSpannedMessage(progressInt: Int, progress: String): CharSequence {
        val ss = SpannableStringBuilder(progress)
        if (progressInt < 2) {
            ss.setSpan(RelativeSizeSpan(0.55F),
                0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // STARTED makes the observers active, and LiveData delivers its latest values.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        // Cancels the timer and unregisters the callback of every message string in both arrays,
        // so no speech completion can step this detached view.
        timerDisposable?.dispose()
        getWorkoutStartMsgArray().forEach { viewModel?.speechHelper?.removeCallback(it) }
        getWorkoutSwitchMsgArray().forEach { viewModel?.speechHelper?.removeCallback(it) }
        // Dropping to DESTROYED removes the LiveData observers owned by this view.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // CREATED before attach, so observers added in bind are held until the view starts.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        isSaveEnabled = true
    }

    fun bind(
        oblaNiaViewModel: SeekTimerViewModel, mainViewModel: MediaWorkoutMainViewModel,
    ) {
        // With either view model missing, the speech and reset calls are skipped by the safe
        // calls.
        this.playerViewModel = oblaNiaViewModel
        this.viewModel = mainViewModel

        observeViewModel(mainViewModel)
        observeOblaNia(oblaNiaViewModel)
    }

    fun stopAndReset() {
        // Hides the view and stops speech only; messageIndex and any running timer are left as
        // they are.
        clearAndHide()
        viewModel?.speechHelper?.stopSpeaking()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // These keys match the ones written in onSaveInstanceState; the text defaults to
            // empty.
            text = state.getString("counter_text", EMPTY_STRING)
            super.onRestoreInstanceState(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    state.getParcelable("instance_state", Parcelable::class.java)
                else
                    state.getParcelable("instance_state")
            )
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Always returns a Bundle that wraps the current text and the parent state.
        val bundle = Bundle()
        bundle.putString("counter_text", text.toString())
        bundle.putParcelable("instance_state", super.onSaveInstanceState())
        return bundle
    }

    companion object {
        /**
         * Visibility applied by clearAndHide.
         */
        const val hiddenVisibility = View.GONE

        private const val EMPTY_STRING = ""
    }
}
