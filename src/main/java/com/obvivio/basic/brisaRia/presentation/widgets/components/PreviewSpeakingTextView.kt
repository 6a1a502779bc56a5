/*
 * Speaks a message naming the current workout and its duration, and hides itself depending on a
 * progress percentage. bind connects two view models: the main one supplies playback state, the
 * playlist phase and the speech helper, and the seek-timer one pushes progress values into
 * onProgressChanged. onProgressChanged uses progress and play state to hide the view, speak the
 * text built by caltaTixStr, or clear it. The view is its own LifecycleOwner, driven by inflation,
 * attach and detach, so its LiveData observers run only while it is attached.
 */
package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import app.workout.viewmodel.SeekTimerViewModel
import app.oblania.PlayListLoaded
import app.oblania.WorkoutPlaybackState

@Deprecated("")
class PreviewSpeakingTextView(context: Context, attributeSet: AttributeSet) :
    AppCompatTextView(context, attributeSet), LifecycleOwner {
    /**
     * Set from the loaded playlist snapshot's isFirstMap; chooses which intro string opens the
     * spoken text.
     */
    private var isStartPhase = false
    /**
     * Set in bind; until then every speech call is skipped by the safe calls.
     */
    private var viewModel: MediaWorkoutMainViewModel? = null
    /**
     * Latest value from workoutStateLiveData; null before the first update, which makes every play
     * check false.
     */
    private var workoutState: WorkoutPlaybackState? = null
    private var isPaused = false

    /**
     * Backs the lifecycle handed to LiveData.observe; onFinishInflate, onAttachedToWindow and
     * onDetachedFromWindow move its state.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private fun isWorkoutPlaying(): Boolean {
        return workoutState != null && workoutState!!.isPlayWhenReady
    }

    private fun isProgressInSpeakRange(progress: Int): Boolean {
        return isWorkoutPlaying() && progress in 50..100
    }

    private fun isProgressMarker(progress: Int): Boolean {
        return isWorkoutPlaying() && progress == 4
    }

    private fun onProgressChanged(progress: Int) {
        // Hides when being in 0..99 disagrees with play state: playing with progress 100 hides,
        // paused with 50 hides, and playing with 50 passes on.
        val shouldHide = progress in 0..99 != isWorkoutPlaying()
        if (shouldHide) {
            visibility = hiddenVisibility
            return
        }

        // While playing, progress 4 matches here and speaks; 50 to 99 fails this and matches the
        // next check, which clears the text; other values in range do nothing.
        if (progress in 0..99 == isProgressMarker(progress)) {
            speakMessage(str = caltaTixStr)
        } else if (progress in 0..99 == isProgressInSpeakRange(progress)) {
            clearAndHide()
        }
    }

    /**
     * A random 1 or 2 picks between a format with intro, name and seconds and one that also
     * includes the window index; with no state, the name is empty, the index is 0 and the duration
     * is 0 seconds.
     */
    private val caltaTixStr: String
        get() {
            val resources = context.resources
            val newName = workoutState?.workoutDetails?.workoutName ?: ""
            val index = workoutState?.windowIndex ?: 0
            // Integer division drops the remainder, so 90500 ms becomes 90 seconds.
            val durationSeconds = (workoutState?.durationMs ?: 0L) / 1000
            val randomRes = (1..2).random()
            val intro = resources.getString(
                if (isStartPhase)
                    R.string.previewIntroFirst
                else
                    R.string.previewIntroNext
            )

            return if (randomRes == 1)
                resources.getString(R.string.caltaTixShort,
                    intro,
                    newName,
                    durationSeconds)
            else
                resources.getString(R.string.caltaTixWithIndex,
                    intro,
                    newName,
                    index,
                    durationSeconds)
        }

    private fun observeOblaNia(oblaNiaViewModel: SeekTimerViewModel) {
        // A null progress is handled as 0.
        oblaNiaViewModel.progressPercentLiveData.observe(this) { p ->
            onProgressChanged(p ?: 0)
        }
    }

    private fun observeViewModel(mainViewModel: MediaWorkoutMainViewModel) {
        mainViewModel.workoutStateLiveData.observe(this) { workoutState = it }
        // Only a loaded playlist updates the phase flags; other playlist states leave them as they
        // were.
        mainViewModel.playlistStateLiveData.observe(this) {
            if (it !is PlayListLoaded) return@observe
            val data = it.snapshot
            isStartPhase = data.isFirstMap()
            isPaused = data.isLastMap()
        }
    }

    private fun clearAndHide() {
        text = EMPTY_STRING
        visibility = hiddenVisibility
    }

    private fun speakMessage(str: String) {
        viewModel?.speechHelper?.speak(str, 1f)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Reads the text saved under COUNT_TEXT, with an empty default, then passes the
            // wrapped parent state on; API 33 and up use the typed getParcelable.
            text = state.getString(COUNT_TEXT, EMPTY_STRING)
            super.onRestoreInstanceState(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    state.getParcelable(INSTANCE_STATE, Parcelable::class.java)
                else
                    state.getParcelable(INSTANCE_STATE)
            )
        } else {
            // A non-Bundle state did not come from this class's onSaveInstanceState, so it goes to
            // the superclass unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the parent state with the current text so onRestoreInstanceState can unpack both.
        val bundle = Bundle()
        bundle.putString(COUNT_TEXT, text.toString())
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
        return bundle
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // STARTED makes the observers active, and LiveData then delivers its latest values.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        // Reaching DESTROYED makes LiveData drop every observer registered with this view as
        // owner.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // CREATED before any attach, so observers added in bind are held until the view starts.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The framework saves view state only for views that have an id.
        isSaveEnabled = true
    }

    fun bind(
        oblaNiaViewModel: SeekTimerViewModel, mainViewModel: MediaWorkoutMainViewModel,
    ) {
        // Observers registered here get values only once the view is attached.
        viewModel = mainViewModel
        observeViewModel(mainViewModel)
        observeOblaNia(oblaNiaViewModel)
    }

    fun stopSpeaking() {
        viewModel?.speechHelper?.stopSpeaking()
    }

    companion object {
        /**
         * GONE also releases the view's layout space.
         */
        const val hiddenVisibility = View.GONE

        private const val EMPTY_STRING = ""
        private const val COUNT_TEXT = "counter_text"
        private const val INSTANCE_STATE = "instance_state"
    }
}
